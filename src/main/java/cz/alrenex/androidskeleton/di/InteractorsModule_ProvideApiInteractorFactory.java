/*
 * Builds the IApiInteractor by delegating to InteractorsModule.provideApiInteractor. The
 * constructor only stores the module and three dependency providers. get() pulls a value from each
 * provider in parameter order, calls the module and rejects a null result. The factory keeps no
 * instance, so each get() calls the module again.
 */
package cz.alrenex.androidskeleton.di;

import cz.alrenex.androidskeleton.domain.rest.ApiDescription;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class InteractorsModule_ProvideApiInteractorFactory implements Factory<IApiInteractor> {
  private final InteractorsModule module;
  private final Provider<ApiDescription> apiProvider;
  private final Provider<ISpInteractor> spProvider;
  private final Provider<EventBus> busProvider;

  public InteractorsModule_ProvideApiInteractorFactory(
      InteractorsModule module,
      Provider<ApiDescription> apiProvider,
      Provider<ISpInteractor> spProvider,
      Provider<EventBus> busProvider) {  
    // These asserts check for null only when the JVM runs with assertions enabled. Otherwise a
    // null provider only shows up later, as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert spProvider != null;
    this.spProvider = spProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public IApiInteractor get() {  
    IApiInteractor provided = module.provideApiInteractor(apiProvider.get(), spProvider.get(), busProvider.get());
    // A null from the module fails here at once instead of reaching an injected field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IApiInteractor> create(
      InteractorsModule module,
      Provider<ApiDescription> apiProvider,
      Provider<ISpInteractor> spProvider,
      Provider<EventBus> busProvider) {  
    return new InteractorsModule_ProvideApiInteractorFactory(module, apiProvider, spProvider, busProvider);
  }
}
