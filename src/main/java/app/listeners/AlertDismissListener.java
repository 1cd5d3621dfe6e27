package app.listeners;

import android.view.View;

import h.b.c.h_2;

/**
 * Closes the given alert dialog on click.
 */
public final class AlertDismissListener implements View.OnClickListener {
    public final h_2 dialog;

    public AlertDismissListener(h_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
