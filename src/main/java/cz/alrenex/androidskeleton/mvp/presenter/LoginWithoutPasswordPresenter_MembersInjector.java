/*
 * Sets the injected fields of LoginWithoutPasswordPresenter. It first runs the Nucleus RxPresenter
 * supertype injector. It then assigns one value from each of the two providers to the non-private
 * interactor fields.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.view.ILoginWithoutPasswordView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class LoginWithoutPasswordPresenter_MembersInjector
    implements MembersInjector<LoginWithoutPasswordPresenter> {
  private final MembersInjector<RxPresenter<ILoginWithoutPasswordView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<ISpInteractor> mSpInteractorProvider;

  public LoginWithoutPasswordPresenter_MembersInjector(
      MembersInjector<RxPresenter<ILoginWithoutPasswordView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later inside
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mSpInteractorProvider != null;
    this.mSpInteractorProvider = mSpInteractorProvider;
  }

  @Override
  public void injectMembers(LoginWithoutPasswordPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before the API and shared-preferences interactors of this
    // class.
    supertypeInjector.injectMembers(instance);
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mSpInteractor = mSpInteractorProvider.get();
  }

  public static MembersInjector<LoginWithoutPasswordPresenter> create(
      MembersInjector<RxPresenter<ILoginWithoutPasswordView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider) {  
      return new LoginWithoutPasswordPresenter_MembersInjector(supertypeInjector, mApiInteractorProvider, mSpInteractorProvider);
  }
}
