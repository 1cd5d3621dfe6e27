package app.listeners2;

import android.util.Log;
import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import app.session.SessionManager;
import app.ui2.RequestCallback;
import galteria.views.SocialLoginActivity;

/*
 * Answer of the Graph API "me" request that LoginCallbacks sends after a Facebook login: keeps the
 * user's id, names and email (the register form shows them for a new user) and signs up on the
 * server with the Facebook id (request 152, answered in SocialLoginActivity.onSuccess).
 * */
public class FacebookDetailsCallback implements GraphRequest.GraphJSONObjectCallback {

    public final LoginCallbacks loginCallback;
    public FacebookDetailsCallback(LoginCallbacks loginCallback){
        this.loginCallback = loginCallback;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        SocialLoginActivity activity = loginCallback.activity;
        if (object == null || object.optString("id").isEmpty()) {
            Log.e("facebook details", "no user details: " + (response == null ? null : response.getError()));
            Toast.makeText(activity.getApplicationContext(), "Unable to get details", Toast.LENGTH_SHORT).show();
            activity.commonMethods.dismissProgressDialog();
            return;
        }
        activity.facebookUserId = object.optString("id");
        activity.facebookFirstName = object.optString("first_name");
        activity.facebookLastName = object.optString("last_name");
        activity.facebookEmail = object.optString("email");
        Log.e("facebook details", "firstname" + activity.facebookFirstName + activity.facebookLastName + activity.facebookEmail);

        SessionManager session = activity.userPrefs;
        session.setEmail(activity.facebookEmail);
        session.setFirstName(activity.facebookFirstName);
        session.setLastName(activity.facebookLastName);
        session.preferences.edit().putString("FBID", activity.facebookUserId).apply();
        session.setLoginType("facebook");
        session.setSocialLoginId(activity.facebookUserId);
        session.setSocialLogin(true);
        activity.apiService.socialSignUp(activity.facebookUserId, "facebook", session.getDeviceId())
                .enqueue(new RequestCallback(152, activity));
    }
}
