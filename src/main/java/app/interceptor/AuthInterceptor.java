package app.interceptor;

import java.io.IOException;

import app.session.SessionManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds a bearer token to each request when the session holds one.
 */
public class AuthInterceptor implements Interceptor {
    public SessionManager tokenStore;
    public Request.Builder requestBuilder;


    public AuthInterceptor(SessionManager tokenStore) {

        this.tokenStore = tokenStore;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Request originalRequest = chain.request();
            // getToken() is called twice, so a token change between calls could mix values.
            if (tokenStore.getToken() != null) {
                 this.requestBuilder = originalRequest.newBuilder().header("Authorization",
                        "Bearer " + tokenStore.getToken())
                        .method(originalRequest.method(), originalRequest.body());
            } else {
                 this.requestBuilder = originalRequest.newBuilder()
                        .method(originalRequest.method(), originalRequest.body());
            }
        } catch (Exception e){
            // If building fails, requestBuilder keeps the value from an earlier call, or stays
            // null on the first call and build() throws.
            e.printStackTrace();
        }
        // The builder is an instance field shared by all calls on this interceptor.
        Request request = this.requestBuilder.build();
        return chain.proceed(request);
    }
}
