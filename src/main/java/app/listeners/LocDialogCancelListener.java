package app.listeners;

import android.view.View;

import com.trioangle.galteria.R;

import galteria.views.main.subviews.LocActivity;
import h.b.c.h_2;

public class LocDialogCancelListener implements View.OnClickListener{

    public final LocActivity activity;
    public final h_2 dialog;

    public LocDialogCancelListener(LocActivity activity, h_2 dialog){
        this.activity = activity; this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.isScheduleSet = false;
        activity.scheduleButton.setEnabled(false);
        activity.scheduleButton.setBackground(activity.getResources()
                .getDrawable(R.drawable.curved_btn_bg_dim));
    }
}
