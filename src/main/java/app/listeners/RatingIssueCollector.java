/*
 * Selection callback for the driver feedback list that recomputes the rating activity's
 * selectedIssues string from the shared static issue list, then tells the activity to update. The
 * result depends only on each issue's isSelected flag, not on the position or type passed in.
 */
package app.listeners;

import android.text.TextUtils;

import app.cart.ui.DriverFeedbackAdapter.ItemSelectListener;

import galteria.views.main.subviews.RatingActivity;

public class RatingIssueCollector implements ItemSelectListener {
    public RatingIssueCollector(RatingActivity ratingActivity) {
        this.activity = ratingActivity;
    }

    public void onIssuesCollected(int position, int type) {
        // Rebuilds the comma separated id list from the items that are not selected
        this.activity.selectedIssues = "";
        for (int i = 0; i < RatingActivity.issues.size(); i++) {
            if (!RatingActivity.issues.get(i).isSelected()) {
                RatingActivity.issues.get(i).getId();
                System.out.println(new StringBuilder("SIZE").append(RatingActivity.issues.get(i).getId()).toString());
                // The first id goes in bare and later ids follow a comma, so unselected ids 3 and
                // 7 give "3,7". If every issue is selected the string stays empty, but
                // updateIssues still runs.
                if (TextUtils.isEmpty(this.activity.selectedIssues)) {
                    RatingActivity ratingActivity2 = this.activity;
                    ratingActivity2.selectedIssues = new StringBuilder().append(this.activity.selectedIssues).append(RatingActivity.issues.get(i).getId()).toString();
                } else {
                    RatingActivity ratingActivity3 = this.activity;
                    StringBuilder startBuilder = new StringBuilder();
                    startBuilder.append(this.activity.selectedIssues);
                    startBuilder.append(",");
                    startBuilder.append(RatingActivity.issues.get(i).getId());
                    ratingActivity3.selectedIssues = startBuilder.toString();
                }
            }
        }
        System.out.println(new StringBuilder("Driver Issues ").append(this.activity.selectedIssues).toString());
        this.activity.updateIssues();
    }

    public final RatingActivity activity;
}
