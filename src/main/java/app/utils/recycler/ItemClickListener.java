package app.utils.recycler;

import android.view.View;

/** A tap on the row at an adapter position of a RecyclerView. */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
