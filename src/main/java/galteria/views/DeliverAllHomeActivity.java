/*
 * The main home screen behind a bottom navigation bar. onCreate picks the first tab and fragment
 * from the "type" intent extra, then starts a two-step server exchange. First the device id is
 * sent as request 120; a status code of "1" then triggers common-data request 147. That reply
 * supplies a Stripe publishable key and a Firebase custom token, which are stored, used to sign in
 * to Firebase, and followed by Stripe setup. onResume can switch tabs again from static flags or a
 * stored refresh flag.
 */
package galteria.views;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.interfaces.ActivityListener;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.views.main.fragments.DeliverHomeFragment;
import galteria.views.main.fragments.HomeFragment;
import galteria.views.main.fragments.orders.OrderFragment;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.ImageLoader;
import app.ui2.RequestCallback;
import app.listeners2.FirebaseSignInListener;
import app.listeners2.HomeNavListener;
import app.listeners2.HomeNavReselectListener;
import app.views.PushReceiver;
import app.login.dialog.CustomDialog;
import app.home.listeners.SettingsFragment;

public class DeliverAllHomeActivity extends BaseActivity implements ServiceListener, ActivityListener {
    public ApiService apiService;
    public SessionManager session;
    public AlertDialog errorDialog;
    public CommonMethods commonMethods;
    public BroadcastReceiver pushReceiver;
    public Fragment currentFragment = null;
    /**
     * type holds the "type" extra, or "" when it is absent. currentTabTag is compared with "home"
     * in onBackPressed to decide whether back closes the home overlay.
     */
    public String type = "", currentTabTag = "home";
    /**
     * This counts exit presses; once it reaches 1, the next back press leaves.
     */
    public int backPressCount = 0;
    public BottomNavigationViewEx bottomNav;
    /**
     * These are public and static, so they can be set from outside this instance. onResume reads
     * the first two; isFetching is not read here.
     */
    public static boolean placeOrderPending, placeOrderRequested, isFetching;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deliverhome);
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        local = appComponent.cacheProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        commonMethods = appComponent.jsonProvider.get();
        CustomDialog customDialog = appComponent.dataProvider.get();
        CustomDialog localeCustomDialog = appComponent.dataProvider.get();
                session = appComponent.cacheProvider.get();
        Gson gson = appComponent.gsonProvider.get();
        ImageLoader picasso = appComponent.imageLoaderProvider.get();
        ButterKnife.bind(this);
        commonMethods.fetchFcmToken();
        // One OK dialog is created up front and reused for every error message shown by onSuccess
        // and onFailure.
        errorDialog = commonMethods.createOkDialog(this);
        type = getIntent().getStringExtra("type");
        System.out.println("typeinMainOncreate" + type);
        // A missing extra becomes "", which falls through to the default home fragment below.
        if (type == null)
            type = "";
        bottomNav = (BottomNavigationViewEx) findViewById(R.id.navigation);
        // The tab is selected before the navigation listeners are attached below, so only the
        // highlighted item changes and HomeNavListener does not run for this initial choice.
        if ("placeorder".equals(type))
            bottomNav.setSelectedItemId(R.id.tab_orders);
        else if ("account".equals(type))
            bottomNav.setSelectedItemId(R.id.tab_settings);

        if (currentFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(currentFragment);
            fragmentTransaction.commit();
        }

        bottomNav.setOnNavigationItemSelectedListener(new HomeNavListener(this));
        bottomNav.setOnNavigationItemReselectedListener(new HomeNavReselectListener(this));

        // For example, "placeorder" shows OrderFragment, "account" shows SettingsFragment, and
        // "search" leaves the frame empty. Anything else, "" included, shows DeliverHomeFragment
        // when the session is deliver-all and HomeFragment otherwise.
        if ("placeorder".equals(type)) {
            currentFragment = new OrderFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout, currentFragment);
            fragmentTransaction.commit();
        } else if ("search".equals(type)) {
            // no fragment is added for search
        } else if ("account".equals(type)) {
            currentFragment = new SettingsFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout, currentFragment);
            fragmentTransaction.commit();
        } else {
            if (session.isDeliverAll()) {
                currentFragment = new DeliverHomeFragment();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, currentFragment);
                fragmentTransaction.commit();
            } else {
                currentFragment = new HomeFragment();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, currentFragment);
                fragmentTransaction.commit();
            }
        }

        // onSuccess switches on getRequestCode, and 120 is the code it expects for this call's
        // reply.
        apiService.updateDeviceId(session.getUserType(),
                session.getAccessToken(), "2", session.getDeviceId())
                .enqueue(new RequestCallback(120, this));

        // The receiver is created once here, but it is registered for the "pushNotification"
        // broadcast only in onResume and removed in onPause, so pushes reach it only while the
        // screen is resumed.
        pushReceiver = new PushReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("DeliverAllHome", "DeliveryAllHomeActivity");
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
        // The extra is re-read on every resume, then overwritten below when a flag is set.
        type = getIntent().getStringExtra("type");
        Log.e("type", "type msg" + type);
        // Either static flag selects the orders tab. Because the navigation listener is attached
        // by now, this selection goes through HomeNavListener.
        if(placeOrderPending) {
            Log.e("placeOrder", "placeOrderpage");
            type = "placeorder";
            bottomNav.setSelectedItemId(R.id.tab_orders);
            currentFragment = new OrderFragment();
        }
        if(placeOrderRequested) {
            Log.e("placeOrder", "placeOrderpage");
            type = "placeorder";
            bottomNav.setSelectedItemId(R.id.tab_orders);
            currentFragment = new OrderFragment();
        }
        // When the stored RefreshHome flag is true, it is reset through setRefreshHome and the
        // home fragment is rebuilt and swapped into the frame, chosen by isDeliverAll as in
        // onCreate.
        if (session.preferences.getBoolean("RefreshHome", false)) {
            Log.e("home page received", "back from home page");
            session.setRefreshHome(false);
            type = "home";
            if (session.isDeliverAll()) {
                currentFragment = new DeliverHomeFragment();
            } else {
                currentFragment = new HomeFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, currentFragment).commit();
        }
    }

    /**
     * This runs for each request made with this activity as listener; the progress dialog is
     * dismissed first, whatever the outcome.
     */
    @Override
    public void onSuccess(JsonResponse jsonResp, String msg) {
        commonMethods.dismissProgressDialog();
        // An offline response only shows its message, and only when that message is non-empty; no
        // request-specific handling runs.
        if (!jsonResp.isOnline()) {
            if (!TextUtils.isEmpty(msg))
                commonMethods.showDialogMessage(this, errorDialog, msg);
        } else {
            switch (jsonResp.getRequestCode()) {
                case 120:
                    // Only status code "1" goes on to the common-data call; any other code ends
                    // the chain without a message.
                    if (jsonResp.getStatusCode().equals("1")) {
                        apiService.commonData(session.getAccessToken())
                                .enqueue(new RequestCallback(147, this));
                    }
                    break;
                case 147:
                    if (jsonResp.isSuccess()) {
                        Log.e("JsonRes", "JsonRes" + jsonResp);
                        commonMethods.dismissProgressDialog();
                        Log.e("stripe", "stripe public key" + commonMethods.getJsonValue(jsonResp.getStrResponse(), "stripe_publish_key", String.class));
                        // Values are read from the raw response text and written with apply. apply
                        // saves asynchronously but updates the in-memory preferences at once, so
                        // the getString below already sees the token.
                        session.preferences.edit().putString("StripePublishKey", (String) commonMethods.getJsonValue(jsonResp.getStrResponse(),
                                "stripe_publish_key", String.class)).apply();
                        session.preferences.edit().putString("firebaseCustomToken", (String) commonMethods.getJsonValue(
                                jsonResp.getStrResponse(),
                                "firebase_token",
                                String.class)).apply();

                        // sign in to Firebase with the stored custom token
                        FirebaseAuth auth = FirebaseAuth.getInstance();
                        String customToken = session.preferences.getString("firebaseCustomToken", "");
                        // Registering the listener with the activity ties it to this activity's
                        // lifecycle, so the Tasks API drops the callback once the activity stops.
                        auth.signInWithCustomToken(customToken).addOnCompleteListener(this,
                                new FirebaseSignInListener(this, this));
                        Boolean status = session.preferences.getBoolean("isFirebaseTokenUpdated",
                                false);

                        // Stripe setup is wrapped so that an exception only prints a stack trace
                        // and does not escape the network callback.
                        try {
                            commonMethods.initStripe(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                default:
                    commonMethods.dismissProgressDialog();
                    break;
            }
        }

    }

    /**
     * getInstance and getRes implement ActivityListener by returning this activity and its
     * resources.
     */
    @Override
    public DeliverAllHomeActivity getInstance() {
        return this;
    }

    @Override
    public Resources getRes() {
        return getResources();
    }

    @Override
    public void onBackPressed() {
        // Order matters here. An overlay shown on the home tab is hidden first; otherwise the
        // first press shows the exit toast, and any later press calls finishAffinity, which
        // finishes this activity and those below it in the task that share its affinity.
        if ("home".equals(currentTabTag) && HomeFragment.isOverlayShown)
            HomeFragment.hideOverlay();
        else if (backPressCount >= 1)
            finishAffinity();
        else {
            backPressCount++;
            Toast.makeText(this, getResources().getString(R.string.exit), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFailure(JsonResponse jsonResponse, String msg) {
        // Only the response's status message is shown, and nothing is shown when it is empty.
        if (!TextUtils.isEmpty(jsonResponse.getStatusMsg()))
            commonMethods.showDialogMessage(this, errorDialog, jsonResponse.getStatusMsg());
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
    }

}
