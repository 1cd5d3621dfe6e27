/*
 * Swaps the fragment shown in the home activity when a bottom-navigation tab is picked. It first
 * removes the activity's current fragment, then builds a new fragment for the tab and stores it
 * and its tag back on the activity. Finally it replaces the contents of frame_layout with that
 * fragment.
 */
package app.listeners2;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.trioangle.galteria.R;

import app.home.listeners.SettingsFragment;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.fragments.DeliverHomeFragment;
import galteria.views.main.fragments.HomeFragment;
import galteria.views.main.fragments.orders.OrderFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class HomeNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final DeliverAllHomeActivity activity;

    public HomeNavListener(final DeliverAllHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The old fragment is removed in its own committed transaction before currentFragment is
        // overwritten, while the reference to it is still at hand.
        if (activity.currentFragment != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(activity.currentFragment);
            transaction.commit();
        }

        // "home" stays as the tag for the home tab and for any id not matched below.
        String tag = "home";
        switch (item.getItemId()) {
            case R.id.tab_orders:
                activity.currentFragment = new OrderFragment();
                tag = "order";
                break;
            case R.id.tab_home:
                // The session decides which home screen is built; the default branch uses the same
                // rule, so an unknown id behaves like the home tab.
                if (activity.session.isDeliverAll()) {
                    activity.currentFragment = new DeliverHomeFragment();
                } else {
                    activity.currentFragment = new HomeFragment();
                }
                break;
            case R.id.tab_settings:
                activity.currentFragment = new SettingsFragment();
                tag = "setting";
                break;
            default:
                if (activity.session.isDeliverAll()) {
                    activity.currentFragment = new DeliverHomeFragment();
                } else {
                    activity.currentFragment = new HomeFragment();
                }
                break;
        }
        activity.currentTabTag = tag;
        if (activity.currentFragment != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace() clears whatever is still in frame_layout, and returning true marks the
            // tapped item as selected.
            transaction.replace(R.id.frame_layout, activity.currentFragment);
            transaction.commit();
            return true;
        }
        return false;
    }

}
