/*
 * The Facebook SDK's ProfileTracker starts tracking when it is constructed, so this reacts to the
 * first profile change without further setup.
 */
package app.listeners2;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

/*
 * Stops the activity's profile tracker if it is still tracking.
 * */
public class ProfileArrivalTracker extends ProfileTracker {

    public final LoginCallbacks loginCallback;
    public ProfileArrivalTracker(LoginCallbacks loginCallback){
        this.loginCallback = loginCallback;
    }
    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        // The tracker is read from the login activity at each call, so that field must be set
        // before any profile change arrives.
        ProfileTracker tracker = loginCallback.activity.profileTracker;
        if(tracker.isTracking()){
            tracker.stopTracking();
        }
    }

}
