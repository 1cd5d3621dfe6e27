package app.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.trioangle.galteria.R;

import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.fragments.orders.OrderFragment;

/**
 * Receives the local "pushNotification" broadcast while the home screen is in front, and shows the
 * orders tab, where the order the push is about is listed; an orders tab already open reloads its
 * orders, since selecting it again only reaches the reselect listener.
 */
public class PushReceiver extends BroadcastReceiver {
    public final DeliverAllHomeActivity activity;

    public PushReceiver(DeliverAllHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Fragment open = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        if (open instanceof OrderFragment) {
            ((OrderFragment) open).fetchOrders(false);
        }
        activity.bottomNav.setSelectedItemId(R.id.tab_orders);
    }
}
