/*
 * Shows a list of driver issues as rows whose border reflects each item's selected flag.
 * onBindViewHolder sets the text and border from the item, then attaches a
 * DriverFeedbackClickListener that flips the flag and border on tap and, when listener is set,
 * reports the item id and position. The adapter and the click listener share the feedbacks list
 * and the listener field directly, so selection state lives in the list items rather than in the
 * views.
 */
package app.cart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.datamodels.ratings.issueslist.DriverIssueListModel;

import java.util.ArrayList;

/**
 * Lists driver issues. Tapping a row toggles its issue through DriverFeedbackClickListener.
 */
public class DriverFeedbackAdapter extends RecyclerView.Adapter {
    /**
     * Null unless the owner assigns it; the click listener casts it to RatingIssueCollector, so an
     * assigned value must implement that type or a tap throws ClassCastException.
     */
    public ItemSelectListener listener;

    public DriverFeedbackAdapter(Context context, ArrayList<DriverIssueListModel> feedbacks) {
        this.context = context;
        this.feedbacks = feedbacks;
    }

    public Context context;
    /**
     * Field initializers run before the constructor body, so this empty list is replaced by the
     * constructor's argument; the adapter holds the caller's list itself, so changes on either
     * side are shared.
     */
    public ArrayList<DriverIssueListModel> feedbacks = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View feedbackView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_layout, parent, false);
        return new FeedbackViewHolder(feedbackView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FeedbackViewHolder holder = (FeedbackViewHolder) viewHolder;
        holder.feedbackText.setText(feedbacks.get(position).getIssue());
        // The border shows the item's state, so a rebound row keeps the user's toggle.
        holder.container.setBackground(context.getResources().getDrawable(feedbacks.get(position).isSelected() ? R.drawable.oval_border_grey : R.drawable.oval_border_black));
       // A new listener per bind captures this position and holder, replacing the one left from
       // the row's previous item; the tap handler uses the same mapping as the bind, selected grey
       // and unselected black.
       holder.container.setOnClickListener(new DriverFeedbackClickListener(this,position,holder));
    }

    @Override
    public int getItemCount() {
        return feedbacks.size();
    }

    /**
     * Holds the row's text and the container whose background serves as the selection border and
     * whose click starts the toggle.
     */
    public class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView feedbackText;
        public RelativeLayout container;

        public FeedbackViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rltFeedback);
            feedbackText = itemView.findViewById(R.id.tvFeedback);
        }
    }

    public interface ItemSelectListener {
    }
}
