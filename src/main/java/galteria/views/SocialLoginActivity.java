/*
 * Presents Facebook, Google and Apple sign-in options, shows only those the stored app settings
 * enable, and turns each provider's result into a social sign-up request to the backend. Google
 * results come back through onActivityResult with request code 0 and pass to handleGoogleAccount,
 * which saves the profile in the session and sends the account's ID token. Facebook results are
 * forwarded to the shared CallbackManager, which hands them to the LoginCallbacks registered in
 * onCreate. The Apple button opens a web dialog whose result goes to a SocialLoginCallback, and
 * handleAppleSignIn sends an Apple authorization code the same way Google's token is sent. Backend
 * answers arrive in onSuccess or onFailure, which open registration, show the server's message, or
 * store the access token and move on to the location screen.
 */
package galteria.views;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.trioangle.galteria.R;
import com.willowtreeapps.signinwithapplebutton.SignInWithAppleCallbackKt;
import com.willowtreeapps.signinwithapplebutton.SignInWithAppleConfiguration;
import com.willowtreeapps.signinwithapplebutton.SignInWithAppleResult;
import com.willowtreeapps.signinwithapplebutton.SignInWithAppleService;
import com.willowtreeapps.signinwithapplebutton.view.SignInWithAppleButton;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.userdata.UserDataModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.views.main.subviews.LocActivity;
import galteria.views.signup_login.RegisterActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import app.ui.BaseActivity;
import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui2.CommonMethods;
import app.listeners2.LoginCallbacks;
import app.listeners2.ProfilePictureCallback;
import app.listeners2.SocialLoginCallback;
import app.listeners2.SocialLoginCallbacksAdapter;
import app.listeners2.GoogleSignOutListener;
import app.ui2.RequestCallback;
import app.login.dialog.CustomDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements ServiceListener because each RequestCallback built here is given this activity, so
 * socialSignUp responses come back to onSuccess and onFailure.
 */
public class SocialLoginActivity extends BaseActivity implements ServiceListener {
    public ImageView backArrow;
    public RelativeLayout facebookLayout,appleLayout,googleLayout;
    public GoogleSignInClient googleApiClient;
    public ApiService apiService;
    public String email, facebookUserId, facebookFirstName, googleUserId, facebookLastName, facebookEmail, fullName, profilePicUrl;
    /**
     * Reset to 1 on every Google button tap; handleGoogleAccount calls the server only while it is
     * 1 and then increments it, so a second result without a new tap is not sent again.
     */
    public int loginAttempts = 1;
    public CallbackManager callbackManager;
    public AccessTokenTracker accessTokenTracker;
    public ProfileTracker profileTracker;
    public Gson gson;
    public String appleName;
    public String appleId;
    public SignInWithAppleButton appleSignInButton;
    /**
     * Google's sign-in intent uses request code 0; onActivityResult hands every other code to the
     * Facebook CallbackManager.
     */
    public static final int GOOGLE_SIGN_IN_REQUEST_CODE = 0;
    public Bundle savedState;

    public SessionManager userPrefs;
    public CommonMethods commonMethods;
    public CustomDialog customDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches depend on the request code: a Facebook result arriving with code 0 would
        // be read as a Google result instead.
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            //handleSigninResult
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            Log.e("handleSigninResult", "entered");

            try {
                // getResult throws ApiException when sign-in failed or was cancelled, so the catch
                // path covers both.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                handleGoogleAccount(account);

            } catch (ApiException e) {
                Log.w("Google login", "signInResult:failed code=" + e.toString());
                Log.w("Google login", "signInResult:failed code=" + e.getStatusCode() + e.getLocalizedMessage());
                // A null account makes handleGoogleAccount show "Unable to get details" and
                // dismiss the progress dialog.
                handleGoogleAccount(null);

            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sssocial);
        // userPrefs and local come from the same cacheProvider, and every service used below is
        // taken from the app component before any click handler can run.
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        local = appComponent.cacheProvider.get();
        userPrefs = appComponent.cacheProvider.get();
        commonMethods = appComponent.jsonProvider.get();
        customDialog = appComponent.dataProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        gson = appComponent.gsonProvider.get();
        appleSignInButton = findViewById(R.id.sign_in_with_apple_button_white);
        facebookLayout = findViewById(R.id.facebooklogin);
        appleLayout = findViewById(R.id.appleLayout);
        googleLayout = findViewById(R.id.googlelogin);

        RelativeLayout backLayout = findViewById(R.id.socialback);
        backArrow = findViewById(R.id.imgv_back_arrow);

        // The SDK is initialised before the CallbackManager and trackers are created; both
        // trackers start here and are stopped in onDestroy.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        accessTokenTracker = new SocialLoginCallbacksAdapter(this);
        profileTracker = new ProfilePictureCallback(this);

        accessTokenTracker.startTracking();
        profileTracker.startTracking();

