package app.listeners2;

import j.e.a0;
import j.e.d0;

/*
 * Stops the activity's profile tracker if it is still tracking.
 * */
public class SessionFlushCallback extends d0 {

    public final LoginCallbacks holder;
    public SessionFlushCallback(LoginCallbacks holder){
        this.holder = holder;
    }
    @Override
    public void a(a0 oldProfile, a0 currentProfile) {
        d0 tracker = holder.activity.profileTracker;
        if(tracker.c){
            tracker.b.d(tracker.a_4);
            tracker.c = false;
        }
    }

}
