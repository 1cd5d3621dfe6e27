package app.listeners2;

import android.content.Context;

import app.ui2.NotificationState;
import galteria.views.DeliverAllHomeActivity;

public class FirebaseSignInListener implements j.g.a.c.o.e_2<Object> {

    public final DeliverAllHomeActivity activity;
    public final Context context;

    public FirebaseSignInListener(final DeliverAllHomeActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }


    @Override
    public void onComplete(j.g.a.c.o.k_2<Object> task) {
        if (task.r()) {
            System.out.println("signInWithCustomToken:success");
            activity.sessionManager.sharedPreferences.edit().putBoolean("isFirebaseTokenUpdated", true).apply();
            NotificationState mNotification = new NotificationState();

            mNotification.getData(context);
        } else {
            System.out.println("signInWithCustomToken:success" + task.m());
        }
    }
}
