/*
 * Handles a tap on one driver issue row by flipping that item's selected flag and repainting the
 * row border to match, grey for selected and black for unselected. The state is written into the
 * adapter's shared feedbacks list so later binds redraw it, and the adapter's listener, when set,
 * is then told the item id and position.
 */
package app.cart.ui;

import android.view.View;

import com.trioangle.galteria.R;

import app.listeners.RatingIssueCollector;

public class DriverFeedbackClickListener implements View.OnClickListener {
    public final DriverFeedbackAdapter adapter;
    public final int position;
public final DriverFeedbackAdapter.FeedbackViewHolder holder;
    public DriverFeedbackClickListener(DriverFeedbackAdapter adapter, int position, DriverFeedbackAdapter.FeedbackViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Border and flag change before the null check, so a tap toggles the row even with no
        // listener attached.
        if (adapter.feedbacks.get(position).isSelected()){
            holder.container.setBackground(adapter.context.getResources().getDrawable(R.drawable.oval_border_black));
            adapter.feedbacks.get(position).setSelected(false);
            // Both branches send the same id and position with no selected flag, so a receiver
            // learns the new state only from the item's isSelected.
            if (adapter.listener == null) return;
            ((RatingIssueCollector) adapter.listener).onIssuesCollected(adapter.feedbacks.get(position).getId(), position);
        }else {
            holder.container.setBackground(adapter.context.getResources().getDrawable(R.drawable.oval_border_grey));
            adapter.feedbacks.get(position).setSelected(true);
            if (adapter.listener == null) return;
            ((RatingIssueCollector) adapter.listener).onIssuesCollected(adapter.feedbacks.get(position).getId(), position);
        }
    }
}
