/*
 * Injects the API and user-action interactors into BuyPremiumPresenter. injectMembers throws on a
 * null instance, runs the supertype injector for RxPresenter, then sets both package-private
 * fields from their providers. create is a static factory that takes the same arguments as the
 * constructor.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IBuyPremiumView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class BuyPremiumPresenter_MembersInjector
    implements MembersInjector<BuyPremiumPresenter> {
  private final MembersInjector<RxPresenter<IBuyPremiumView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<IUserActionInteractor> mUserActionInteractorProvider;

  public BuyPremiumPresenter_MembersInjector (
      MembersInjector<RxPresenter<IBuyPremiumView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider) {
    // Assertions are checked only when they are enabled in the runtime.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mUserActionInteractorProvider != null;
    this.mUserActionInteractorProvider = mUserActionInteractorProvider;
  }

  @Override
  public void injectMembers(BuyPremiumPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first so base-class members are ready before the presenter's own fields
    // are set.
    supertypeInjector.injectMembers(instance);
    instance.mApiInteractor = mApiInteractorProvider.get();
    // Every call takes new values from the providers; the injector holds only the providers, not
    // the values they return.
    instance.mUserActionInteractor = mUserActionInteractorProvider.get();
  }

  public static MembersInjector<BuyPremiumPresenter> create(
      MembersInjector<RxPresenter<IBuyPremiumView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider) {
    return new BuyPremiumPresenter_MembersInjector(supertypeInjector, mApiInteractorProvider, mUserActionInteractorProvider);
  }
}
