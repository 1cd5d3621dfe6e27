/*
 * Assembles an OkHttp client builder with five-minute connect and read timeouts and three
 * application interceptors, and returns the builder unbuilt for RetrofitProvider to finish. The
 * context, logging interceptor and session manager are pulled from their providers on each get(),
 * which under the component happens once.
 */
package app.di;

import android.content.Context;

import app.session.SessionManager;
import app.interceptor.AuthInterceptor;
import app.interceptor.OfflineInterceptor;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientProvider implements Provider<OkHttpClient.Builder> {
  public final BaseUrlHolder baseUrlHolder;

  public final Provider<Context> contextProvider;

  public final Provider<HttpLoggingInterceptor> loggingProvider;

  public final Provider<SessionManager> sessionManagerProvider;

  public OkHttpClientProvider(
      BaseUrlHolder baseUrlHolder,
      Provider<Context> contextProvider,
      Provider<HttpLoggingInterceptor> loggingProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.baseUrlHolder = baseUrlHolder;
    this.contextProvider = contextProvider;
    this.loggingProvider = loggingProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    Context context = contextProvider.get();
    HttpLoggingInterceptor logging = loggingProvider.get();
    SessionManager sessionManager = sessionManagerProvider.get();
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(5L, TimeUnit.MINUTES);
    builder.readTimeout(5L, TimeUnit.MINUTES);
    // Logging runs first, so it records each request before AuthInterceptor adds the Authorization
    // header, and it logs the 600 response that OfflineInterceptor returns when offline.
    builder.addInterceptor(logging);
    // OfflineInterceptor sits before auth, so while offline its synthetic response comes back
    // and no request is sent.
    builder.addInterceptor(new OfflineInterceptor(context));
    // This is the component's shared SessionManager, so a token stored there is sent on the next
    // request.
    builder.addInterceptor(new AuthInterceptor(sessionManager));
    return builder;
  }
}
