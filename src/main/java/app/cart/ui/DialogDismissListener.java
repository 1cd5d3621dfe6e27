/*
 * Click handler that dismisses the AlertDialog passed to its constructor whenever the view it is
 * attached to is tapped.
 */
package app.cart.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    public DialogDismissListener(OrderHistoryAdapter orderHistoryAdapter, AlertDialog dialog) {
        this.dialog = dialog;
    }
}
