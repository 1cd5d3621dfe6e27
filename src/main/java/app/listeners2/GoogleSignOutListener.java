package app.listeners2;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import galteria.views.SocialLoginActivity;

/*
 * End of the Google sign-out that SocialLoginActivity starts once it has the account's details,
 * so that the next Google sign-in offers the account choice again.
 * */
public class GoogleSignOutListener implements OnCompleteListener<Void> {
    public GoogleSignOutListener(final SocialLoginActivity activity) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.e("google logout", "signed out: " + task.isSuccessful());
    }
}
