package galteria.views;

import android.accounts.Account;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.trioangle.galteria.R;
import com.willowtreeapps.signinwithapplebutton.view.SignInWithAppleButton;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.userdata.UserDataModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.views.main.subviews.LocActivity;
import galteria.views.signup_login.RegisterActivity;

import j.e.a0;
import j.e.d0;
import j.e.f_2;
import j.e.g_2;
import j.e.j0.u_2;
import j.e.m0.b0;
import j.e.n0.p_2;
import j.e.n0.r_2;
import j.e.n0.s_2;
import j.e.n0.v_2;
import j.e.o_2;
import j.e.z_2;
import j.g.a.c.b.a.e.c.h_2;
import j.q.a.g.e_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import app.base.BaseActivity;
import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.utils.CommonMethods;
import app.utils.RequestCallback;
import app.views.AppleCallback;
import app.views.FacebookAccessTokenTrackerImpl;
import app.views.FacebookProfileTrackerImpl;
import app.views.LoginCallbackImpl;
import app.views.WishListCallback;
import app.views.dialogs.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginActivity extends BaseActivity implements ServiceListener {
    public ImageView backArrow;
    public RelativeLayout facebookLayout,appleLayout,googleLayout;
    public j.g.a.c.b.a.e.a googleApiClient;
    public ApiService apiService;
    public String email, facebookUserId, facebookFirstName, googleUserId, facebookLastName, facebookEmail, fullName, profilePicUrl;
    public int loginAttempts = 1;
    public g_2 callbackManager;
    public f_2 accessTokenTracker;
    public d0 profileTracker;
    public Gson gson;
    public String appleName;
    public String appleId;
    public SignInWithAppleButton appleSignInButton;
    public static final int GOOGLE_SIGN_IN_REQUEST_CODE = 0;
    public Bundle savedState;

    public SessionManager userPrefs;
    public CommonMethods loader;
    public CustomDialog settingsStore;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            //handleSigninResult
            j.g.a.c.e.o.a signInLogger = h_2.a;
            j.g.a.c.b.a.e.b result;
            if (data == null) {
                result = new j.g.a.c.b.a.e.b(null, Status.g);
            } else {
                Status status = data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount signedInAccount = data.getParcelableExtra("googleSignInAccount");
                if (signedInAccount == null) {
                    result = new j.g.a.c.b.a.e.b(null, status == null ? Status.g : status);
                } else {
                    result = new j.g.a.c.b.a.e.b(signedInAccount, Status.e);
                }
            }
            GoogleSignInAccount account = result.b;
            j.g.a.c.o.k_2<GoogleSignInAccount> task = result.a.z0() && account != null ? j.g.a.c.c.a.D(account) : j.g.a.c.c.a.C(j.g.a.c.c.a.G(result.a));
            Log.e("handleSigninResult", "entered");

            try {
                GoogleSignInAccount id_token = task.o(j.g.a.c.e.l.b.class);
                handleGoogleAccount(id_token);

            } catch (j.g.a.c.e.l.b e) {
                Log.w("Google login", "signInResult:failed code=" + e.toString());
                Log.w("Google login", "signInResult:failed code=" + e.a.b + e.getLocalizedMessage());
                handleGoogleAccount(null);

            }
        } else {
            j.e.m0.d.a callback = ((j.e.m0.d) callbackManager).a.get(requestCode);
            if (callback != null)
                callback.a(resultCode, data);
            else {
                synchronized (j.e.m0.d.class) {
                    callback = j.e.m0.d.b.get(requestCode);
                }
                if (callback != null) {
                    callback.a(resultCode, data);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sssocial);
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        sessionManager = appComponent.sessionManagerProvider.get();
        userPrefs = appComponent.sessionManagerProvider.get();
        loader = appComponent.commonMethodsProvider.get();
        settingsStore = appComponent.customDialogProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        gson = appComponent.gsonProvider.get();
        appleSignInButton = findViewById(R.id.sign_in_with_apple_button_white);
        facebookLayout = findViewById(R.id.facebooklogin);
        appleLayout = findViewById(R.id.appleLayout);
        googleLayout = findViewById(R.id.googlelogin);

        RelativeLayout backLayout = findViewById(R.id.socialback);
        backArrow = findViewById(R.id.imgv_back_arrow);

        o_2.i(getApplicationContext());
        callbackManager = new j.e.m0.d();
        accessTokenTracker = new FacebookAccessTokenTrackerImpl(this);
        profileTracker = new FacebookProfileTrackerImpl(this);

        accessTokenTracker.b();
        profileTracker.b();

        //get hash key for facebook
        String FACEBOOK_TERST_HASH_KEY = getString(R.string.packagename);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(FACEBOOK_TERST_HASH_KEY, PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String key_hash = new String(Base64.encode(md.digest(), 0));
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
        v_2 mLoginManager = v_2.a();
        g_2 manager = callbackManager;
        LoginCallbackImpl loginCallback = new LoginCallbackImpl(SocialLoginActivity.this);
        if (!(manager instanceof j.e.m0.d)) {
            throw new j.e.k_2("Unexpected CallbackManager, please use the provided Factory.");
        }
        j.e.m0.d callbackManagerImpl = (j.e.m0.d) manager;
        int loginRequestCode = ((j.e.m0.d.b) null).Login.a();
        s_2 registeredCallback = new s_2(mLoginManager, loginCallback);
        b0.c(registeredCallback, "callback");
        callbackManagerImpl.a.put(loginRequestCode, registeredCallback);

        Log.e("apple login", "apple login" + userPrefs.getLoginSettings().getAppleLogin());
        if (!userPrefs.getLoginSettings().getAppleLogin())
            appleLayout.setVisibility(View.GONE);
        else
            appleLayout.setVisibility(View.VISIBLE);
        if (!userPrefs.getLoginSettings().getGoogleLogin())
            googleLayout.setVisibility(View.GONE);
        else googleLayout.setVisibility(View.VISIBLE);
            if(!userPrefs.getLoginSettings().getFacebookLogin())
                facebookLayout.setVisibility(View.GONE);
        else facebookLayout.setVisibility(View.VISIBLE);

        loader.setupBackArrow(backArrow);
        loader.initialize();

        facebookLayout.setOnClickListener(v -> {
            // log out of any previous Facebook session first
            v_2 logoutManager = v_2.a();
            j.e.a.e(null);
            a0.c(null);
            SharedPreferences.Editor editor = logoutManager.a_4.edit();
            boolean started = false;
            editor.putBoolean("express_login_allowed", false);
            editor.apply();
            v_2 loginManager = v_2.a();
            ComponentActivity activity = SocialLoginActivity.this;
            Collection<String> permissions = Arrays.asList("public_profile", "email");
            if (permissions != null) {
                            for (String permission : permissions) {
                                if (v_2.b(permission)) {
                                    String failMessage = String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization", permission);
                                    throw new j.e.k_2(failMessage);
                                }
                            }
                        }

                        j.e.n0.o_2 behavior = j.e.n0.o_2.NATIVE_WITH_FALLBACK;
                        Set<String> permissionSet = Collections.unmodifiableSet(permissions != null ? new HashSet<>(permissions) : new HashSet<>());
                        j.e.n0.c audience = j.e.n0.c.FRIENDS;
                        HashSet<z_2> loggingBehaviors = o_2.a_4;
                        b0.e();
                        String applicationId = o_2.c_3;
                        String authId = UUID.randomUUID().toString();
                        p_2.d request = new p_2.d(behavior, permissionSet, audience, "rerequest", applicationId, authId);
                        request.f = j.e.a.c();
        b0.c(activity,"activity");
        r_2 protocol = j.e.k0.a.a(activity);
                        if (protocol != null){
                                Bundle extras = r_2.b(request.e);
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("login_behavior", request.a.toString());
                                    jsonObject.put("request_code", p_2.i());
                                    jsonObject.put("permissions", TextUtils.join(",", request.b));
                                    jsonObject.put("default_audience", request.c_3.toString());
                                    jsonObject.put("isReauthorize", request.f);
                                    String str = protocol.c;
                                    if (str != null) {
                                        jsonObject.put("facebookVersion", str);
                                    }
                                    extras.putString("6_extras", jsonObject.toString());
                                } catch (JSONException e2) {
                                }
                                u_2 eventsLogger = protocol.a;
                                if (o_2.a()) {
                                    eventsLogger.a.f("fb_mobile_login_start", null, extras);
                                }
                            }

        int i = ((j.e.m0.d.b) null).Login.a();
            j.e.n0.u_2 callback = new j.e.n0.u_2(loginManager);
            Map<Integer, j.e.m0.d.a> staticCallbacks = j.e.m0.d.b;

            synchronized (j.e.m0.d.class) {
                b0.c(callback, "callback");
                if (!j.e.m0.d.b.containsKey(i)) {
                    j.e.m0.d.b.put(i, callback);
                }
            }
                                            Intent intent = new Intent();
                                            HashSet<z_2> currentLoggingBehaviors = o_2.a_4;
                                            b0.e();
                                            intent.setClass(o_2.i, FacebookActivity.class);
                                            intent.setAction(request.a.toString());
                                            Bundle extras2 = new Bundle();
                                            extras2.putParcelable("request", request);
                                            intent.putExtra("com.facebook.LoginFragment:Request", extras2);
            b0.e();
            if (o_2.i.getPackageManager().resolveActivity(intent, 0) != null) {
                    try {
                            activity.startActivityForResult(intent, p_2.i());
                            started = true;
                    } catch (ActivityNotFoundException e4) {
                    }
            }


                        if (!started) {
                                j.e.k_2 exception = new j.e.k_2("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
                                loginManager.c(activity, p_2.e_2.b.ERROR, null, exception, false, request);
                                throw exception;
                        }



        });

        googleLayout.setOnClickListener(v -> {
                    loginAttempts = 1;
                    j.g.a.c.b.a.e.a gcli = googleApiClient;
                    Intent signInIntent;
                    Context  context = gcli.a_4;
                    int i = j.g.a.c.b.a.e.h_2.a_4[gcli.j() - 1];
                    if (i == 1) {
                        GoogleSignInOptions options = (GoogleSignInOptions) gcli.c_3;
                        h_2.a.a("getFallbackSignInIntent()");
                        signInIntent = h_2.a(context, options);
                        signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    }
                    else if (i != 2) {
                        GoogleSignInOptions options = (GoogleSignInOptions) gcli.c_3;
                        h_2.a.a("getNoImplementationSignInIntent()");
                        signInIntent = h_2.a(context, options);
                        signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                    }
                    else {
        signInIntent = h_2.a(context, (GoogleSignInOptions) gcli.c_3);
    }
        startActivityForResult(signInIntent, 0);
    });

        backArrow.setOnClickListener(v -> finish());
        //get google sigin option
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.c2;
        new HashSet<>();
        new HashMap<>();
        Objects.requireNonNull(defaultOptions, "null reference");
        HashSet<Scope> scopes = new HashSet<>(defaultOptions.b);
        boolean serverAuthCodeRequested = defaultOptions.e;
        boolean forceCodeForRefreshToken = defaultOptions.f;
        boolean idTokenRequested = defaultOptions.d;
        String serverClientId = defaultOptions.g;
        Account account = defaultOptions.c;
        String hostedDomain = defaultOptions.q;
        Map<Integer, j.g.a.c.b.a.e.c.a> extensions = GoogleSignInOptions.A0(defaultOptions.x);
        String logSessionId = defaultOptions.y;
        scopes.add(GoogleSignInOptions.X1);
        scopes.add(GoogleSignInOptions.Y1);
        if (scopes.contains(GoogleSignInOptions.b2)) {
            Scope removableScope = GoogleSignInOptions.a2;
            if (scopes.contains(removableScope)) {
                scopes.remove(removableScope);
            }
        }
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.Z1);
        }
        GoogleSignInOptions gso1 = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
        googleApiClient = new j.g.a.c.b.a.e.a(this, gso1);
        j.q.a.g.a.a = getResources().getString(R.string.appleredirecturl);
        Log.e("apple login","apple session"+ userPrefs.getAppleClientId() );
        j.q.a.d configuration = new j.q.a.d(userPrefs.getAppleClientId(), getResources().getString(R.string.appleredirecturl), "name email");

        AppleCallback handleAppleSignIn = new AppleCallback(this);

        SignInWithAppleButton button = appleSignInButton;
        FragmentManager fragmentManager = getSupportFragmentManager();
        String buttonText = getResources().getString(R.string.sign_apple);
        j.q.a.c appleCallback = new j.q.a.c(handleAppleSignIn);
        String fragmentTag = "SignInWithAppleButton-" + button.getId() + "-SignInWebViewDialogFragment";
        button.a_4.setText(buttonText);
        j.q.a.f_2 webDialogLauncher = new j.q.a.f_2(fragmentManager, fragmentTag, configuration, appleCallback);
        button.setOnClickListener(new e_2(webDialogLauncher));

    }

    public final void handleGoogleAccount(GoogleSignInAccount account) {
        if (account != null) {
            googleUserId = account.b;
            fullName = account.e;
            System.out.println("Get Email : " + account.d);
            if (account.f != null) {
                profilePicUrl = account.f.toString();
            } else {
                profilePicUrl = "";
            }
            email = account.d;
            if ((fullName == null || fullName.equals(""))) {
               loader.hideProgressDialog();
               googleApiClient.i()
                        .b(SocialLoginActivity.this, new WishListCallback(SocialLoginActivity.this));
               return;
            }
            String[] getName = fullName.split("\\s+");
            String firstName = getName[0];
            String lastName = "";
            for (int i = 1; i < getName.length; i++) {
                lastName = lastName + " " + getName[i];
            }
            if (lastName.equals(""))
                lastName = " ";
            Log.e("google details", "firstname" + firstName + lastName + email + "google full name" + fullName + profilePicUrl);
            userPrefs.setEmail(email);
            userPrefs.sharedPreferences.edit().putString("FBID", googleUserId).apply();
            userPrefs.setFirstName(firstName);
            userPrefs.setLastName(lastName);
            userPrefs.sharedPreferences.edit().putString("FBProfilePic", profilePicUrl).apply();
            userPrefs.sharedPreferences.edit().putString("ProfilePic", profilePicUrl).apply();
            userPrefs.sharedPreferences.edit().putString("FBIP", null).apply();

            if (loginAttempts == 1) {
                googleApiClient.i()
                        .b(SocialLoginActivity.this, new WishListCallback(SocialLoginActivity.this));
                String user_id = googleUserId;
                userPrefs.setLoginType("google");
                userPrefs.setSocialLoginId(user_id);
                userPrefs.setSocialLogin(true);
                apiService.socialSignUp(user_id, "google", userPrefs.getDeviceId())
                        .enqueue(new RequestCallback(152, this));
            }
            loginAttempts++;
        } else {
            Toast.makeText(getApplicationContext(), "Unable to get details", Toast.LENGTH_SHORT).show();
            loader.hideProgressDialog();
        }
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String fromWhere) {
        loader.hideProgressDialog();
        if (jsonResp.getStatusMsg().equals("New User")) {
            startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
        } else {
            Log.e("Login", "Login Res" + jsonResp.toString());
            UserDataModel item = gson.fromJson(jsonResp.getStrResponse(), UserDataModel.class);
            userPrefs.setAccessToken(item.getAccessToken());
            userPrefs.setUserId(item.getUserDataList().getId());
            userPrefs.setCurrencyCode(item.getUserDataList().getCountryCode().getCode());
            userPrefs.setCurrencySymbol(item.getUserDataList().getCountryCode().getSymbol());
            userPrefs.setSessionCurrencyCode(item.getUserDataList().getCountryCode().getCode());
            Intent loc = new Intent(getApplicationContext(), LocActivity.class);
            loc.putExtra("location", "entry");
            loc.putExtra("type",2);
            loc.putExtra("deliveryType","test");
            startActivity(loc);
            finish();

            overridePendingTransition(R.anim.ub__slide_in_right, R.anim.ub__slide_out_left);
        }
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String fromWhere) {
    }


    public void handleAppleSignIn(String s) {
        userPrefs.setLoginType("apple");
        userPrefs.setSocialLoginId(s);
        userPrefs.setSocialLogin(true);
        apiService.socialSignUp(s, "apple", userPrefs.getDeviceId())
                .enqueue(new RequestCallback(152, this));
    }
}
