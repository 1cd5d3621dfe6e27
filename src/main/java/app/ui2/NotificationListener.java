/*
 * Reacts to changes on the user's notification node in Firebase. A non-empty string value is
 * parsed as JSON and passed to handlePushMessage, and then the node is removed. That removal fires
 * another change with a null value, which the empty check skips. An exception during parsing or
 * handling also removes the node, through the reference NotificationState stored.
 */
package app.ui2;

import android.content.Context;
import android.text.TextUtils;

import com.trioangle.galteria.R;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONObject;

public final class NotificationListener implements ValueEventListener {
    public final NotificationState state;
    public final Context context;

    public NotificationListener(final NotificationState state, final Context context) {
        this.state = state;
        this.context = context;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        System.out.println("Push notification : ");
        try {
            String notificationMsg = dataSnapshot.getValue(String.class);
            System.out.println("Push notification : "+notificationMsg);
            if (!TextUtils.isEmpty(notificationMsg)) {
                JSONObject json = new JSONObject(notificationMsg);
                state.commonMethods.handlePushMessage(json, context);
                // Builds the reference again from the ReleaseKey resource and the current userId,
                // instead of reusing state.notificationRef, and overwrites state.firebaseRef.
                state.firebaseRef = FirebaseDatabase.getInstance().getReference(context.getString(R.string.ReleaseKey));
                state.firebaseRef.child("Notification").child(state.sessionManager.preferences.getString("userId", "")).removeValue();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A message that cannot be handled is removed too, so it is not handled again.
            state.notificationRef.removeValue();
        }
    }

    /**
     * Cancellation is ignored, so the listener stops silently.
     */
    @Override
    public void onCancelled(DatabaseError error) {

    }

}
