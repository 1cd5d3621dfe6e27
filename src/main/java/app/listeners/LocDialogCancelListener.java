/*
 * Cancel handler of the schedule dialog: dismisses the dialog, marks no schedule as set and
 * disables the schedule button with its dimmed background.
 */
package app.listeners;

import android.view.View;

import com.trioangle.galteria.R;

import galteria.views.main.subviews.LocActivity;
import androidx.appcompat.app.AlertDialog;

public class LocDialogCancelListener implements View.OnClickListener{

    public final LocActivity activity;
    public final AlertDialog dialog;

    public LocDialogCancelListener(LocActivity activity, AlertDialog dialog){
        this.activity = activity; this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // With isScheduleSet false, LocScheduleClickListener resets the date and time labels to
        // their placeholders the next time the schedule view opens.
        activity.isScheduleSet = false;
        activity.scheduleButton.setEnabled(false);
        activity.scheduleButton.setBackground(activity.getResources()
                .getDrawable(R.drawable.curved_btn_bg_dim));
    }
}
