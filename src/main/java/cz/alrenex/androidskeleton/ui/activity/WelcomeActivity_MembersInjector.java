/*
 * Performs Dagger injection into WelcomeActivity. The BaseFragmentActivity injector fills the
 * inherited fields first, and then mSpInteractor is taken from its provider. A null instance
 * throws NullPointerException. The constructor checks both dependencies for null only when
 * assertions are enabled, and create wraps them in a new injector.
 */
package cz.alrenex.androidskeleton.ui.activity;

import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final MembersInjector<BaseFragmentActivity> supertypeInjector;
  private final Provider<ISpInteractor> mSpInteractorProvider;

  public WelcomeActivity_MembersInjector(
      MembersInjector<BaseFragmentActivity> supertypeInjector,
      Provider<ISpInteractor> mSpInteractorProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSpInteractorProvider != null;
    this.mSpInteractorProvider = mSpInteractorProvider;
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on each injection, so its binding's scope decides whether instances
    // are shared.
    instance.mSpInteractor = mSpInteractorProvider.get();
  }

  public static MembersInjector<WelcomeActivity> create(
      MembersInjector<BaseFragmentActivity> supertypeInjector,
      Provider<ISpInteractor> mSpInteractorProvider) {
    return new WelcomeActivity_MembersInjector(supertypeInjector, mSpInteractorProvider);
  }
}
