package app.ui2;

import android.content.Context;
import android.text.TextUtils;

import com.trioangle.galteria.R;

import j.g.b.r.h_2;
import j.g.b.r.q_2;

import org.json.JSONObject;

public final class NotificationListener implements q_2 {
    public final NotificationState state;
    public final Context context;

    public NotificationListener(final NotificationState state, final Context context) {
        this.state = state;
        this.context = context;
    }

    @Override
    public void b(j.g.b.r.a dataSnapshot) {
        System.out.println("Push notification : ");
        try {
            String notificationMsg = j.g.b.r.u.y0.o.a.b(dataSnapshot.a_4.a_4.getValue(), String.class);
            System.out.println("Push notification : "+notificationMsg);
            if (!TextUtils.isEmpty(notificationMsg)) {
                JSONObject json = new JSONObject(notificationMsg);
                state.commonMethods.handleNotification(json, context);
                state.firebaseRef = h_2.a().b(context.getString(R.string.ReleaseKey));
                state.firebaseRef.c("Notification").c(state.sessionManager.preferences.getString("userId", "")).f();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void a(j.g.b.r.b error) {

    }

}
