/*
 * Supplies IUserActionInteractor by resolving four dependencies and handing them to
 * InteractorsModule.provideUserActionInteractor. The providers line up with the module method's
 * parameters in order: API interactor, database interactor, ISpInteractor, then Application.
 * Neither the factory nor this class caches the result; each get() produces whatever the module
 * returns on that call.
 */
package cz.alrenex.androidskeleton.di;

import android.app.Application;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractorsModule_ProvideUserActionInteractorFactory implements Factory<IUserActionInteractor> {
  private final InteractorsModule module;
  private final Provider<IApiInteractor> apiProvider;
  private final Provider<IDatabaseInteractor> dbProvider;
  private final Provider<ISpInteractor> spProvider;
  private final Provider<Application> appProvider;

  public InteractorsModule_ProvideUserActionInteractorFactory(
      InteractorsModule module,
      Provider<IApiInteractor> apiProvider,
      Provider<IDatabaseInteractor> dbProvider,
      Provider<ISpInteractor> spProvider,
      Provider<Application> appProvider) {  
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert spProvider != null;
    this.spProvider = spProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public IUserActionInteractor get() {  
    // Providers are queried in argument order, so the API interactor, and through it
    // ApiDescription and ISpInteractor, is resolved before the database interactor. If any
    // provider throws, the call is aborted before the module method runs.
    IUserActionInteractor provided = module.provideUserActionInteractor(apiProvider.get(), dbProvider.get(), spProvider.get(), appProvider.get());
    // A null from the module becomes an immediate NullPointerException here, naming the
    // non-@Nullable rule.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * A static creator equivalent to the constructor; it does no extra work.
   */
  public static Factory<IUserActionInteractor> create(
      InteractorsModule module,
      Provider<IApiInteractor> apiProvider,
      Provider<IDatabaseInteractor> dbProvider,
      Provider<ISpInteractor> spProvider,
      Provider<Application> appProvider) {  
    return new InteractorsModule_ProvideUserActionInteractorFactory(module, apiProvider, dbProvider, spProvider, appProvider);
  }
}
