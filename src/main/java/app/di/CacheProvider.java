package app.di;

import javax.inject.Provider;

import app.helper.Logger;

/**
 * Each get() returns a new Logger, so sharing comes from the DoubleCheck wrapper.
 */
public final class CacheProvider implements Provider<Logger> {
  public final AppModule module;

  public CacheProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Logger get() {
    return new Logger();
  }
}
