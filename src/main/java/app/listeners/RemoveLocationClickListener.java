/*
 * Asks the server to delete the location held in the activity's locationId, showing a progress
 * dialog first. The reply goes to a RequestCallback built with code 131 and the activity.
 */
package app.listeners;

import android.view.View;

import app.ui2.RequestCallback;

import galteria.views.main.subviews.LocActivity;

public class RemoveLocationClickListener implements View.OnClickListener {
    public final LocActivity activity;

    public RemoveLocationClickListener(LocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = activity.locationId;
        activity.commonMethods.showProgressDialog(activity, activity.progressDialog);

        activity.apiService.removeLocation(activity.sessionManager.getAccessToken(), id)
                .enqueue(new RequestCallback(131, activity));
    }
}
