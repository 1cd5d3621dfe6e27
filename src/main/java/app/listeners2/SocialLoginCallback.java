package app.listeners2;

import android.util.Log;
import android.widget.Toast;

import com.willowtreeapps.signinwithapplebutton.SignInWithAppleCallback;

import galteria.views.SocialLoginActivity;

/*
 * Result of the Sign in with Apple dialog of SocialLoginActivity: the authorization code goes on to
 * the server's social sign-up.
 * */
public class SocialLoginCallback implements SignInWithAppleCallback {
    public final SocialLoginActivity activity;

    public SocialLoginCallback(final SocialLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSignInWithAppleSuccess(String authorizationCode) {
        activity.handleAppleSignIn(authorizationCode);
    }

    @Override
    public void onSignInWithAppleFailure(Throwable error) {
        Log.e("apple login", "failed: " + error);
        Toast.makeText(activity.getApplicationContext(), "Unable to get details", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSignInWithAppleCancel() {
        Log.e("apple login", "cancelled");
    }
}
