/*
 * Turns the home screen's pull-to-refresh on or off as a card row's scroll state changes, so a
 * refresh cannot start while the row is moving.
 */
package app.home.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import galteria.views.main.fragments.HomeFragment;

public class CardRowScrollListener extends RecyclerView.OnScrollListener {

    public CardRowScrollListener(HomeFragment fragment) {
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Idle is 0, so only idle enables refresh; dragging (1) and settling (2) disable it.
        HomeFragment.swipeRefreshLayout.setEnabled(newState <= RecyclerView.SCROLL_STATE_IDLE);
    }
}
