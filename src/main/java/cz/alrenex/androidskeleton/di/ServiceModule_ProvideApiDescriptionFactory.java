/*
 * Supplies ApiDescription by passing the Application and ISpInteractor from their providers to
 * ServiceModule.provideApiDescription. It throws NullPointerException if the module returns null.
 */
package cz.alrenex.androidskeleton.di;

import android.app.Application;

import cz.alrenex.androidskeleton.domain.rest.ApiDescription;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceModule_ProvideApiDescriptionFactory implements Factory<ApiDescription> {
  private final ServiceModule module;
  private final Provider<Application> appProvider;
  private final Provider<ISpInteractor> spInteractorProvider;

  public ServiceModule_ProvideApiDescriptionFactory(
      ServiceModule module,
      Provider<Application> appProvider,
      Provider<ISpInteractor> spInteractorProvider) {  
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert spInteractorProvider != null;
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public ApiDescription get() {  
    // Each call builds a new RestAdapter and proxy through the module. Nothing is cached here, so
    // sharing one client relies on the @Singleton scope applied around this factory.
    ApiDescription provided = module.provideApiDescription(appProvider.get(), spInteractorProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * A static creator equivalent to the constructor; it does no extra work.
   */
  public static Factory<ApiDescription> create(
      ServiceModule module,
      Provider<Application> appProvider,
      Provider<ISpInteractor> spInteractorProvider) {  
    return new ServiceModule_ProvideApiDescriptionFactory(module, appProvider, spInteractorProvider);
  }
}
