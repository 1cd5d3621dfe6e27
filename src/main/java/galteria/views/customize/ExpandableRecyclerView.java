package galteria.views.customize;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView for two-level lists: an ExpandableAdapter shows each group as a header row,
 * followed by its child rows while the group is expanded. Inflated from a layout without a
 * layoutManager attribute it lays its rows out in a vertical list.
 */
public class ExpandableRecyclerView extends RecyclerView {

    public ExpandableRecyclerView(Context context) {
        this(context, null);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    /**
     * Flattens groups and children into adapter positions. Every group starts expanded; a tap on a
     * header collapses it or expands it again. Group and child indexes stay the same when a group
     * opens or closes, so listeners built at bind time keep pointing at the right row.
     */
    public static abstract class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type of the header rows. Child view types come from getChildType and must differ
         * from it.
         */
        private static final int GROUP_VIEW_TYPE = Integer.MIN_VALUE;

        private final SparseBooleanArray collapsedGroups = new SparseBooleanArray();

        public abstract int getGroupCount();

        public abstract int getChildCount(int groupPosition);

        public abstract int getChildType(int groupPosition, int childPosition);

        public abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent);

        public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);

        /**
         * Makes the header toggle its group and, for a GroupViewHolder, shows whether the group is
         * open. Subclasses fill in the texts after calling this.
         */
        public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, groupPosition, -1));
            if (holder instanceof GroupViewHolder) {
                ((GroupViewHolder) holder).indicatorText.setText(isExpanded(groupPosition) ? "\u2212" : "+");
            }
        }

        @Override
        public int getItemCount() {
            int count = 0;
            for (int group = 0; group < getGroupCount(); group++) {
                count += 1 + (isExpanded(group) ? getChildCount(group) : 0);
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            long row = rowAt(position);
            int group = (int) (row >> 32), child = (int) row;
            return child < 0 ? GROUP_VIEW_TYPE : getChildType(group, child);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == GROUP_VIEW_TYPE ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            long row = rowAt(position);
            int group = (int) (row >> 32), child = (int) row;
            if (child < 0) {
                onBindGroupViewHolder(holder, group);
            } else {
                onBindChildViewHolder(holder, group, child);
            }
        }

        private boolean isExpanded(int groupPosition) {
            return !collapsedGroups.get(groupPosition);
        }

        /**
         * Maps an adapter position to its group (high 32 bits) and child (low 32 bits, -1 for the
         * header row).
         */
        private long rowAt(int position) {
            int remaining = position;
            for (int group = 0; group < getGroupCount(); group++) {
                if (remaining == 0) {
                    return ((long) group << 32) | 0xFFFFFFFFL;
                }
                remaining--;
                int children = isExpanded(group) ? getChildCount(group) : 0;
                if (remaining < children) {
                    return ((long) group << 32) | remaining;
                }
                remaining -= children;
            }
            throw new IndexOutOfBoundsException("No row at position " + position + ", item count " + getItemCount());
        }

        /**
         * Opens or closes a group and moves only its child rows in or out of the list.
         */
        private void toggleGroup(int groupPosition) {
            int headerPosition = 0;
            for (int group = 0; group < groupPosition; group++) {
                headerPosition += 1 + (isExpanded(group) ? getChildCount(group) : 0);
            }
            int children = getChildCount(groupPosition);
            if (isExpanded(groupPosition)) {
                collapsedGroups.put(groupPosition, true);
                notifyItemRangeRemoved(headerPosition + 1, children);
            } else {
                collapsedGroups.delete(groupPosition);
                notifyItemRangeInserted(headerPosition + 1, children);
            }
            notifyItemChanged(headerPosition);
        }

        /**
         * Click on a row of the adapter. A header (childPosition -1) opens or closes its group; a
         * child row, shown only while its group is open, closes the group once a child is picked.
         */
        public static class ItemClickListener implements View.OnClickListener {
            public final ExpandableAdapter adapter;
            public final int groupPosition, childPosition;

            public ItemClickListener(ExpandableAdapter adapter, int groupPosition, int childPosition) {
                this.adapter = adapter;
                this.groupPosition = groupPosition;
                this.childPosition = childPosition;
            }

            @Override
            public void onClick(View v) {
                if (childPosition < 0 || adapter.isExpanded(groupPosition)) {
                    adapter.toggleGroup(groupPosition);
                }
            }
        }
    }

    /**
     * Header row built in code: a bold title with a subtitle below it, and a +/- sign at the end
     * that shows whether the group is open.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView subTitleText;
        final TextView indicatorText;

        public GroupViewHolder(Context context) {
            super(new LinearLayout(context));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            titleText = new TextView(context);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
            subTitleText = new TextView(context);
            subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            texts.addView(titleText);
            texts.addView(subTitleText);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            indicatorText = new TextView(context);
            indicatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            row.addView(indicatorText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
