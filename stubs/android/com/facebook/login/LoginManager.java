/*
 * Stand-in for com.facebook.login.LoginManager (facebook-login 11.1.1, Facebook Login, a sign-in
 * service). The served LoginManager opens FacebookActivity, whose login needs the Facebook app or
 * Facebook's web login; neither can complete a sign-in here. The rest of the served SDK runs:
 * FacebookSdk, CallbackManager, AccessToken, Profile, LoginResult and the trackers.
 *
 * As with the served class, registerCallback hangs the FacebookCallback on the CallbackManager under
 * the login request code, and logInWithReadPermissions starts the login screen (FacebookActivity) for
 * a result with that code, so the answer comes back through the activity's onActivityResult and
 * callbackManager.onActivityResult. The login screen is stood in by StandInFacebookAccount: a RESULT_OK
 * result signs in the chosen account the way the served LoginManager finishes a login (the account's
 * AccessToken and Profile become current, then the callback's onSuccess with a LoginResult granting the
 * requested permissions); any other result, or no account chosen, ends in onCancel(). The result data
 * is not read.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.StandInFacebookAccount;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static LoginManager instance;

    /** The permissions of the login in progress. */
    private Set<String> requestedPermissions = Collections.emptySet();

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                (resultCode, data) -> finishLogin(resultCode, callback));
    }

    /** Signs the current user out on this device. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** Starts the login screen for a result with the login request code. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        requestedPermissions = permissions == null ? new HashSet<>() : new HashSet<>(permissions);
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.setAction(LoginBehavior.NATIVE_WITH_FALLBACK.toString());
        activity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    private boolean finishLogin(int resultCode, FacebookCallback<LoginResult> callback) {
        StandInFacebookAccount account = StandInFacebookAccount.chosen();
        if (resultCode != Activity.RESULT_OK || account == null) {
            callback.onCancel();
            return true;
        }
        Set<String> granted = new HashSet<>(requestedPermissions);
        Date now = new Date();
        AccessToken token = new AccessToken(account.token(), FacebookSdk.getApplicationId(), account.id, granted,
                new HashSet<>(), new HashSet<>(), AccessTokenSource.WEB_VIEW,
                new Date(now.getTime() + 60 * DAY_MILLIS), now, new Date(now.getTime() + 90 * DAY_MILLIS));
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(account.id, account.firstName, null, account.lastName, account.name(), null));
        callback.onSuccess(new LoginResult(token, granted, new HashSet<>()));
        return true;
    }
}
