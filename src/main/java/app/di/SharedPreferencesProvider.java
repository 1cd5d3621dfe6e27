/*
 * Opens the application's named SharedPreferences file through applicationProvider, and throws
 * NullPointerException if the platform returns none.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.Objects;

import javax.inject.Provider;

public final class SharedPreferencesProvider implements Provider<SharedPreferences> {
  public final AppModule module;

  public final Provider<Application> applicationProvider;

  public SharedPreferencesProvider(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    Application application = applicationProvider.get();
    // Mode 0 is Context.MODE_PRIVATE, and the platform returns the same object for a given name
    // within one process.
    SharedPreferences preferences = application.getSharedPreferences("GalteRia", 0);
    Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }
}
