package galteria.pushnotification;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import galteria.configs.AppController;

import com.google.firebase.messaging.RemoteMessage;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui2.CommonMethods;

import org.json.JSONObject;

/**
 * Logs every push; only a non-empty data map with a JSON "custom" value is handed to the notifier.
 */
public class MyFirebaseMessagingService extends
        FirebaseMessagingService {
    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    public CommonMethods notifier;

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        SessionManager session = appComponent.cacheProvider.get();
        // Resolved once per service instance, before any message is delivered.
        notifier = appComponent.jsonProvider.get();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "Message Notification remoteMessage: " + remoteMessage.toString());
        if (remoteMessage.getNotification() != null) {
            String message = remoteMessage.getNotification().getBody();
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            // Any failure while parsing or handling the payload is logged and dropped, so one bad
            // message cannot stop the service.
            try {
                // The data map becomes the JSON object, its "custom" value (JSON text) a nested
                // object; a push without a JSON "custom" value does not reach the notifier.
                JSONObject json = new JSONObject(remoteMessage.getData());
                json.put("custom", new JSONObject(json.getString("custom")));
                notifier.handlePushMessage(json, getApplicationContext());
                if (remoteMessage.getNotification() != null) {
                    Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }
}
