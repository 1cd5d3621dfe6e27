/*
 * Click listener that closes the AlertDialog it was given, whichever view was clicked; it keeps no
 * other state.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AlertDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public AlertDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
