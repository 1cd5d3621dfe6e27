/*
 * When the current Facebook profile changes to a non-null one, it copies the name parts and id
 * onto SocialLoginActivity fields, builds a Graph API picture URL for that user id, and writes
 * first name, last name and that URL to the activity's shared preferences. The URL carries the
 * active user token if there is one, otherwise a client token from the SDK settings, otherwise no
 * token. A null new profile changes nothing.
 */
package app.listeners2;

import android.net.Uri;
import android.util.Log;

import galteria.views.SocialLoginActivity;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.internal.ServerProtocol;
import com.facebook.internal.Utility;
import com.facebook.internal.Validate;

import java.util.Locale;

/*
 * Saves the changed profile's names and picture URL to the session.
 * */
public class ProfilePictureCallback extends ProfileTracker {
    /**
     * The activity's public fields and userPrefs receive the profile data directly.
     */
    public final  SocialLoginActivity activity;
    public ProfilePictureCallback(SocialLoginActivity activity){
        this.activity = activity;
    }

    /**
     * Called by the ProfileTracker base while tracking; oldProfile is not read.
     */
    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {

        if(newProfile != null){
            activity.fullName = newProfile.getName();
            activity.facebookFirstName = newProfile.getFirstName();
            activity.facebookLastName = newProfile.getLastName();
            activity.facebookUserId = newProfile.getId();

            String accessToken;
            // Only an active token is used; an expired one leaves the string empty, so the
            // fallback below runs.
            if (AccessToken.isCurrentAccessTokenActive()) {
                accessToken = AccessToken.getCurrentAccessToken().getToken();
            } else {
                accessToken = "";
            }
            String userId = newProfile.getId();
            // Throws on a missing id after the four fields above are already set but before any
            // preference is written.
            Validate.notNullOrEmpty(userId, "userId");
            // Both max(100, 0) calls give 100, so the URL asks for a 100 by 100 picture.
            int width = Math.max(100, 0);
            int height = Math.max(100, 0);
            if (width == 0 && height == 0) {
                throw new IllegalArgumentException("Either width or height must be greater than 0");
            } else {
                // The path is "<graph version>/<user id>/picture" on the Graph base URL; Locale.US
                // keeps the formatting independent of the device locale.
                Uri.Builder builder = Uri.parse(ServerProtocol.getGraphUrlBase()).buildUpon().path(String.format(Locale.US, "%s/%s/picture", FacebookSdk.getGraphApiVersion(), userId));
                if (height != 0) {
                    builder.appendQueryParameter("height", String.valueOf(height));
                }

                if (width != 0) {
                    builder.appendQueryParameter("width", String.valueOf(width));
                }

                builder.appendQueryParameter("migration_overrides", "{october_2012:true}");
                // Without a user token, fall back to a client token built from the SDK settings
                if (Utility.isNullOrEmpty(accessToken)) {
                    Validate.sdkInitialized();
                    if (!Utility.isNullOrEmpty(FacebookSdk.getClientToken())) {
                        Validate.sdkInitialized();
                        if (!Utility.isNullOrEmpty(FacebookSdk.getApplicationId())) {
                            Validate.sdkInitialized();
                            String applicationId = FacebookSdk.getApplicationId();
                            Validate.sdkInitialized();
                            // The client token takes the form "applicationId|clientToken"; for
                            // example, app id 123 and client token abc give "123|abc".
                            accessToken = applicationId + "|" + FacebookSdk.getClientToken();
                            builder.appendQueryParameter("access_token", accessToken);
                        } else {
                            Log.d("ImageRequest", "Needs access token to fetch profile picture. Without an access token a default silhoutte picture is returned");
                        }
                    } else {
                        Log.d("ImageRequest", "Needs access token to fetch profile picture. Without an access token a default silhoutte picture is returned");
                    }
                } else {
                    builder.appendQueryParameter("access_token", accessToken);
                }
                // The URL is stored even when no token could be added.
                activity.profilePicUrl = builder.build().toString();
            }
            // Each preference uses its own editor and apply(), so the three writes are separate
            // and reach disk asynchronously.
            activity.userPrefs.preferences.edit().putString("FBFirstName", activity.facebookFirstName).apply();
            activity.userPrefs.preferences.edit().putString("FBLastName", activity.facebookLastName).apply();
            if (activity.facebookEmail != null && activity.facebookEmail.equals("")){
                activity.facebookEmail.isEmpty();
            }
            activity.userPrefs.preferences.edit().putString("FBProfilePic", activity.profilePicUrl).apply();

        }
    }
}
