/*
 * Returns the Application stored in the holder; a null one is not caught at construction but
 * throws NullPointerException on the first get().
 */
package app.di;

import android.app.Application;

import java.util.Objects;

import javax.inject.Provider;

public final class ApplicationProvider implements Provider<Application> {
  public final ApplicationHolder holder;

  public ApplicationProvider(ApplicationHolder holder) {
    this.holder = holder;
  }

  @Override
  public Application get() {
    Application application = holder.application;
    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }
}
