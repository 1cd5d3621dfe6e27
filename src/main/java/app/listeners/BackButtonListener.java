/*
 * Click handler that, on a tap, calls onBackPressed on the given activity, the same method the
 * system back key triggers.
 */
package app.listeners;

import android.view.View;

import galteria.views.main.subviews.LocActivity;

public class BackButtonListener implements View.OnClickListener {

    public final LocActivity activity;

    public BackButtonListener(LocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
