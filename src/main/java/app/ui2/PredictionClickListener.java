/*
 * Handles a tap on an autocomplete row in LocActivity. It writes the prediction's full text into
 * the search field and the activity's address fields, hides the keyboard, disables the confirm
 * button and starts a GeocodeTask. It then hides the prediction, suggestion and hint views, shows
 * or hides the address-type picker, and stores the primary and secondary text. Finally it shows
 * the confirm button, still disabled.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.listeners.GeocodeTask;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import galteria.views.main.subviews.LocActivity;

public final class PredictionClickListener implements View.OnClickListener {
    public final LocationSearchAdapter adapter;
    public final AutocompletePrediction prediction;

    public PredictionClickListener(final LocationSearchAdapter adapter, final AutocompletePrediction prediction) {
        this.adapter = adapter;
        this.prediction = prediction;
    }

    @Override public final void onClick(View v) {
        // The adapter's listener must be a LocActivity; any other PredictionListener makes a tap
        // throw ClassCastException.
        LocActivity activity = (LocActivity) adapter.listener;
        // A null prediction makes the tap do nothing.
        if (prediction != null) {
            // Fill the search with the chosen place and start geocoding it
            activity.placeSelectionCount++;
            // The chained assignment sets fullAddress and the local together, so the search field,
            // searchAddress and selectedAddress all receive the same full text.
            String address = activity.fullAddress = prediction.getFullText(null).toString();
            activity.searchField.setText(address);
            activity.searchAddress = activity.fullAddress;
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.searchField.getWindowToken(), 0);
            // Disabled before the geocode starts, and not enabled again in this method.
            activity.confirmButton.setEnabled(false);
            activity.selectedAddress = activity.fullAddress;
            System.out.println("Is Geo code succeded : one ");
            new GeocodeTask(activity, "").execute();
            activity.predictionsView.setVisibility(View.GONE);
            activity.suggestionsLayout.setVisibility(View.GONE);
            // The picker shows only when delivery is not "takeaway" and the address type is
            // neither "home" nor "work". For example, a delivery with type "work" hides it.
            // deliveryType must be non-null because equals is called on it, while addressType may
            // be null.
            if (!activity.deliveryType.equals("takeaway") && !"home".equals(activity.addressType) && !"work".equals(activity.addressType)) {
                activity.addressTypeLayout.setVisibility(View.VISIBLE);
            } else {
                activity.addressTypeLayout.setVisibility(View.GONE);
            }
            activity.searchHintLayout.setVisibility(View.GONE);
            // Both values are read with no highlight style, as in the adapter's rows.
            activity.primaryAddress = prediction.getPrimaryText(null).toString();
            activity.secondaryAddress = prediction.getSecondaryText(null).toString();
            activity.confirmButton.setVisibility(View.VISIBLE);
        }
    }
}
