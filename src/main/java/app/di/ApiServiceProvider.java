/*
 * Creates the ApiService implementation from the Retrofit instance supplied by retrofitProvider;
 * under the component's DoubleCheck this happens once.
 */
package app.di;

import galteria.interfaces.ApiService;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements Provider<ApiService> {
  public final BaseUrlHolder baseUrlHolder;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServiceProvider(BaseUrlHolder baseUrlHolder, Provider<Retrofit> retrofitProvider) {
    this.baseUrlHolder = baseUrlHolder;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    Retrofit retrofit = retrofitProvider.get();
    // create() returns a proxy whose methods run the HTTP calls declared on ApiService, using the
    // base URL, client and converter set in RetrofitProvider.
    ApiService apiService = retrofit.create(ApiService.class);
    Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable @Provides method");
    return apiService;
  }
}
