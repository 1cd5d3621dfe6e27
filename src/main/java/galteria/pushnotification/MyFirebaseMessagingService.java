package galteria.pushnotification;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import galteria.configs.AppController;

import j.g.b.b0.v_2;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui2.CommonMethods;

import org.json.JSONObject;

/**
 * Logs every push; only a non-empty z0() map is handed to the notifier.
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
    public void onMessageReceived(v_2 remoteMessage) {
        Log.e(TAG, "Message Notification remoteMessage: " + remoteMessage.toString());
        if (remoteMessage.A0() != null) {
            String message = remoteMessage.A0().a;
            Log.e(TAG, "Message Notification Body: " + remoteMessage.A0().a);
        }
        if (remoteMessage.z0().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.z0().toString());
            // Any failure while parsing or handling the payload is logged and dropped, so one bad
            // message cannot stop the service.
            try {
                // The map's toString() text is parsed; if that is not valid JSON, the notifier is
                // not called.
                JSONObject json = new JSONObject(remoteMessage.z0().toString());
                notifier.handleDataMessage(json, getApplicationContext());
                if (remoteMessage.A0() != null) {
                    Log.e(TAG, "Notification Body: " + remoteMessage.A0().a);
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }
}
