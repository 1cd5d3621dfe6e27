package app.di;

import javax.inject.Provider;

import app.login.dialog.CustomDialog;

/**
 * Each get() returns a new CustomDialog, so sharing comes from the DoubleCheck wrapper.
 */
public final class ClientDataProvider implements Provider<CustomDialog> {
  public final AppModule module;

  public ClientDataProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public CustomDialog get() {
    return new CustomDialog();
  }
}
