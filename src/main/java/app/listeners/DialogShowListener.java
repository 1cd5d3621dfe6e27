package app.listeners;

import android.content.DialogInterface;

import com.trioangle.galteria.R;

import galteria.views.main.subviews.SettingActivity;
import h.b.c.h_2;

public class DialogShowListener implements DialogInterface.OnShowListener{

    public final SettingActivity activity;
    public final h_2 dialog;

    public DialogShowListener(SettingActivity activity, h_2 dialog){
        this.activity = activity; this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.c(-1)
                .setTextColor(activity.getResources().getColor(R.color.color_primary_dark));
        dialog.c(-2)
                .setTextColor(activity.getResources().getColor(R.color.color_primary_dark));
    }
}
