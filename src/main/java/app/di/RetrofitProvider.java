/*
 * Builds the Retrofit instance from the shared OkHttp builder, the underscore-naming Gson and the
 * base URL held in BaseUrlHolder.
 */
package app.di;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitProvider implements Provider<Retrofit> {
  public final BaseUrlHolder baseUrlHolder;

  public final Provider<OkHttpClient.Builder> clientProvider;

  public final Provider<Gson> gsonProvider;

  public RetrofitProvider(
      BaseUrlHolder baseUrlHolder,
      Provider<OkHttpClient.Builder> clientProvider,
      Provider<Gson> gsonProvider) {
    this.baseUrlHolder = baseUrlHolder;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    OkHttpClient.Builder client = clientProvider.get();
    Gson gson = gsonProvider.get();
    return new Retrofit.Builder()
        .baseUrl(baseUrlHolder.baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client.build())
        .build();
  }
}
