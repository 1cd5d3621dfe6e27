package app.listeners2;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.trioangle.galteria.R;

import app.home.listeners.SettingsFragment;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.fragments.DeliverHomeFragment;
import galteria.views.main.fragments.HomeFragment;
import galteria.views.main.fragments.orders.OrderFragment;

import h.m.b.z_2;

public class HomeNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final DeliverAllHomeActivity activity;

    public HomeNavListener(final DeliverAllHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (activity.currentFragment != null) {
            z_2 fragmentManager = activity.getSupportFragmentManager();
            h.m.b.a transaction = new h.m.b.a(fragmentManager);
            transaction.q(activity.currentFragment);
            transaction.c();
        }

        String tag = "home";
        switch (item.getItemId()) {
            case R.id.tab_orders:
                activity.currentFragment = new OrderFragment();
                tag = "order";
                break;
            case R.id.tab_home:
                if (activity.sessionManager.isDeliverAll()) {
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
                if (activity.sessionManager.isDeliverAll()) {
                    activity.currentFragment = new DeliverHomeFragment();
                } else {
                    activity.currentFragment = new HomeFragment();
                }
                break;
        }
        activity.currentTag = tag;
        if (activity.currentFragment != null) {
            z_2 fragmentManager = activity.getSupportFragmentManager();
            h.m.b.a transaction = new h.m.b.a(fragmentManager);
            transaction.f(R.id.frame_layout, activity.currentFragment);
            transaction.c();
            return true;
        }
        return false;
    }

}
