/*
 * Primary-button action for the edit-profile screen's permission dialog. It opens one of two
 * system settings pages, picked by the request code fixed at construction, and the outcome returns
 * to the activity.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.login.dialog.CustomDialog;

import galteria.views.main.subviews.EditProfileActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ProfilePermissionListener implements CustomDialog.PermissionListener {
    public final EditProfileActivity activity;

    public ProfilePermissionListener(EditProfileActivity editProfileActivity, int i) {
        this.activity = editProfileActivity;
        this.requestCode = i;
    }

    @Override
    public final void onPrimaryAction() {
        // 0 opens this app's settings page, anything else the location settings
        if (this.requestCode == 0) {
            EditProfileActivity editProfileActivity = this.activity;

            Objects.requireNonNull(editProfileActivity);
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Context applicationContext = editProfileActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            // The package-scheme URI built from the app's own package name is what makes the
            // details page open for this app.
            intent.setData(Uri.fromParts("package", applicationContext.getPackageName(), null));
            editProfileActivity.startActivityForResult(intent, 300);
            // Returning here keeps the location-settings launch below from also running; the two
            // screens report back under codes 300 and 101.
            return;
        }
        this.activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 101);
    }

    public final int requestCode;
}
