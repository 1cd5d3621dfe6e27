/*
 * Robolectric tests of push handling: order data messages, a new push token, and the user's
 * notification node in the Firebase database. A message is fed to the messaging service; the test
 * then counts posted notifications, collects the local "pushNotification" broadcasts and checks
 * which tab home selects, and that a repeated id shows no second notification. A new token is
 * stored in the preferences and reaches the backend on the home screen's next device-id call. A
 * value written under the user's notification node shows one notification and is then removed from
 * the node.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui2.NotificationState;
import backend.BackendState;
import galteria.configs.AppController;
import galteria.pushnotification.MyFirebaseInstanceIDService;
import galteria.pushnotification.MyFirebaseMessagingService;
import galteria.views.DeliverAllHomeActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;
import com.trioangle.galteria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Pushes: data messages, the push token, and the user's notification node. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {

    /**
     * An order-ready payload with notification id 31; other tests swap that id for 32 or 33 so
     * that it counts as a new push.
     */
    private static final String ORDER_READY = "{\"id\":\"31\",\"type\":\"order_ready\",\"title\":\"Order ready\",\"message\":\"Your order is ready\",\"order_id\":\"7\"}";

    /**
     * Counts every notification the shadowed manager holds, across the whole test.
     */
    private static int notificationCount() {
        Context context = AppController.getAppContext();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    /**
     * Registers a receiver for the in-app "pushNotification" broadcast and returns the live list
     * that each delivered broadcast's message is added to.
     */
    private static List<String> listenForPushBroadcasts() {
        List<String> messages = new ArrayList<>();
        LocalBroadcastManager.getInstance(AppController.getAppContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("pushNotification"));
        return messages;
    }

    @Test
    public void orderMessageShowsItsNotificationAndOpensTheOrdersTab() {
        BackendState.User user = server.state().users().get(0);
        prefs().edit().putString("token", server.state().issueToken(user)).apply();
        // Home is running so that the push can switch its tab.
        ActivityController<DeliverAllHomeActivity> home = Robolectric.buildActivity(DeliverAllHomeActivity.class).setup();
        List<String> broadcasts = listenForPushBroadcasts();

        Bundle data = new Bundle();
        data.putString("custom", ORDER_READY);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        // Delivery of the local broadcasts and the tab switch are posted to the main looper, so it
        // is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(notificationCount() > 0);
        assertTrue(!broadcasts.isEmpty());
        assertEquals(R.id.tab_orders, home.get().bottomNav.getSelectedItemId());

        // the same push again is ignored
        int shown = notificationCount();
        // Id 31 again: the count must not change.
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(shown, notificationCount());

        // a push with plain text beside its data is shown too
        Bundle next = new Bundle();
        // Replacing "31" gives id 33, a new push; a top-level "title" key is added beside
        // "custom".
        next.putString("custom", ORDER_READY.replace("31", "33"));
        next.putString("title", "Order ready");
        service.onMessageReceived(new RemoteMessage(next));
        assertEquals(shown + 1, notificationCount());
    }

    @Test
    public void newTokenIsSentOnTheNextDeviceIdCall() {
        BackendState.User user = server.state().users().get(0);
        prefs().edit().putString("token", server.state().issueToken(user)).apply();
        // The new token is stored locally as deviceId right away.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("push-token-2");
        assertEquals("push-token-2", prefs().getString("deviceId", ""));
        Robolectric.buildActivity(DeliverAllHomeActivity.class).setup();
        // Starting home sends the stored token, and the backend user then holds it.
        await(() -> "push-token-2".equals(user.deviceId));
    }

    @Test
    public void notificationNodeIsHandledOnceAndRemoved() {
        prefs().edit().putString("userId", "1").apply();
        // Starts listening on the user's notification node, reached through the release key,
        // "Notification" and the user id 1.
        new NotificationState().getData(AppController.getAppContext());
        String path = AppController.getAppContext().getString(R.string.ReleaseKey) + "/Notification/1";
        // The node's value is a JSON string that wraps the payload under "custom", with id 32.
        FirebaseDatabase.getInstance().getReference(path).setValue("{\"custom\":" + ORDER_READY.replace("31", "32") + "}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notificationCount());
        // Starts non-null so that a null result shows the listener fired on an empty node, not
        // that it never ran.
        String[] value = new String[]{"left"};
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                value[0] = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(value[0]);
    }
}
