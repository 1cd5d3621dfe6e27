/*
 * Builds the HTTP logging interceptor that OkHttpClientProvider adds first to the client's chain.
 */
package app.di;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorProvider implements Provider<HttpLoggingInterceptor> {
  public final BaseUrlHolder baseUrlHolder;

  public LoggingInterceptorProvider(BaseUrlHolder baseUrlHolder) {
    this.baseUrlHolder = baseUrlHolder;
  }

  @Override
  public HttpLoggingInterceptor get() {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    // The HEADERS level logs the request and response lines and their headers, but no bodies.
    interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
    return interceptor;
  }
}
