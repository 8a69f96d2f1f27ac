/*
 * Fills the injectable state of a WelcomePresenter. The injector for its RxPresenter supertype
 * runs first, then mSpInteractor is set from its provider on each injectMembers call.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.view.IWelcomeView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class WelcomePresenter_MembersInjector
    implements MembersInjector<WelcomePresenter> {
  private final MembersInjector<RxPresenter<IWelcomeView>> supertypeInjector;
  private final Provider<ISpInteractor> mSpInteractorProvider;

  public WelcomePresenter_MembersInjector(
      MembersInjector<RxPresenter<IWelcomeView>> supertypeInjector,
      Provider<ISpInteractor> mSpInteractorProvider) {
    // With assertions enabled, a null argument fails here at construction.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSpInteractorProvider != null;
    this.mSpInteractorProvider = mSpInteractorProvider;
  }

  @Override
  public void injectMembers(WelcomePresenter instance) {
    // A null instance is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before mSpInteractor.
    supertypeInjector.injectMembers(instance);
    instance.mSpInteractor = mSpInteractorProvider.get();
  }

  public static MembersInjector<WelcomePresenter> create(
      MembersInjector<RxPresenter<IWelcomeView>> supertypeInjector,
      Provider<ISpInteractor> mSpInteractorProvider) {
    return new WelcomePresenter_MembersInjector(supertypeInjector, mSpInteractorProvider);
  }
}
