/*
 * Robolectric test of the path from an order push that arrives while the home screen is in front
 * to the main screen and its bottom tabs. The service turns a data message into a notification;
 * the test takes the notification's content intent, starts the main screen with it, then switches
 * tabs and checks the fragment in the frame and the tag the screen records. Last, it checks that
 * the place-order button starts the place-order screen.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.home.listeners.SettingsFragment;
import backend.BackendState;
import galteria.configs.AppController;
import galteria.pushnotification.MyFirebaseMessagingService;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.MainActivity;
import galteria.views.main.subviews.PlaceOrderActivity;
import galteria.views.main.fragments.orders.OrderFragment;

import com.google.firebase.messaging.RemoteMessage;
import com.trioangle.galteria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screen a notification opens while the app is in front, and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {

    @Test
    public void aNotificationOpensTheMainScreenWhoseTabsSwitch() {
        BackendState.User user = server.state().users().get(0);
        // Signed in, with delivery-all off, so the home screen builds in its standard form.
        prefs().edit().putString("token", server.state().issueToken(user)).putBoolean("IsDeliveryAll", false).apply();
        // Static flag on the home screen; it is reset here because a static value can carry over
        // from an earlier test.
        DeliverAllHomeActivity.placeOrderPending = false;
        Robolectric.buildActivity(DeliverAllHomeActivity.class).setup();

        Bundle data = new Bundle();
        // A data-only push: the whole payload is a JSON string under the "custom" key, as the
        // service reads it.
        data.putString("custom", "{\"id\":\"41\",\"type\":\"order_ready\",\"title\":\"Order ready\",\"message\":\"Your order is ready\",\"order_id\":\"7\"}");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Runs work the service posted to the main looper so that its notification is posted.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) AppController.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opened = null;
        // Keeps the last notification whose content intent names a component; notifications
        // without a PendingIntent, or whose intent has no component, are skipped.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            Intent intent = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
            if (intent != null && intent.getComponent() != null) opened = intent;
        }
        // Fails with a NullPointerException if no notification had such an intent.
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        // Tab changes go through the bottom navigation's listener and a fragment transaction, so
        // each one is idled before the fragment is checked.
        main.bottomNav.setSelectedItemId(R.id.tab_orders);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("order", main.fragmentTag);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof OrderFragment);
        main.bottomNav.setSelectedItemId(R.id.tab_settings);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("setting", main.fragmentTag);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof SettingsFragment);
        // Pressing the place-order button on the settings tab starts the place-order screen.
        main.findViewById(R.id.btnPlaceOrder).performClick();
        assertEquals(PlaceOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
