/*
 * Keeps HomeFragment's shared swipe-to-refresh layout enabled only while the list is idle, so a
 * pull during a drag or fling does not start a refresh. The fragment argument is not stored.
 */
package app.home.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import galteria.views.main.fragments.HomeFragment;

public class HomeScrollListener extends RecyclerView.OnScrollListener {

    public HomeScrollListener(HomeFragment fragment) {
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // SCROLL_STATE_IDLE is 0, dragging is 1 and settling is 2, so only the idle state passes.
        HomeFragment.swipeRefreshLayout.setEnabled(newState <= RecyclerView.SCROLL_STATE_IDLE);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }


}
