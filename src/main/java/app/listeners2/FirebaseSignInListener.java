/*
 * Completion handler for a Firebase custom-token sign-in. On success it sets a flag in the
 * activity's session preferences and then asks a new NotificationState to fetch data with the
 * stored context; on failure it only prints the task's exception.
 */
package app.listeners2;

import android.content.Context;

import app.ui2.NotificationState;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import galteria.views.DeliverAllHomeActivity;

public class FirebaseSignInListener implements OnCompleteListener<AuthResult> {

    public final DeliverAllHomeActivity activity;
    public final Context context;

    public FirebaseSignInListener(final DeliverAllHomeActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }


    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            System.out.println("signInWithCustomToken:success");
            // apply() writes the isFirebaseTokenUpdated flag asynchronously, so this call does not
            // block the main thread.
            activity.session.preferences.edit().putBoolean("isFirebaseTokenUpdated", true).apply();
            NotificationState mNotification = new NotificationState();

            mNotification.getData(context);
        } else {
            System.out.println("signInWithCustomToken:success" + task.getException());
        }
    }
}
