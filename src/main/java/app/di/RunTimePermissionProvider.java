package app.di;

import javax.inject.Provider;

import app.helpers.RunTimePermission;

/**
 * Each get() returns a new RunTimePermission, so sharing comes from the DoubleCheck wrapper.
 */
public final class RunTimePermissionProvider implements Provider<RunTimePermission> {
  public final AppModule module;

  public RunTimePermissionProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public RunTimePermission get() {
    return new RunTimePermission();
  }
}
