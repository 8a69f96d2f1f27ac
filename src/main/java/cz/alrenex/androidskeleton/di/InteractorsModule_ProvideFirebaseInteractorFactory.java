/*
 * Supplies IFirebaseInteractor by passing the Firebase reference from its provider to
 * InteractorsModule.provideFirebaseInteractor. Null results are rejected and nothing is cached.
 */
package cz.alrenex.androidskeleton.di;

import com.firebase.client.Firebase;

import cz.alrenex.androidskeleton.interactor.IFirebaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractorsModule_ProvideFirebaseInteractorFactory implements Factory<IFirebaseInteractor> {
  private final InteractorsModule module;
  private final Provider<Firebase> baseRefProvider;

  public InteractorsModule_ProvideFirebaseInteractorFactory(
      InteractorsModule module,
      Provider<Firebase> baseRefProvider) {  
    assert module != null;
    this.module = module;
    assert baseRefProvider != null;
    this.baseRefProvider = baseRefProvider;
  }

  @Override
  public IFirebaseInteractor get() {  
    // The provider is read again on each call, so whether the Firebase root is shared depends on
    // that provider's scope, not on this class.
    IFirebaseInteractor provided = module.provideFirebaseInteractor(baseRefProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IFirebaseInteractor> create(
      InteractorsModule module,
      Provider<Firebase> baseRefProvider) {  
    return new InteractorsModule_ProvideFirebaseInteractorFactory(module, baseRefProvider);
  }
}
