/*
 * Closes the dialog and ends the restaurant detail screen with one tap.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import galteria.views.main.subviews.RestaurantDetailActivity;

public class DismissAndFinishClickListener implements View.OnClickListener {
    public final RestaurantDetailActivity activity;
    public final AlertDialog dialog;

    public DismissAndFinishClickListener(RestaurantDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before finish() means the dialog does not outlive the window of its finishing
        // activity.
        dialog.dismiss();
       activity.finish();

    }
}
