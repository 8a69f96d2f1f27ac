/*
 * Fills the injected fields of a DoctorProfilePresenter from five providers. injectMembers first
 * passes the instance to the injector for the BaseRxPresenter supertype so inherited members are
 * set. It then writes one value from each provider into the API, database, shared-preference and
 * Firebase interactor fields. The static create method and the constructor both just store the
 * providers for reuse across injections.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IFirebaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IDoctorProfileView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoctorProfilePresenter_MembersInjector
    implements MembersInjector<DoctorProfilePresenter> {
  private final MembersInjector<BaseRxPresenter<IDoctorProfileView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;
  private final Provider<ISpInteractor> mSpInteractorProvider;
  private final Provider<IFirebaseInteractor> mFirebaseInteractorProvider;

  public DoctorProfilePresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<IDoctorProfileView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider,
      Provider<IFirebaseInteractor> mFirebaseInteractorProvider) {
    // These checks only run with assertions enabled; without them a null provider is accepted and
    // fails later with a NullPointerException when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
    assert mSpInteractorProvider != null;
    this.mSpInteractorProvider = mSpInteractorProvider;
    assert mFirebaseInteractorProvider != null;
    this.mFirebaseInteractorProvider = mFirebaseInteractorProvider;
  }

  @Override
  public void injectMembers(DoctorProfilePresenter instance) {
    // A null instance is rejected before any provider is queried, so a failed call leaves no
    // provider half-used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so base-class members are set before the subclass interactors.
    supertypeInjector.injectMembers(instance);
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mSpInteractor = mSpInteractorProvider.get();
    // Providers are queried in declaration order, and each get is called once per injected
    // presenter.
    instance.mFirebaseInteractor = mFirebaseInteractorProvider.get();
  }

  public static MembersInjector<DoctorProfilePresenter> create(
      MembersInjector<BaseRxPresenter<IDoctorProfileView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider,
      Provider<IFirebaseInteractor> mFirebaseInteractorProvider) {
    return new DoctorProfilePresenter_MembersInjector(
        supertypeInjector,
        mApiInteractorProvider,
        mDatabaseInteractorProvider,
        mSpInteractorProvider,
        mFirebaseInteractorProvider);
  }
}
