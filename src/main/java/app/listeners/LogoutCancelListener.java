/*
 * Dismisses the dialog it is attached to when the button is pressed; the activity passed in is not
 * kept.
 */
package app.listeners;

import android.content.DialogInterface;

import galteria.views.main.subviews.SettingActivity;

public class LogoutCancelListener implements DialogInterface.OnClickListener{

    public LogoutCancelListener(SettingActivity activity) {}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
