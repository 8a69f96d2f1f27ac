/*
 * A singleton Dagger factory whose get builds a new DatabaseInteractorImpl, which obtains its own
 * Realm, on every call.
 */
package cz.alrenex.androidskeleton.interactor;

import dagger.internal.Factory;

public enum DatabaseInteractorImpl_Factory implements Factory<DatabaseInteractorImpl> {
  INSTANCE;

  @Override
  public DatabaseInteractorImpl get() {
    return new DatabaseInteractorImpl();
  }

  public static Factory<DatabaseInteractorImpl> create() {
    return INSTANCE;
  }
}
