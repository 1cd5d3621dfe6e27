package app.listeners2;

import android.net.Uri;
import android.util.Log;

import galteria.views.SocialLoginActivity;

import j.e.a0;
import j.e.d0;
import j.e.m0.b0;
import j.e.m0.x_2;
import j.e.m0.z_2;
import j.e.o_2;

import app.data.SessionManager;

import java.util.Locale;

/*
 * Saves the changed profile's names and picture URL to the session.
 * */
public class ProfilePictureCallback extends d0 {
    public final  SocialLoginActivity activity;
    public ProfilePictureCallback(SocialLoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(a0 oldProfile, a0 newProfile) {

        if(newProfile != null){
            activity.unusedStringB = newProfile.e;
            activity.unusedStringC = newProfile.b;
            activity.unusedStringD = newProfile.d;
            activity.pendingAppleName = newProfile.a_4;

            String accessToken;
            if (j.e.a.c()) {
                accessToken = j.e.a.b().e;
            } else {
                accessToken = "";
            }
            String userId = newProfile.a_4;
            b0.d(userId, "userId");
            int width = Math.max(100, 0);
            int height = Math.max(100, 0);
            if (width == 0 && height == 0) {
                throw new IllegalArgumentException("Either width or height must be greater than 0");
            } else {
                Uri.Builder builder = Uri.parse(x_2.b()).buildUpon().path(String.format(Locale.US, "%s/%s/picture", o_2.c(), userId));
                if (height != 0) {
                    builder.appendQueryParameter("height", String.valueOf(height));
                }

                if (width != 0) {
                    builder.appendQueryParameter("width", String.valueOf(width));
                }

                builder.appendQueryParameter("migration_overrides", "{october_2012:true}");
                // Without a user token, fall back to a client token built from the SDK settings
                if (z_2.w(accessToken)) {
                    b0.e();
                    if (!z_2.w(o_2.e)) {
                        b0.e();
                        if (!z_2.w(o_2.c_3)) {
                            b0.e();
                            String clientToken = o_2.c_3;
                            b0.e();
                            accessToken = clientToken + "|" + o_2.e;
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
                activity.pendingAppleId = builder.build().toString();
            }
            SessionManager prefs = activity.userPrefs;
            j.a.b.a.a.l0(prefs.preferences, "FBFirstName", activity.unusedStringC);
            SessionManager prefs1 = activity.userPrefs;
            j.a.b.a.a.l0(prefs1.preferences, "FBLastName", activity.unusedStringD);
            if (activity.unusedStringA != null && activity.unusedStringA.equals("")){
                activity.unusedStringA.isEmpty();
            }
            SessionManager prefs2 = activity.userPrefs;
            j.a.b.a.a.l0(prefs2.preferences, "FBProfilePic", activity.pendingAppleId);

        }
    }
}
