/*
 * Swaps MainActivity's content fragment when a bottom navigation tab is picked. The old fragment
 * is removed in one transaction, a new order or settings fragment is made for the chosen tab, and
 * a second transaction places it in the frame layout. The activity's fragment and fragmentTag
 * fields carry the current choice between calls.
 */
package app.main.views;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.trioangle.galteria.R;

import app.home.listeners.SettingsFragment;

import galteria.views.main.MainActivity;
import galteria.views.main.fragments.orders.OrderFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

   public final MainActivity activity;
    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Take the current fragment off before showing the selected tab
        if (activity.fragment != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(activity.fragment);
            fragmentTransaction.commit();
        }

        // Each selection creates a new fragment, so picking the same tab again rebuilds it; an
        // unknown item id keeps the old reference.
        switch (item.getItemId()) {
            case R.id.tab_orders:
                activity.fragment = new OrderFragment();
                activity.fragmentTag = "order";
                break;
            case R.id.tab_settings:
                activity.fragment = new SettingsFragment();
                activity.fragmentTag = "setting";
                break;
        }

        if (activity.fragment != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout, activity.fragment);
            fragmentTransaction.commit();
            return true;
        }
        // Reached only when no fragment was set before and the item id matched no case; false
        // leaves the tab unselected.
        return false;
    }

}
