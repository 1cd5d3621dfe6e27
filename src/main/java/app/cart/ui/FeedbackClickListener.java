/*
 * Handles a tap on one feedback row by flipping its issue's selected flag. The border is redrawn
 * at once, without waiting for a rebind, and then the adapter's listener is told, if one is set.
 */
package app.cart.ui;

import android.view.View;

import com.trioangle.galteria.R;

public class FeedbackClickListener implements View.OnClickListener {
    public final FeedbackAdapter adapter;
    public final FeedbackAdapter.FeedbackViewHolder holder;
    public final int position;

    public FeedbackClickListener(FeedbackAdapter adapter, int position, FeedbackAdapter.FeedbackViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        // Grey means selected and black means not, matching the adapter's bind. This branch clears
        // the selection.
        if (adapter.issues.get(position).isSelected()) {
            holder.feedbackRow.setBackground(adapter.context.getResources().getDrawable(R.drawable.oval_border_black));
            adapter.issues.get(position).setSelected(false);
            // The border and the flag are already updated, so a missing listener only skips the
            // callback.
            if (adapter.listener == null) return;
            adapter.listener.onIssueToggled(adapter.issues.get(position).getId(), position);

        } else {
            holder.feedbackRow.setBackground(adapter.context.getResources().getDrawable(R.drawable.oval_border_grey));
            adapter.issues.get(position).setSelected(true);
            if (adapter.listener == null) return;
            adapter.listener.onIssueToggled(adapter.issues.get(position).getId(), position);
        }
    }
}
