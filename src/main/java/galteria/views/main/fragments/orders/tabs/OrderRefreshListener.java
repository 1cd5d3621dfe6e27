/*
 * Swipe-to-refresh handler that asks the order fragment to fetch its orders again, passing along
 * the fragment's own refreshing flag.
 */
package galteria.views.main.fragments.orders.tabs;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import galteria.views.main.fragments.orders.OrderFragment;

public class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final OrderFragment fragment;
    public final Activity activity;

    public OrderRefreshListener(OrderFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Skips the fetch when the fragment is detached or no activity was supplied.
        if (fragment.isAdded() && activity != null) {
            fragment.fetchOrders(fragment.refreshing);
        }
    }

}
