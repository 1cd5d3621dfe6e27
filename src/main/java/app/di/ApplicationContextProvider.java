/*
 * Supplies the Application's application context, read from applicationProvider on each get(), and
 * throws NullPointerException with a fixed message if that context is null.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

public final class ApplicationContextProvider implements Provider<Context> {
  public final AppModule module;

  public final Provider<Application> applicationProvider;

  public ApplicationContextProvider(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    Application application = applicationProvider.get();
    // The application context lives as long as the process, so the interceptors that hold it are
    // not tied to any activity.
    Context context = application.getApplicationContext();
    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
