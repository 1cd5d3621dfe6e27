/*
 * Holds the Firebase references, the listener and the injected services shared with
 * NotificationListener. The session and CommonMethods come from the app component at construction.
 * getData must run before any message arrives, because the listener's error path removes
 * notificationRef, which only getData sets.
 */
package app.ui2;

import android.content.Context;

import app.component.AppComponentImpl;
import app.session.SessionManager;

import galteria.configs.AppController;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.trioangle.galteria.R;

public final class NotificationState {
    public ValueEventListener valueListener;
    public DatabaseReference firebaseRef;
    public CommonMethods commonMethods;
    public DatabaseReference notificationRef;

    public SessionManager sessionManager;


    public NotificationState() {
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        sessionManager = appComponent.cacheProvider.get();
        commonMethods = appComponent.jsonProvider.get();
    }

    /** Listens to this user's notification node; NotificationListener handles a message and removes it. */
    public void getData(Context context) {
        // The root is named by the ReleaseKey string resource, and the user's messages sit under
        // Notification and then the stored userId.
        firebaseRef = FirebaseDatabase.getInstance().getReference(context.getString(R.string.ReleaseKey));
        notificationRef = firebaseRef.child("Notification").child(sessionManager.preferences.getString("userId", ""));
        // The returned listener is kept in valueListener; calling getData again adds a second
        // listener without removing the first.
        valueListener = notificationRef.addValueEventListener(new NotificationListener(this, context));
    }
}
