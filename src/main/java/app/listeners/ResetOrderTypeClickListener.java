/*
 * Returns the location screen to order type 0 with no schedule. The asap check view is shown, the
 * schedule check view is hidden, and the schedule time row is removed from the layout. The done
 * button is enabled again with its normal background.
 */
package app.listeners;

import android.view.View;

import com.trioangle.galteria.R;

import galteria.views.main.subviews.LocActivity;

public class ResetOrderTypeClickListener implements View.OnClickListener {
    public final LocActivity activity;

    public ResetOrderTypeClickListener(LocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.orderType = 0;
        activity.isScheduleSelected = false;
        activity.asapCheckView.setVisibility(View.VISIBLE);
        activity.scheduleCheckView.setVisibility(View.INVISIBLE);
        activity.scheduleTimeLayout.setVisibility(View.GONE);
        activity.doneButton.setEnabled(true);
        activity.doneButton.setBackground(activity.getResources().getDrawable(R.drawable.curved_btn_bg));
    }
}
