/*
 * Deny-button handler: a secondary listener, when set, must be an AddToCartCallbackListener, and
 * its activity's customDialog is dismissed before this dialog closes.
 */
package app.login.dialog;

import android.view.View;

import app.listeners.AddToCartCallbackListener;

public class SecondaryClickListener implements View.OnClickListener {

    public final CustomDialog dialog;
    public SecondaryClickListener(CustomDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        if (dialog.secondaryListener != null) ((AddToCartCallbackListener)dialog.secondaryListener).activity.customDialog.dismiss();
        dialog.dismiss();
    }
}
