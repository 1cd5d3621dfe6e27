package galteria.views.main.fragments.orders.tabs;

import android.view.MotionEvent;
import android.view.View;

import galteria.views.main.fragments.orders.OrderFragment;

/**
 * Touch listener that keeps the shared order-screen swipe refresh from starting while the attached
 * view is being touched.
 */
public class RefreshLockTouchListener implements View.OnTouchListener {

    public RefreshLockTouchListener(OrderFragment orderFragment) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pull-to-refresh stays disabled while the finger is down and is enabled again on release
        OrderFragment.swipeRefreshLayout.setEnabled(false);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            OrderFragment.swipeRefreshLayout.setEnabled(true);
        }
        // Returning false leaves the event unconsumed, so the view still scrolls and handles
        // clicks normally.
        return false;
    }

}
