/*
 * Broadcast receiver tied to the driver tracking screen. A registration-complete broadcast
 * subscribes this device to the "global" messaging topic, and a push-notification broadcast asks
 * the activity to refresh tracking. Broadcasts with any other action are ignored.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;

import galteria.views.main.subviews.DriverTrackingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MessagingReceiver extends BroadcastReceiver {

    public final DriverTrackingActivity activity;

    public MessagingReceiver(DriverTrackingActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        System.out.println("onrecieve");
        if (Intrinsics.areEqual(intent.getAction(), "registrationComplete")) {
            Intrinsics.checkNotNullExpressionValue(FirebaseMessaging.getInstance().subscribeToTopic("global"), "FirebaseMessaging.getIns\u2026opic(Config.TOPIC_GLOBAL)");
        } else if (Intrinsics.areEqual(intent.getAction(), "pushNotification")) {
            // Passes false to refreshTracking; the same activity instance given at construction is
            // refreshed each time.
            this.activity.refreshTracking(false);

        }
    }
}
