/*
 * Allow-button handler: it runs the dialog's primary action if a listener is set, then always
 * closes the dialog.
 */
package app.login.dialog;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final CustomDialog dialog;
    public ConfirmClickListener(CustomDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        if (dialog.primaryListener != null) dialog.primaryListener.onPrimaryAction();
        dialog.dismiss();

    }
}
