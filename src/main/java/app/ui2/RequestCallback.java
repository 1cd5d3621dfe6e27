/*
 * Turns each Retrofit reply into the injected JsonResponse and hands it to a ServiceListener. The
 * constructors inject the service, session, response holder and context from the app component,
 * then keep the listener and request code. onResponse resets the holder and copies the request
 * method, URL and code. On HTTP success it reads status_message, status_code and refresh_token
 * from the body through getResponse; on 400, 401 or 404 it wipes the session and restarts at
 * SplashActivity, and on 503 it opens MaintenanceActivity. onFailure fills the holder from the
 * Throwable, and both callbacks call the listener even when a step threw.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.trioangle.galteria.R;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.views.MaintenanceActivity;
import galteria.views.splash.SplashActivity;

import javax.inject.Inject;

import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCallback implements Callback<ResponseBody> {
    @Inject
    public ApiService apiService;
    @Inject
    public SessionManager sessionManager;
    /**
     * Holder passed to the listener; both callbacks run clearAll on it first so values from an
     * earlier reply do not remain.
     */
    @Inject
    public JsonResponse response;
    /**
     * Second argument given to the listener; both callbacks overwrite it before calling the
     * listener.
     */
    public String requestData = "";
    @Inject
    public Context context;
    /**
     * Copied into the response so a listener serving several requests can tell them apart; stays 0
     * with the one-argument constructor.
     */
    public int requestCode = 0;
    public ServiceListener listener;

    /**
     * Injection has to run before anything else, since both callbacks use the injected context,
     * session and response.
     */
    public RequestCallback(int requestCode, ServiceListener listener) {
        ((AppComponentImpl) AppController.appComponent).inject(this);
        this.listener = listener;
        this.requestCode = requestCode;
    }

    public RequestCallback(ServiceListener listener) {
        ((AppComponentImpl) AppController.appComponent).inject(this);
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ServiceListener listener = this.listener;
        try {
            this.response.clearAll();
            if (call != null && call.request() != null) {
                this.response.setMethod(call.request().method());
                this.response.setRequestCode(requestCode);
                this.response.setUrl(call.request().url().toString());
                call.request().toString();
            }
            if (response != null) {
                this.response.setResponseCode(response.code());
                // Failure defaults: they stand for any non-2xx reply or empty body, and are
                // replaced only when the body is parsed below.
                this.response.setSuccess(false);
                this.response.setStatusCode("0");
                this.response.setStatusMsg(context.getResources().getString(R.string.please_try_again));
                if (response.isSuccessful() && response.body() != null) {
                    // A successful reply clears the flag so a later 503 can open the maintenance
                    // screen again.
                    MaintenanceActivity.isActive = false;
                    // The body is closed when this block ends, and string() can be read only once,
                    // so the text is kept in strResponse.
                    try (ResponseBody responseBody = response.body()) {
                        String responseBodyString = responseBody.string();
                        this.response.setStrResponse(responseBodyString);

                        String statusMsg = "";
                        try {
                            if (!TextUtils.isEmpty(responseBodyString)) {
                                // getResponse returns the Class passed as default when the key is
                                // missing, a new Object on bad JSON, or an Integer for a numeric
                                // value; the String cast then throws, the catch logs it, and
                                // statusMsg stays empty.
                                statusMsg = (String) getResponse(responseBodyString, "status_message", String.class);
                                if (statusMsg.equalsIgnoreCase("Token Expired")) {
                                    String refresh_token = (String) getResponse(responseBodyString,
                                            "refresh_token", String.class);
                                    // With a "Token Expired" message, the refresh_token from the
                                    // same body becomes the session token.
                                    sessionManager.setToken(refresh_token);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.response.setStatusMsg(statusMsg);

                        String statusCode = "";
                        try {
                            if (!TextUtils.isEmpty(responseBodyString)) {
                                statusCode = (String) getResponse(responseBodyString, "status_code", String.class);
                                if (statusCode.equalsIgnoreCase("Token Expired")) {
                                    String refresh_token = (String) getResponse(responseBodyString,
                                            "refresh_token", String.class);
                                    sessionManager.setToken(refresh_token);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.response.setStatusCode(statusCode);

                        // An expired token is reported to the listener as status "0" with the
                        // please-try-again text, after the new token has been saved above.
                        if (this.response.getStatusMsg().equalsIgnoreCase("Token Expired")) {
                            this.response.setStatusCode("0");
                            this.response.setStatusMsg(context.getResources().getString(R.string.please_try_again));
                        }

                        boolean success = false;
                        try {
                            if (!TextUtils.isEmpty(responseBodyString)) {
                                // success reads status_code from the body again, so the override
                                // above does not change it; {"status_code":"1"} gives true, while
                                // {"status_code":1} gives false because the String cast fails.
                                String status = (String) getResponse(responseBodyString, "status_code", String.class);
                                if (!TextUtils.isEmpty(status) && "1".equals(status))
                                    success = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.response.setSuccess(success);
                    }
                } else {
                    int mStatusCode = response.code();
                    // Only 400, 401, 404 and 503 act here; any other code keeps the defaults set
                    // above.
                    switch (mStatusCode) {
                        case 404:
                        case 400:
                        case 401:
                            Intent intent;
                            MaintenanceActivity.isActive = false;
                            // Preferences are cleared and the login status set to "0" before
                            // SplashActivity is started.
                            sessionManager.preferences.edit().putString("token", "").apply();
                            sessionManager.preferences.edit().clear().apply();
                            sessionManager.setLoginStatus("0");
                            intent = new Intent(context,
                                    SplashActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                            // Context that is not an Activity; CLEAR_TOP removes screens above an
                            // existing instance.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        case 503:
                            // While MaintenanceActivity.isActive is true, a further 503 opens no
                            // new maintenance screen.
                            if (!MaintenanceActivity.isActive) {
                                intent = new Intent(context, MaintenanceActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }


                }
                // The response gets requestData as it stood before this call; the value set just
                // below is only the listener's second argument.
                this.response.setRequestData(requestData);
                this.response.setOnline(isNetworkAvailable());
                // Without a context, isNetworkAvailable returns false, so the else branch runs.
                if (context != null && !isNetworkAvailable()) {
                    requestData = context.getResources().getString(R.string.network_failure);
                } else {
                    requestData = "im Asdmin tyoghc";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for HTTP errors and after a caught exception too, so the listener has to check
        // the success flag and status fields.
        listener.onSuccess(this.response, requestData);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        ServiceListener listener = this.listener;
        try {
            this.response.clearAll();
            if (call != null && call.request() != null) {
                this.response.setMethod(call.request().method());
                this.response.setRequestCode(requestCode);
                this.response.setUrl(call.request().url().toString());
                call.request().toString();
            }
            this.response.setOnline(isNetworkAvailable());
            // The Throwable's message may be null; it is stored as is.
            this.response.setErrorMsg(t.getMessage());
            this.response.setSuccess(false);
            this.response.setStatusCode("0");
            this.response.setStatusMsg(context.getResources().getString(R.string.please_try_again));
            // Offline, the listener gets the network-failure text; otherwise the Throwable's
            // message.
            if (context != null && !isNetworkAvailable()) {
                requestData = context.getResources().getString(R.string.network_failure);
            } else {
                requestData = t.getMessage();
            }
            String errorMsg = t.getMessage();
            String reqCode = String.valueOf(requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onFailure(this.response, requestData);
    }

    /**
     * False when there is no context, no active network, or an active network that is not
     * connected.
     */
    public final boolean isNetworkAvailable() {
        if (context == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Parses res as a JSON object on every call and returns the raw value for key, or defaultValue
     * when the key is absent, or a new Object when parsing fails; values keep their JSON type.
     */
    public final Object getResponse(String res, String key, Object defaultValue) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            if (jsonObject.has(key)) {
                return jsonObject.get(key);
            } else {
                return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Object();
        }
    }
}
