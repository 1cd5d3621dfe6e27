/*
 * Runs when the user confirms clearing the cart: shows the activity's progress dialog, then sends
 * the clear-all-cart request with the session token, and hands the response to a RequestCallback
 * bound to the activity.
 */
package app.listeners;

import app.ui2.RequestCallback;
import app.login.dialog.CustomDialog;
import galteria.views.main.subviews.AddToCartActivity;

 public class CartClearConfirmListener implements CustomDialog.PermissionListener {

     public final AddToCartActivity activity;
     public CartClearConfirmListener(AddToCartActivity activity) { this.activity = activity; }

     @Override
     public void onPrimaryAction() {
         activity.commonMethods.showProgressDialog(activity, activity.customDialog);
         activity.apiService.clearAllCart(
                 activity.sessionManager.getToken())
                 .enqueue(new RequestCallback(124, activity));
     }
 }
