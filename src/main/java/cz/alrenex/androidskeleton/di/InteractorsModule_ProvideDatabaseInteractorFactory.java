/*
 * Hands the object graph an IDatabaseInteractor from InteractorsModule.provideDatabaseInteractor,
 * which takes no dependencies, so the factory needs only the module.
 */
package cz.alrenex.androidskeleton.di;

import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;

import dagger.internal.Factory;

public final class InteractorsModule_ProvideDatabaseInteractorFactory implements Factory<IDatabaseInteractor> {
  private final InteractorsModule module;

  public InteractorsModule_ProvideDatabaseInteractorFactory(
      InteractorsModule module) {
    // Only checked when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public IDatabaseInteractor get() {
    IDatabaseInteractor provided = module.provideDatabaseInteractor();
    // A null from the module becomes a NullPointerException, because the provider method is not
    // marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IDatabaseInteractor> create(
      InteractorsModule module) {
    return new InteractorsModule_ProvideDatabaseInteractorFactory(module);
  }
}
