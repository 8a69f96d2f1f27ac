/*
 * Sets the injected fields of LoginPresenter. injectMembers first runs the injector for the
 * BaseRxPresenter supertype. It then takes one value from each provider and assigns the three
 * interactor fields directly, which needs them to be non-private. Whether two presenters share an
 * interactor depends only on what each provider returns from get().
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.ILoginView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector
    implements MembersInjector<LoginPresenter> {
  private final MembersInjector<BaseRxPresenter<ILoginView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<ISpInteractor> mSpInteractorProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;

  public LoginPresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<ILoginView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider shows up as a
    // NullPointerException at its first get() in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mSpInteractorProvider != null;
    this.mSpInteractorProvider = mSpInteractorProvider;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // A null target is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled first, then the three interactor fields of this class.
    supertypeInjector.injectMembers(instance);
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mSpInteractor = mSpInteractorProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
  }

  /**
   * Static factory that builds the same injector as the constructor, with the same argument order.
   */
  public static MembersInjector<LoginPresenter> create(
      MembersInjector<BaseRxPresenter<ILoginView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider) {  
      return new LoginPresenter_MembersInjector(supertypeInjector, mApiInteractorProvider, mSpInteractorProvider, mDatabaseInteractorProvider);
  }
}
