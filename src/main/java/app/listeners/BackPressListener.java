/*
 * Answers a CustomDialog's primary action by running the add-to-cart screen's own onBackPressed,
 * so confirming the dialog behaves like pressing back.
 */
package app.listeners;

import app.login.dialog.CustomDialog;
import galteria.views.main.subviews.AddToCartActivity;

public class BackPressListener implements CustomDialog.PermissionListener {
    public final AddToCartActivity activity;
    public BackPressListener(AddToCartActivity activity) { this.activity = activity; }

    @Override
    public void onPrimaryAction() {
        activity.onBackPressed();
    }
}
