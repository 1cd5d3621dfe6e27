/*
 * Receives each new Firebase Cloud Messaging registration token and records it in two places: the
 * "ah_firebase" shared preferences under "regId", and the session's device id.
 * AppController.appComponent must already be set, because onNewToken casts it and pulls the API
 * service, session and other providers from it first. The ServiceListener callbacks only print a
 * failure message.
 */
package galteria.pushnotification;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;

import com.google.gson.Gson;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.login.dialog.CustomDialog;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService implements ServiceListener {
    public static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();
    public ApiService apiService;
    public SessionManager session;

    @Override
    public void onNewToken(String token) {
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        apiService = appComponent.apiServiceProvider.get();
        CustomDialog customDialog = appComponent.dataProvider.get();
        session = appComponent.cacheProvider.get();
        Gson gson = appComponent.gsonProvider.get();
        SharedPreferences mSettings = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        SharedPreferences.Editor prefEditor = mSettings.edit();
        prefEditor.putString("regId", token);
        // commit writes to disk synchronously on this thread and returns whether it succeeded, so
        // the token is stored in preferences before the session is updated.
        prefEditor.commit();
        Log.e(TAG, "sendRegistrationToServer: " + token);
        // DeliverAllHomeActivity sends this session value to the server through updateDeviceId
        // when it is created.
        session.setDeviceId(token);
        session.getAccessToken().equals("");
    }

    @Override
    public void onFailure(JsonResponse jsonResponse, String msg) {
        System.out.println(msg);
    }

    @Override
    public void onSuccess(JsonResponse jsonResponse, String msg) {
        jsonResponse.getRequestCode();
    }
}
