package app.cart.ui;

import android.view.View;

import h.b.c.h_2;

/**
 * Click handler that closes the given dialog; the adapter argument is not kept.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final h_2 dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    public DialogDismissListener(OrderHistoryAdapter orderHistoryAdapter, h_2 dialog) {
        this.dialog = dialog;
    }
}
