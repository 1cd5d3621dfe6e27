/*
 * Picasso load callback for the place-order screen that dismisses the activity's progress dialog
 * whether the image loaded or failed, so the dialog never stays up after a finished load.
 */
package app.listeners;

import app.ui2.CommonMethods;

import galteria.views.main.subviews.PlaceOrderActivity;

import com.squareup.picasso.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceOrderDialogListener implements Callback {
    public final PlaceOrderActivity activity;

    public PlaceOrderDialogListener(PlaceOrderActivity placeOrderActivity) {
        super();
        this.activity = placeOrderActivity;
    }


    @Override
    public void onSuccess() {
        CommonMethods commonMethods = activity.commonMethods;
        Intrinsics.checkNotNull(commonMethods);
        commonMethods.dismissProgressDialog();
    }


    @Override
    public void onError(Exception e) {
        CommonMethods commonMethods = activity.commonMethods;
        Intrinsics.checkNotNull(commonMethods);
        commonMethods.dismissProgressDialog();
    }
}
