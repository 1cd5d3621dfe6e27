/*
 * Receives Places autocomplete results for LocActivity. A non-empty list replaces the adapter's
 * predictions and refreshes it, while an empty list leaves the adapter as it was and asks the
 * activity to show its no-results state.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import galteria.views.main.subviews.LocActivity;

public final class PlacesSuccessListener implements OnSuccessListener<FindAutocompletePredictionsResponse> {

    public final LocActivity activity;
    public PlacesSuccessListener(LocActivity activity) {this.activity = activity;}

    @Override
    public final void onSuccess(FindAutocompletePredictionsResponse predictionsResponse) {
        if (predictionsResponse.getAutocompletePredictions().size() > 0) {
            System.out.println("AutoCompleteSuccess");
            activity.predictionAdapter.predictions = predictionsResponse
                    .getAutocompletePredictions();
            activity.predictionAdapter.notifyDataSetChanged();
        } else {
            activity.showNoResults();
        }
    }
}
