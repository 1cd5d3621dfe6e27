/*
 * Handles reselecting the current bottom-navigation tab by doing nothing, so the shown fragment
 * stays; the activity argument is not kept.
 */
package app.listeners2;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import galteria.views.DeliverAllHomeActivity;

public class HomeNavReselectListener implements BottomNavigationView.OnNavigationItemReselectedListener {
    public HomeNavReselectListener(final DeliverAllHomeActivity activity) {

    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {

    }
}
