/*
 * Keeps the AddToCartActivity it was built for as a CustomDialog secondary-action listener,
 * declaring no methods of its own.
 */
package app.listeners;

import app.login.dialog.CustomDialog;
import galteria.views.main.subviews.AddToCartActivity;

public class AddToCartCallbackListener implements CustomDialog.SecondaryActionListener {
    public final AddToCartActivity activity;
    public AddToCartCallbackListener(AddToCartActivity activity) { this.activity = activity; }

}
