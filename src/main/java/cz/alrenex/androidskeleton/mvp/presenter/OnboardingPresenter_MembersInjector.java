/*
 * Injects an OnboardingPresenter: after the BaseRxPresenter<IOnboardingView> injector has run, the
 * presenter's spInteractor field is set from the single provider held here.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IOnboardingView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingPresenter_MembersInjector implements MembersInjector<OnboardingPresenter> {
  private final MembersInjector<BaseRxPresenter<IOnboardingView>> supertypeInjector;

  private final Provider<ISpInteractor> spInteractorProvider;

  public OnboardingPresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<IOnboardingView>> supertypeInjector,
      Provider<ISpInteractor> spInteractorProvider) {
    // Only checked when assertions are enabled; a null provider otherwise fails at get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert spInteractorProvider != null;
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public void injectMembers(OnboardingPresenter instance) {
    // Rejected before the supertype injector or the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are set before spInteractor, which is fetched again on every call.
    supertypeInjector.injectMembers(instance);
    instance.spInteractor = spInteractorProvider.get();
  }

  /**
   * Static factory matching the constructor's arguments.
   */
  public static MembersInjector<OnboardingPresenter> create(
      MembersInjector<BaseRxPresenter<IOnboardingView>> supertypeInjector,
      Provider<ISpInteractor> spInteractorProvider) {
    return new OnboardingPresenter_MembersInjector(supertypeInjector, spInteractorProvider);
  }
}
