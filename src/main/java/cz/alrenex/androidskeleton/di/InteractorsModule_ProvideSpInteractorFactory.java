/*
 * Hands the object graph an ISpInteractor built by InteractorsModule.provideSpInteractor from the
 * Application, which it pulls from appProvider.
 */
package cz.alrenex.androidskeleton.di;

import android.app.Application;

import cz.alrenex.androidskeleton.interactor.ISpInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractorsModule_ProvideSpInteractorFactory implements Factory<ISpInteractor> {
  private final InteractorsModule module;
  private final Provider<Application> appProvider;

  public InteractorsModule_ProvideSpInteractorFactory(
      InteractorsModule module,
      Provider<Application> appProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public ISpInteractor get() {
    // The application is fetched from appProvider on every get, before the module runs, so the
    // module receives whatever that provider currently yields.
    ISpInteractor provided = module.provideSpInteractor(appProvider.get());
    // Null from the module fails here rather than being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ISpInteractor> create(
      InteractorsModule module,
      Provider<Application> appProvider) {
    return new InteractorsModule_ProvideSpInteractorFactory(module, appProvider);
  }
}
