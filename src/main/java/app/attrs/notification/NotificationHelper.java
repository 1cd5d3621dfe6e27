/*
 * Posts notifications on the CHANNEL_ID channel that open an activity when tapped. From Android O
 * a notification's channel must already exist, so createNotificationChannel has to run before the
 * first post. sendNotification attaches the push JSON to the app's launch intent and hands it to
 * sendNotificationWithIntent, which wraps any intent in a PendingIntent and posts an
 * auto-cancelling notification.
 */
package app.attrs.notification;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.trioangle.galteria.R;

import java.util.List;

/**
 * Shows the order notifications that pushes bring, on the app's own channel.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "galteria_orders";

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Channels exist only from API 26, so older versions skip this step.
     */
    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /** A notification that opens the app; the push's JSON travels in the "json" extra. */
    public void sendNotification(Context context, String message, String title, String json) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity; the
        // empty intent still carries the extra.
        if (intent == null) intent = new Intent();
        intent.putExtra("json", json);
        sendNotificationWithIntent(title, message, null, intent, null);
    }

    public void sendNotificationWithIntent(String title, String message, String timeStamp, Intent intent, Bitmap largeIcon) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, matching intents share one PendingIntent
        // whose extras each post replaces; from API 31 FLAG_IMMUTABLE or FLAG_MUTABLE must be
        // given.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(timeStamp)
                .setLargeIcon(largeIcon)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The current time in milliseconds cut to an int is the id, so each post normally adds a
        // notification rather than replacing one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) return true;
        }
        return false;
    }
}
