package app.listeners;

import app.ui2.CommonMethods;

import galteria.views.main.subviews.PlaceOrderActivity;

import j.n.a.e_2;

import r.s.c.j_2;

/**
 * Both callbacks only close the shared dialog through CommonMethods.
 */
public final class PlaceOrderDialogListener implements e_2 {
    public final PlaceOrderActivity activity;

    public PlaceOrderDialogListener(PlaceOrderActivity placeOrderActivity) {
        super();
        this.activity = placeOrderActivity;
    }


    @Override
    public void a() {
        // Throws if the activity has no CommonMethods yet.
        CommonMethods commonMethods = activity.getCommonMethods();
        j_2.d(commonMethods);
        commonMethods.dismissDialog();
    }


    @Override
    public void b() {
        CommonMethods commonMethods = activity.getCommonMethods();
        j_2.d(commonMethods);
        commonMethods.dismissDialog();
    }
}
