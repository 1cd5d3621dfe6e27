/*
 * Builds a DbHelper over the static AppController.instance, reading that field when get() is first
 * called rather than when the provider is constructed.
 */
package app.di;

import galteria.configs.AppController;

import app.utils.DbHelper;

import javax.inject.Provider;

public final class DbHelperProvider implements Provider<DbHelper> {
  public final AppModule module;

  public DbHelperProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public DbHelper get() {
    return new DbHelper(AppController.instance);
  }
}
