/*
 * Shows feedback issues as toggleable bordered rows. Each bind sets the issue text, draws the
 * border from the issue's selected flag, and attaches a FeedbackClickListener. That listener flips
 * the flag, redraws the border and reports to the optional listener.
 */
package app.cart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.datamodels.ratings.issueslist.FoodIssueModelList;

import java.util.ArrayList;

public class FeedbackAdapter extends RecyclerView.Adapter {
    /**
     * The initial empty list is replaced by the constructor's argument. Selection flags set by
     * clicks are written into the caller's model objects.
     */
    public ArrayList<FoodIssueModelList> issues = new ArrayList<FoodIssueModelList>();
    public Context context;
    /**
     * Not set by the constructor, so it stays null until assigned. The click handler checks for
     * null before calling it.
     */
    public FeedbackSelectionListener listener;

    public FeedbackAdapter(Context context, ArrayList<FoodIssueModelList> issues) {
        this.context = context;
        this.issues = issues;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_layout, parent, false);
        return new FeedbackViewHolder(v);
    }

    public class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout feedbackRow;

        public CustomTextView feedbackText;

        public FeedbackViewHolder(View itemView) {
            super(itemView);

            feedbackRow = (RelativeLayout) itemView.findViewById(R.id.rltFeedback);

            feedbackText = itemView.findViewById(R.id.tvFeedback);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FeedbackViewHolder viewHolder = (FeedbackViewHolder) holder;


        viewHolder.feedbackText.setText(issues.get(position).getIssue());

        // The border shows the issue's state, so a rebound row keeps the user's toggle.
        viewHolder.feedbackRow.setBackground(context.getResources().getDrawable(issues.get(position).isSelected() ? R.drawable.oval_border_grey : R.drawable.oval_border_black));


        // Built on each bind so the listener uses the row's current position and holder.
        viewHolder.feedbackRow.setOnClickListener(new FeedbackClickListener(this, position, viewHolder));

    }

    @Override
    public int getItemCount() {
        return issues.size();
    }



    public interface FeedbackSelectionListener {
        /**
         * Called with the issue's id and its row position after every toggle, whether it was
         * selected or cleared.
         */
        void onIssueToggled(int id, int position);
    }
}
