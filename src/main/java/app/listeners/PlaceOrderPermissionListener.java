/*
 * Primary-button action for a permission dialog on the place-order screen, choosing which system
 * settings page to open from the request code it was built with.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.login.dialog.CustomDialog;

import galteria.views.main.subviews.PlaceOrderActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceOrderPermissionListener implements CustomDialog.PermissionListener {
    public final PlaceOrderActivity activity;

    public PlaceOrderPermissionListener(PlaceOrderActivity placeOrderActivity, int i) {
        this.activity = placeOrderActivity;
        this.requestCode = i;
    }

    @Override
    public final void onPrimaryAction() {
        // 0 opens this app's settings page, anything else the location settings
        if (requestCode == 0) {
            PlaceOrderActivity placeOrderActivity = this.activity;
            Objects.requireNonNull(placeOrderActivity);
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Context applicationContext = placeOrderActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            // The package URI points the details page at this app rather than at a list of all
            // apps.
            intent.setData(Uri.fromParts("package", applicationContext.getPackageName(), null));
            // Results come back to the activity as request code 300 here and 101 for location
            // settings, so the two returns carry different codes.
            placeOrderActivity.startActivityForResult(intent, 300);
        } else {
            this.activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 101);
        }
    }

    public final int requestCode;
}
