/*
 * Switches LocActivity from its default layout to the schedule layout and its button row.
 */
package app.listeners;

import android.view.View;

import com.trioangle.galteria.R;

import galteria.views.main.subviews.LocActivity;

public class LocScheduleClickListener implements View.OnClickListener{

    public final LocActivity activity;
    public LocScheduleClickListener(LocActivity activity) {this.activity = activity; }

    @Override
    public void onClick(View view) {
        // INVISIBLE rather than GONE keeps the default layout's space reserved while the schedule
        // layout is shown.
        activity.defaultLayout.setVisibility(View.INVISIBLE);
        activity.scheduleLayout.setVisibility(View.VISIBLE);
        activity.scheduleButtonsLayout.setVisibility(View.VISIBLE);

        // With no schedule set, the date and time labels go back to their dim placeholder texts
        // and the schedule button is disabled with the dimmed background. A schedule that is
        // already set keeps its labels and button state.
        if (!activity.isScheduleSet) {
            activity.scheduleDateText.setText(activity.getResources().getString(R.string.schedule_date));
            activity.scheduleTimeText.setText(activity.getResources().getString(R.string.set_time));
            activity.scheduleDateText.setTextColor(activity.getResources().getColor(R.color.dim_black));
            activity.scheduleTimeText.setTextColor(activity.getResources().getColor(R.color.dim_black));
            activity.scheduleButton.setEnabled(false);
            activity.scheduleButton.setBackground(activity.getResources().getDrawable(R.drawable.curved_btn_bg_dim));
        }
    }
}
