/*
 * Colours both the positive and the negative button of the settings AlertDialog with
 * color_primary_dark once the dialog is shown.
 */
package app.listeners;

import android.content.DialogInterface;

import com.trioangle.galteria.R;

import galteria.views.main.subviews.SettingActivity;
import androidx.appcompat.app.AlertDialog;

public class DialogShowListener implements DialogInterface.OnShowListener{

    public final SettingActivity activity;
    public final AlertDialog dialog;

    public DialogShowListener(SettingActivity activity, AlertDialog dialog){
        this.activity = activity; this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton only returns the buttons after the dialog has been shown, which is why the
        // colouring runs from onShow.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(activity.getResources().getColor(R.color.color_primary_dark));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(activity.getResources().getColor(R.color.color_primary_dark));
    }
}
