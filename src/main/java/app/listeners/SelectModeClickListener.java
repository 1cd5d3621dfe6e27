/*
 * On click, sets both mode fields of LocActivity to 1, shows the mode and selected layouts, and
 * hides the default and unselected ones.
 */
package app.listeners;

import android.view.View;

import galteria.views.main.subviews.LocActivity;

public class SelectModeClickListener implements View.OnClickListener {

    public final LocActivity activity;

    public SelectModeClickListener(LocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedMode = 1;
        activity.currentMode = 1;
        activity.modeLayout.setVisibility(View.VISIBLE);
        // ResetModeClickListener does not show the default layout again.
        activity.defaultLayout.setVisibility(View.GONE);
        activity.selectedLayout.setVisibility(View.VISIBLE);
        activity.unselectedLayout.setVisibility(View.GONE);
    }
}
