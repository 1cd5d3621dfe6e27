package app.main.views;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.trioangle.galteria.R;

import app.home.listeners.SettingsFragment;

import galteria.views.main.MainActivity;
import galteria.views.main.fragments.orders.OrderFragment;

import h.m.b.a;
import h.m.b.z_2;

public class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

   public final MainActivity activity;
    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Take the current fragment off before showing the selected tab
        if (activity.fragment != null) {
            z_2 fragmentManager = activity.getSupportFragmentManager();
            a fragmentTransaction = new a(fragmentManager);
            fragmentTransaction.q(activity.fragment);
            fragmentTransaction.c();
        }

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
            z_2 fragmentManager = activity.getSupportFragmentManager();
            a fragmentTransaction = new a(fragmentManager);
            fragmentTransaction.f(R.id.frame_layout, activity.fragment);
            fragmentTransaction.c();
            return true;
        }
        return false;
    }

}
