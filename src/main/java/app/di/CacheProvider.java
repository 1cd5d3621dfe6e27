package app.di;

import javax.inject.Provider;

import app.helpers.RunTimePermission;

/**
 * Each get() returns a new RunTimePermission, so sharing comes from the DoubleCheck wrapper.
 */
public final class CacheProvider implements Provider<RunTimePermission> {
  public final AppModule module;

  public CacheProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public RunTimePermission get() {
    return new RunTimePermission();
  }
}
