package app.listeners2;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;

import galteria.views.SocialLoginActivity;

/*
 * Result of the Facebook login of SocialLoginActivity. After a login it asks the Graph API for the
 * signed-in user ("me"); FacebookDetailsCallback takes the answer on to the server's social
 * sign-up.
 * */
public class LoginCallbacks implements FacebookCallback<LoginResult> {
    public final SocialLoginActivity activity;
    public LoginCallbacks(SocialLoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (Profile.getCurrentProfile() == null) {
            // The profile comes after the login: the activity's profile tracker stops once it has it.
            ProfileTracker profileArrival = new ProfileArrivalTracker(this);
            profileArrival.startTracking();
        }
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new FacebookDetailsCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        Log.e("facebook login", "cancelled");
    }

    @Override
    public void onError(FacebookException error) {
        Log.e("facebook login", "failed: " + error);
        Toast.makeText(activity.getApplicationContext(), "Unable to get details", Toast.LENGTH_SHORT).show();
    }
}
