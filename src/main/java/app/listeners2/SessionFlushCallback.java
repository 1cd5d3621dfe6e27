package app.listeners2;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

/*
 * Stops the activity's profile tracker if it is still tracking.
 * */
public class SessionFlushCallback extends ProfileTracker {

    public final LoginCallbacks holder;
    public SessionFlushCallback(LoginCallbacks holder){
        this.holder = holder;
    }
    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        ProfileTracker tracker = holder.activity.profileTracker;
        if(tracker.isTracking()){
            tracker.stopTracking();
        }
    }

}
