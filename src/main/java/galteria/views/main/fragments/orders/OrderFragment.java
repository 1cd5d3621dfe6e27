package galteria.views.main.fragments.orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.trioangle.galteria.R;

import app.cart.ui.TabPagerAdapter;
import galteria.views.main.fragments.orders.tabs.OrderRefreshListener;
import galteria.views.main.fragments.orders.tabs.PastOrdersFragment;
import galteria.views.main.fragments.orders.tabs.RefreshLockTouchListener;
import galteria.views.main.fragments.orders.tabs.UpcomingOrdersFragment;

/**
 * The orders tab of the home screen: upcoming and past orders in two tabs under one pull to
 * refresh, which reloads both lists from their first page.
 */
public class OrderFragment extends Fragment {
    /** Shared with the tabs, which stop its spinner when their page arrives. */
    public static SwipeRefreshLayout swipeRefreshLayout;
    /** Passed to fetchOrders by the refresh listener: a pull shows the loading state. */
    public boolean refreshing = true;
    public UpcomingOrdersFragment upcomingOrders;
    public PastOrdersFragment pastOrders;
    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new OrderRefreshListener(this, getActivity()));
        viewPager = view.findViewById(R.id.orders_pager);
        // The pager scrolls sideways; touching it keeps the pull from starting.
        viewPager.setOnTouchListener(new RefreshLockTouchListener(this));
        upcomingOrders = new UpcomingOrdersFragment();
        pastOrders = new PastOrdersFragment();
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.fragments.add(upcomingOrders);
        adapter.titles.add(getString(R.string.upcoming));
        adapter.fragments.add(pastOrders);
        adapter.titles.add(getString(R.string.past_orders));
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(R.id.orders_tabs);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    /** Reloads both lists from their first page. */
    public void fetchOrders(boolean showLoading) {
        swipeRefreshLayout.setRefreshing(showLoading);
        if (upcomingOrders.isAdded()) {
            upcomingOrders.pageNumber = 1;
            upcomingOrders.loadingMore = false;
            upcomingOrders.fetchOrders();
        }
        if (pastOrders.isAdded()) {
            pastOrders.pageNumber = 1;
            pastOrders.loadingMore = false;
            pastOrders.fetchOrders(showLoading);
        }
    }
}
