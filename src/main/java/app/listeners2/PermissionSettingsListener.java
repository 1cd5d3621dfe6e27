/*
 * Primary-action handler of a permission dialog that sends the user to a system settings screen
 * chosen by option and waits for the result.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.login.dialog.CustomDialog.PermissionListener;
import galteria.views.EighteenPlusVerfActivity;

public final class PermissionSettingsListener implements PermissionListener {
    public final EighteenPlusVerfActivity activity;


    public final int option;

    public PermissionSettingsListener(EighteenPlusVerfActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public final void onPrimaryAction() {
        // Option 0 opens this app's own details page, addressed by a package-scheme URI of its
        // package name; any other value opens location settings. The request codes 300 and 101 let
        // the activity's result callback tell the two apart.
        if (option == 0) {
            Intent i = new Intent();
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Context applicationContext = activity.getApplicationContext();
            i.setData(Uri.fromParts("package", applicationContext.getPackageName(), null));
            activity.startActivityForResult(i, 300);
        } else {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 101);
        }
    }
}
