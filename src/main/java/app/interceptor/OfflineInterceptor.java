package app.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers with a synthetic response, without sending the request, when no network is active.
 */
public class OfflineInterceptor implements Interceptor  {
    public Context context;

    public OfflineInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Connectivity is checked first, so no request is sent while offline.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            // Code 600 lies outside the standard HTTP range, so callers can tell this case apart
            // from server errors.
            if (!isConnected){
                return new Response.Builder()
                        .protocol(Protocol.HTTP_1_1)
                        .request(chain.request())
                        .message("No internet")
                        .body(offlineResponse())
                        .code(600).build();

            }
        } catch (Exception e){
            // On any failure here, such as a missing connectivity service, the request is sent.
            e.printStackTrace();
        }
       return chain.proceed(request);
    }

    /**
     * Builds the JSON body {"code":600,"status":"Cancel","message":"No network connection"}.
     */
    public final ResponseBody offlineResponse() {
        JSONObject j=new JSONObject();
        // JSON, as the server's replies are.
        final MediaType contentType = MediaType.parse("application/json");
        try {
            j.put("code", 600);
            j.put("status", "Cancel");
            j.put("message", "No network connection");

        } catch (JSONException e) {
            e.printStackTrace();
        }
       return ResponseBody.create(contentType, j.toString());
    }
}
