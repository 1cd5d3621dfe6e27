/*
 * Keeps HomeFragment's shared swipe-to-refresh layout enabled only while the results list is idle,
 * so a pull during a drag or fling does not refresh. The fragment argument is not stored.
 */
package app.home.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import galteria.views.main.fragments.HomeFragment;

public class ResultsScrollListener extends RecyclerView.OnScrollListener {

    public ResultsScrollListener(HomeFragment fragment) {
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only SCROLL_STATE_IDLE, which is 0, passes; dragging (1) and settling (2) disable
        // refresh.
        HomeFragment.swipeRefreshLayout.setEnabled(newState <= RecyclerView.SCROLL_STATE_IDLE);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }


}
