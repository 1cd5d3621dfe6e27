package app.listeners;

import android.content.DialogInterface;

import galteria.views.main.subviews.SettingActivity;

public class DialogDismissListener2 implements DialogInterface.OnClickListener{

    public DialogDismissListener2(SettingActivity activity) {}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
