/*
 * Creates a new SessionManager on each get(); the component's DoubleCheck wrapper makes it the
 * single session that every consumer shares.
 */
package app.di;

import javax.inject.Provider;

import app.session.SessionManager;

public final class SessionManagerProvider implements Provider<SessionManager> {
  public final AppModule module;

  public SessionManagerProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public SessionManager get() {
    return new SessionManager();
  }
}
