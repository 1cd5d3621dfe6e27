/*
 * Facebook access-token tracker whose change callback does nothing; the activity passed to the
 * constructor is not kept.
 */
package app.listeners2;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

import galteria.views.SocialLoginActivity;

public class SocialLoginCallbacksAdapter extends AccessTokenTracker {
    public SocialLoginCallbacksAdapter(final SocialLoginActivity activity) {
    }


    @Override
    protected void onCurrentAccessTokenChanged(AccessToken from, AccessToken to) {
    }
}
