/*
 * Creates a new CommonMethods on every get(); the component's DoubleCheck wrapper turns it into
 * one shared instance.
 */
package app.di;

import javax.inject.Provider;

import app.ui2.CommonMethods;

public final class CommonMethodsProvider implements Provider<CommonMethods> {
  public final AppModule module;

  public CommonMethodsProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public CommonMethods get() {
    return new CommonMethods();
  }
}
