/*
 * Handles the confirm tap on the location screen. It settles the delivery time for the chosen
 * order type and reads the search text from the field that the search mode points to. Then it
 * either confirms the typed location, falls back to a saved location, or asks for a location. The
 * order type is saved to the session only on the two paths that continue.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.trioangle.galteria.R;

import galteria.views.main.subviews.LocActivity;

public class OrderTypeClickListener implements View.OnClickListener {
    public final LocActivity activity;

    public OrderTypeClickListener(LocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Log.e("order", "order type" + activity.orderType);

        // Order type 0 clears every schedule value in the session and on the activity. Any other
        // type reloads deliveredTime from preferences, or gets an empty string if none was saved.
        if (activity.orderType == 0) {
            activity.sessionManager.setScheduleDate("");
            activity.sessionManager.setScheduleTime("");
            activity.sessionManager.setScheduleDay("");
            activity.sessionManager.setScheduleStartTime("");
            activity.sessionManager.setScheduleEndTime("");
            activity.sessionManager.setDeliveredTime("");
            activity.deliveredTime = "";
        } else {
            activity.deliveredTime = activity.sessionManager.preferences.getString("deliveredTime", "");
        }

        if (activity.searchMode == 0) {
            activity.searchText = activity.searchEditText.getText().toString().trim();
            activity.searchEditText.setSelection(activity.searchEditText.getText().length());
        } else {
            activity.searchText = activity.addressField.getText().toString().trim();
        }


        if (activity.locationField.getText().toString().isEmpty()) {
            if (LocActivity.savedLocations != null && LocActivity.savedLocations.size() > 0) {
                activity.sessionManager.setOrderType(activity.orderType);
                activity.useSavedLocation(activity.selectedLocation);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.enter_location), Toast.LENGTH_SHORT).show();
            }
        } else {
           activity.sessionManager.setOrderType(activity.orderType);
           activity.confirmLocation();
        }
    }
}
