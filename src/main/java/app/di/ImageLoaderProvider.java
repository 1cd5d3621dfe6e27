/*
 * Creates a new ImageLoader on each call; the component's DoubleCheck wrapper caches the first
 * one.
 */
package app.di;

import javax.inject.Provider;

import app.ui2.ImageLoader;

public final class ImageLoaderProvider implements Provider<ImageLoader> {
  public final AppModule module;

  public ImageLoaderProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public ImageLoader get() {
    return new ImageLoader();
  }
}
