package app.di;

import javax.inject.Provider;

import app.session.SessionManager;

/**
 * Each get() returns a new SessionManager, so the graph relies on DoubleCheck to keep one shared
 * session.
 */
public final class ClientCacheProvider implements Provider<SessionManager> {
  public final AppModule module;

  public ClientCacheProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public SessionManager get() {
    return new SessionManager();
  }
}
