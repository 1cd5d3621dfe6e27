package common.ui.update;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import galteria.views.splash.SplashActivity;

/**
 * Skips an optional update: closes the update dialog and goes on to the next screen.
 */
public class SkipUpdateClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final AlertDialog dialog;

    public SkipUpdateClickListener(SplashActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.openNextScreen();
    }
}
