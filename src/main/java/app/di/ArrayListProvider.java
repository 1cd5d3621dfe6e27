/*
 * Returns a new empty string list on each call; the component's DoubleCheck wrapper makes that
 * first list the shared one.
 */
package app.di;

import java.util.ArrayList;

import javax.inject.Provider;

public final class ArrayListProvider implements Provider<ArrayList<String>> {
  public final AppModule module;

  public ArrayListProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public ArrayList<String> get() {
    return new ArrayList<>();
  }
}