        //get hash key for facebook
        String packageName = getString(R.string.packagename);
        try {
            // For each signing certificate, takes a SHA digest of its bytes and Base64-encodes it
            // into the logged key hash; a missing package or algorithm is only logged and onCreate
            // goes on.
            PackageInfo info = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String key_hash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                System.out.println("hash key value" + key_hash);
                Log.e("hash key", key_hash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        //login with facebook call back method
        LoginManager mLoginManager = LoginManager.getInstance();
        // Registering the callback on the same CallbackManager that onActivityResult forwards to
        // is what delivers Facebook login results to LoginCallbacks.
        LoginCallbacks loginCallback = new LoginCallbacks(SocialLoginActivity.this);
        mLoginManager.registerCallback(callbackManager, loginCallback);

        Log.e("apple login", "apple login" + userPrefs.getAppSettings().getAppleLogin());
        // Each provider's layout is shown only when the matching flag in the stored app settings
        // is true.
        if (!userPrefs.getAppSettings().getAppleLogin())
            appleLayout.setVisibility(View.GONE);
        else
            appleLayout.setVisibility(View.VISIBLE);
        if (!userPrefs.getAppSettings().getGoogleLogin())
            googleLayout.setVisibility(View.GONE);
        else googleLayout.setVisibility(View.VISIBLE);
            if(!userPrefs.getAppSettings().getFacebookLogin())
                facebookLayout.setVisibility(View.GONE);
        else facebookLayout.setVisibility(View.VISIBLE);

        commonMethods.rotateArrowForLayout(backArrow);
        commonMethods.fetchFcmToken();

        facebookLayout.setOnClickListener(v -> {
            // log out of any previous Facebook session first
            LoginManager.getInstance().logOut();
            // Asks only for public_profile and email; the result returns through onActivityResult
            // with a code other than 0.
            LoginManager.getInstance().logInWithReadPermissions(SocialLoginActivity.this, Arrays.asList("public_profile", "email"));
        });

        googleLayout.setOnClickListener(v -> {
                    // googleApiClient is assigned later in onCreate, before any tap can reach this
                    // listener.
                    loginAttempts = 1;
                    Intent signInIntent = googleApiClient.getSignInIntent();
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
    });

        backArrow.setOnClickListener(v -> finish());
        //get google sigin option
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().requestProfile().build();
        // The options ask for an ID token for the web client id together with email and profile,
        // so account.getIdToken is available in handleGoogleAccount.
        googleApiClient = GoogleSignIn.getClient(this, signInOptions);
        Log.e("apple login","apple session"+ userPrefs.getAppleClientId() );
        // Uses the Apple client id stored in the session, the redirect URL from resources, and the
        // "name email" scope.
        SignInWithAppleConfiguration configuration = new SignInWithAppleConfiguration(userPrefs.getAppleClientId(), getResources().getString(R.string.appleredirecturl), "name email");

        SocialLoginCallback appleSignInCallback = new SocialLoginCallback(this);

        SignInWithAppleButton button = appleSignInButton;
        FragmentManager fragmentManager = getSupportFragmentManager();
        String buttonText = getResources().getString(R.string.sign_apple);
        // Converts the SocialLoginCallback into the Kotlin function type that
        // SignInWithAppleService expects.
        Function1<SignInWithAppleResult, Unit> appleCallback = SignInWithAppleCallbackKt.toFunction(appleSignInCallback);
        // The tag includes the button id, e.g. id 42 gives
        // "SignInWithAppleButton-42-SignInWebViewDialogFragment", which keeps the dialog
        // fragment's tag tied to this button.
        String fragmentTag = "SignInWithAppleButton-" + button.getId() + "-SignInWebViewDialogFragment";
        ((TextView) button.findViewById(com.willowtreeapps.signinwithapplebutton.R.id.textView)).setText(buttonText);
        // The service shows the Apple web dialog through the activity's fragment manager on each
        // tap of the Apple button.
        SignInWithAppleService webDialogLauncher = new SignInWithAppleService(fragmentManager, fragmentTag, configuration, appleCallback);
        button.setOnClickListener(v -> webDialogLauncher.show());

    }

    /**
     * Called from onActivityResult with the signed-in account, or with null when the result
     * failed; on success it saves the profile to the session and, on the first attempt, starts the
     * server sign-up.
     */
    public final void handleGoogleAccount(GoogleSignInAccount account) {
        if (account != null) {
            googleUserId = account.getId();
            fullName = account.getDisplayName();
            System.out.println("Get Email : " + account.getEmail());
            // Without a photo the stored profile picture becomes an empty string rather than null.
            if (account.getPhotoUrl() != null) {
                profilePicUrl = account.getPhotoUrl().toString();
            } else {
                profilePicUrl = "";
            }
            email = account.getEmail();
            // With no display name the user is signed out and nothing is saved or sent, so the
            // next tap starts sign-in again.
            if ((fullName == null || fullName.equals(""))) {
               commonMethods.dismissProgressDialog();
               googleApiClient.signOut()
                        .addOnCompleteListener(SocialLoginActivity.this, new GoogleSignOutListener(SocialLoginActivity.this));
               return;
            }
            // Splits on runs of whitespace: "Ada Mary Lovelace" gives firstName "Ada" and lastName
            // " Mary Lovelace", each later word added after a space.
            String[] getName = fullName.split("\\s+");
            String firstName = getName[0];
            String lastName = "";
            for (int i = 1; i < getName.length; i++) {
                lastName = lastName + " " + getName[i];
            }
            // A one-word name such as "Ada" leaves lastName empty, so it is stored as a single
            // space instead.
            if (lastName.equals(""))
                lastName = " ";
            Log.e("google details", "firstname" + firstName + lastName + email + "google full name" + fullName + profilePicUrl);
            // The Google user id and picture are stored under the same preference keys as the
            // Facebook login uses.
            userPrefs.setEmail(email);
            userPrefs.preferences.edit().putString("FBID", googleUserId).apply();
            userPrefs.setFirstName(firstName);
            userPrefs.setLastName(lastName);
            userPrefs.preferences.edit().putString("FBProfilePic", profilePicUrl).apply();
            userPrefs.preferences.edit().putString("ProfilePic", profilePicUrl).apply();
            userPrefs.preferences.edit().putString("FBIP", null).apply();

            // Signs out of Google right after reading the account, then records google as the
            // login type and the ID token as the social login id before the request is queued.
            if (loginAttempts == 1) {
                googleApiClient.signOut()
                        .addOnCompleteListener(SocialLoginActivity.this, new GoogleSignOutListener(SocialLoginActivity.this));
                // the server takes the account from Google's ID token, which it verifies
                String idToken = account.getIdToken();
                userPrefs.setLoginType("google");
                userPrefs.setSocialLoginId(idToken);
                userPrefs.setSocialLogin(true);
                apiService.socialSignUp(idToken, "google", userPrefs.getDeviceId())
                        .enqueue(new RequestCallback(152, this));
            }
            // Incremented whether or not the request was sent, e.g. after one tap and one result
            // it is 2, so later results skip the server call.
            loginAttempts++;
        } else {
            Toast.makeText(getApplicationContext(), "Unable to get details", Toast.LENGTH_SHORT).show();
            commonMethods.dismissProgressDialog();
        }
    }

    /**
     * Dismisses the progress dialog first so every branch leaves the screen usable.
     */
    @Override
    public void onSuccess(JsonResponse jsonResp, String fromWhere) {
        commonMethods.dismissProgressDialog();
        // "New User" is checked before the success flag, so that status always opens registration,
        // and this activity stays open behind it.
        if (jsonResp.getStatusMsg().equals("New User")) {
            startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
        } else if (!jsonResp.isSuccess()) {
            Toast.makeText(getApplicationContext(), jsonResp.getStatusMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Log.e("Login", "Login Res" + jsonResp.toString());
            // The raw response string is parsed into UserDataModel; the access token, user id and
            // currency code and symbol are then saved to the session.
            UserDataModel item = gson.fromJson(jsonResp.getStrResponse(), UserDataModel.class);
            userPrefs.setAccessToken(item.getAccessToken());
            userPrefs.setUserId(item.getUserDataList().getId());
            userPrefs.setCurrencyCode(item.getUserDataList().getCountryCode().getCode());
            userPrefs.setCurrencySymbol(item.getUserDataList().getCountryCode().getSymbol());
            userPrefs.setCurrencyCode(item.getUserDataList().getCountryCode().getCode());
            // Opens the location screen with entry-type extras and finishes this activity so back
            // does not return to the login choices.
            Intent loc = new Intent(getApplicationContext(), LocActivity.class);
            loc.putExtra("location", "entry");
            loc.putExtra("type",2);
            loc.putExtra("deliveryType","test");
            startActivity(loc);
            finish();

            // Applies the slide animation to the transition started just above.
            overridePendingTransition(R.anim.ub__slide_in_right, R.anim.ub__slide_out_left);
        }
    }

    /**
     * Any request failure only dismisses the progress dialog and shows the server's status
     * message.
     */
    @Override
    public void onFailure(JsonResponse jsonResp, String fromWhere) {
        commonMethods.dismissProgressDialog();
        Toast.makeText(getApplicationContext(), jsonResp.getStatusMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops the token and profile trackers started in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }


    /**
     * Saves apple as the login type and the authorization code as the social login id, then sends
     * the code to the same sign-up endpoint used for Google, with the device id.
     */
    public void handleAppleSignIn(String authorizationCode) {
        userPrefs.setLoginType("apple");
        userPrefs.setSocialLoginId(authorizationCode);
        userPrefs.setSocialLogin(true);
        apiService.socialSignUp(authorizationCode, "apple", userPrefs.getDeviceId())
                .enqueue(new RequestCallback(152, this));
    }
}
