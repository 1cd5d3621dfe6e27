/*
 * Adds a bearer token from the shared SessionManager to each outgoing request, or passes an
 * equivalent copy on when no token is stored. The token is read on every request, so a token saved
 * or cleared during the session applies to the next call.
 */
package app.interceptor;

import java.io.IOException;

import app.session.SessionManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    public SessionManager tokenStore;


    public AuthInterceptor(SessionManager tokenStore) {

        this.tokenStore = tokenStore;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        // One builder per call: the calls of the client run on several threads at once
        Request.Builder requestBuilder = null;
        try {
            Request originalRequest = chain.request();
            if (tokenStore.getToken() != null) {
                 // header() replaces any Authorization header already on the request, so a token
                 // abc becomes Bearer abc; method() reuses the original method and body, leaving
                 // the header as the only change.
                 requestBuilder = originalRequest.newBuilder().header("Authorization",
                        "Bearer " + tokenStore.getToken())
                        .method(originalRequest.method(), originalRequest.body());
            } else {
                 requestBuilder = originalRequest.newBuilder()
                        .method(originalRequest.method(), originalRequest.body());
            }
        } catch (Exception e){
            // If building fails, requestBuilder stays null and build() throws.
            e.printStackTrace();
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
