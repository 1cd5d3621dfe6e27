/*
 * On click, sets both mode fields of LocActivity to 0, hides the mode and selected layouts and
 * shows the unselected one; SelectModeClickListener sets mode 1 and shows the layouts this hides.
 */
package app.listeners;

import android.view.View;

import galteria.views.main.subviews.LocActivity;

public class ResetModeClickListener implements View.OnClickListener {

    public final LocActivity activity;

    public ResetModeClickListener(LocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedMode = 0;
        activity.currentMode = 0;
        activity.modeLayout.setVisibility(View.GONE);
        activity.selectedLayout.setVisibility(View.GONE);
        activity.unselectedLayout.setVisibility(View.VISIBLE);
    }
}
