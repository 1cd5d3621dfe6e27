package app.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.trioangle.galteria.R;

import galteria.views.DeliverAllHomeActivity;

/**
 * Receives the local "pushNotification" broadcast while the home screen is in front, and shows the
 * orders tab, where the order the push is about is listed.
 */
public class PushReceiver extends BroadcastReceiver {
    public final DeliverAllHomeActivity activity;

    public PushReceiver(DeliverAllHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.bottomNav.setSelectedItemId(R.id.tab_orders);
    }
}
