/*
 * Handles the confirming button of the logout dialog: shows the settings progress dialog and sends
 * the logout request with the session token. The response is handled by a RequestCallback bound to
 * SettingActivity.
 */
package app.listeners;

import android.content.DialogInterface;

import app.ui2.RequestCallback;
import galteria.views.main.subviews.SettingActivity;

public class LogoutDialogClickListener implements DialogInterface.OnClickListener{

    public final SettingActivity activity;
    public LogoutDialogClickListener(SettingActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.commonMethods.showProgressDialog(activity, activity.progressDialog);
        activity.apiService.logOut(activity.sessionManager.getToken())
                .enqueue(new RequestCallback(136, activity));
    }
}
