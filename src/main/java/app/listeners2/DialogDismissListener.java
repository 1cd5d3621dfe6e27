/*
 * Click listener that closes the dialog given at construction, whatever view was clicked.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;


    public DialogDismissListener(final Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(final View v) {
        this.dialog.dismiss();
    }
}
