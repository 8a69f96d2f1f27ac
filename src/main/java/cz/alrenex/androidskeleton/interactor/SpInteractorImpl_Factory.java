/*
 * Dagger factory for SpInteractorImpl: each get() builds a new instance from the App supplied by
 * appProvider, and create wraps a provider into such a factory.
 */
package cz.alrenex.androidskeleton.interactor;

import cz.alrenex.androidskeleton.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpInteractorImpl_Factory implements Factory<SpInteractorImpl> {
  private final Provider<App> appProvider;

  public SpInteractorImpl_Factory(Provider<App> appProvider) {  
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public SpInteractorImpl get() {  
    return new SpInteractorImpl(appProvider.get());
  }

  public static Factory<SpInteractorImpl> create(Provider<App> appProvider) {  
    return new SpInteractorImpl_Factory(appProvider);
  }
}
