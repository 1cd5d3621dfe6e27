/*
 * Creates an empty JsonResponse on each get(); cached by DoubleCheck, it becomes the one object
 * that every RequestCallback shares.
 */
package app.di;

import galteria.datamodels.main.JsonResponse;

import javax.inject.Provider;

public final class JsonResponseProvider implements Provider<JsonResponse> {
  public final AppModule module;

  public JsonResponseProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public JsonResponse get() {
    return new JsonResponse();
  }
}
