/*
 * Creates a new CustomDialog on each get(); because it is wrapped in DoubleCheck, both signup
 * screens receive the same dialog object.
 */
package app.di;

import javax.inject.Provider;

import app.login.dialog.CustomDialog;

public final class CustomDialogProvider implements Provider<CustomDialog> {
  public final AppModule module;

  public CustomDialogProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public CustomDialog get() {
    return new CustomDialog();
  }
}
