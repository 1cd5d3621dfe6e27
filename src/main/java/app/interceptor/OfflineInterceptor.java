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
 * Swaps the real response for a synthetic one when no network is active.
 */
public class OfflineInterceptor implements Interceptor  {
    public Context context;

    public OfflineInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request is always sent first; connectivity is checked only after a response arrives.
        Response originalResponse = chain.proceed(request);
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
                        .body(offlineResponse(originalResponse))
                        .code(600).build();

            }
        } catch (Exception e){
            // On any failure here, such as a missing connectivity service, the real response is
            // returned.
            e.printStackTrace();
        }
       return originalResponse;
    }

    /**
     * Builds the JSON body {"code":600,"status":"Cancel","message":"No network connection"}.
     */
    public final ResponseBody offlineResponse(Response originalResponse) {
        JSONObject j=new JSONObject();
        ResponseBody originalBody = originalResponse.body();
        // Reuses the original body's content type; this throws if the response has no body.
        final MediaType contentType = originalBody.contentType();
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
