/*
 * Each pull-to-refresh gesture on the home screen calls the fragment's reloadHome with true.
 */
package app.home.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import galteria.views.main.fragments.HomeFragment;

public class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadHome(true);
    }
}
