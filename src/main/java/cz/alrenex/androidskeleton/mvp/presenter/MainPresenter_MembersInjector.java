/*
 * Fills the injectable fields of a MainPresenter from a fixed set of providers. The constructor or
 * create stores one provider per presenter field, plus an injector for the RxPresenter<IMainView>
 * part. injectMembers first lets that injector fill the inherited members, then assigns each of
 * MainPresenter's own fields from its provider. The providers never change after construction, and
 * every injectMembers call asks each of them again for a value.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IFirebaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IMainView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  /**
   * Handles the members declared on the RxPresenter side, so this class assigns only the fields
   * MainPresenter declares itself.
   */
  private final MembersInjector<RxPresenter<IMainView>> supertypeInjector;

  private final Provider<IUserActionInteractor> mUserActionInteractorProvider;

  private final Provider<ISpInteractor> mSpInteractorProvider;

  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;

  private final Provider<IFirebaseInteractor> mFirebaseInteractorProvider;

  private final Provider<IApiInteractor> mApiInteractorProvider;

  private final Provider<Application> mAppProvider;

  public MainPresenter_MembersInjector(
      MembersInjector<RxPresenter<IMainView>> supertypeInjector,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IFirebaseInteractor> mFirebaseInteractorProvider,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<Application> mAppProvider) {
    // These asserts take effect only when the runtime has assertions enabled; without that, a null
    // provider is stored and fails with a NullPointerException only when injectMembers calls get()
    // on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserActionInteractorProvider != null;
    this.mUserActionInteractorProvider = mUserActionInteractorProvider;
    assert mSpInteractorProvider != null;
    this.mSpInteractorProvider = mSpInteractorProvider;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
    assert mFirebaseInteractorProvider != null;
    this.mFirebaseInteractorProvider = mFirebaseInteractorProvider;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mAppProvider != null;
    this.mAppProvider = mAppProvider;
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // A null instance is rejected before the supertype injector or any provider is touched, so a
    // failed call asks no provider for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before any of the presenter's own fields.
    supertypeInjector.injectMembers(instance);
    // The fields are assigned directly, which works because they are non-private and this class
    // sits in the same package. The order follows the constructor parameters, so if one provider
    // throws, the fields after it keep their previous values.
    instance.mUserActionInteractor = mUserActionInteractorProvider.get();
    instance.mSpInteractor = mSpInteractorProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mFirebaseInteractor = mFirebaseInteractorProvider.get();
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mApp = mAppProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, taking the same providers in the same order.
   */
  public static MembersInjector<MainPresenter> create(
      MembersInjector<RxPresenter<IMainView>> supertypeInjector,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IFirebaseInteractor> mFirebaseInteractorProvider,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<Application> mAppProvider) {
    return new MainPresenter_MembersInjector(
        supertypeInjector,
        mUserActionInteractorProvider,
        mSpInteractorProvider,
        mDatabaseInteractorProvider,
        mFirebaseInteractorProvider,
        mApiInteractorProvider,
        mAppProvider);
  }
}
