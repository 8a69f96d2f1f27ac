/*
 * Injects every @Inject field of a DoctorsPresenter. The fields inherited from BaseRxPresenter are
 * filled first through a delegate injector, then each of the six providers supplies one field: the
 * Application context and the database, API, user-action, mSpInteractor and Firebase interactors.
 * DoctorsPresenter calls the injection itself from onCreate, after super.onCreate, so the fields
 * are null before that point. The static create method only forwards its arguments to the
 * constructor.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IFirebaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IDoctorsView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoctorsPresenter_MembersInjector
    implements MembersInjector<DoctorsPresenter> {
  private final MembersInjector<BaseRxPresenter<IDoctorsView>> supertypeInjector;
  private final Provider<Application> mContextProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<IUserActionInteractor> mUserActionInteractorProvider;
  private final Provider<ISpInteractor> mSpInteractorProvider;
  private final Provider<IFirebaseInteractor> mFirebaseInteractorProvider;

  public DoctorsPresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<IDoctorsView>> supertypeInjector,
      Provider<Application> mContextProvider, Provider<IDatabaseInteractor> mDatabaseInteractorProvider, Provider<IApiInteractor> mApiInteractorProvider, Provider<IUserActionInteractor> mUserActionInteractorProvider, Provider<ISpInteractor> mSpInteractorProvider, Provider<IFirebaseInteractor> mFirebaseInteractorProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider
    // surfaces later, as an exception in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mUserActionInteractorProvider != null;
    this.mUserActionInteractorProvider = mUserActionInteractorProvider;
    assert mSpInteractorProvider != null;
    this.mSpInteractorProvider = mSpInteractorProvider;
    assert mFirebaseInteractorProvider != null;
    this.mFirebaseInteractorProvider = mFirebaseInteractorProvider;
  }

  @Override
  public void injectMembers(DoctorsPresenter instance) {
    // A null target is rejected before the delegate injector or any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base presenter's members are injected before this class's own fields, so the superclass
    // is complete first.
    supertypeInjector.injectMembers(instance);
    // Each provider is asked once per injection, and its result is written straight into the
    // package-visible field of the same name.
    instance.mContext = mContextProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mUserActionInteractor = mUserActionInteractorProvider.get();
    instance.mSpInteractor = mSpInteractorProvider.get();
    instance.mFirebaseInteractor = mFirebaseInteractorProvider.get();
  }

  public static MembersInjector<DoctorsPresenter> create(
      MembersInjector<BaseRxPresenter<IDoctorsView>> supertypeInjector,
      Provider<Application> mContextProvider, Provider<IDatabaseInteractor> mDatabaseInteractorProvider, Provider<IApiInteractor> mApiInteractorProvider, Provider<IUserActionInteractor> mUserActionInteractorProvider, Provider<ISpInteractor> mSpInteractorProvider, Provider<IFirebaseInteractor> mFirebaseInteractorProvider) {
    return new DoctorsPresenter_MembersInjector(supertypeInjector, mContextProvider, mDatabaseInteractorProvider, mApiInteractorProvider, mUserActionInteractorProvider, mSpInteractorProvider, mFirebaseInteractorProvider);
  }
}
