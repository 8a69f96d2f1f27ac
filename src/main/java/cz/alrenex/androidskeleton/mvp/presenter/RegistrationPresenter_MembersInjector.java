/*
 * Fills a RegistrationPresenter's injected fields from providers. The supertype injector runs
 * first, so the base presenter's members are in place before the five fields declared on
 * RegistrationPresenter. RegistrationPresenter.onCreate triggers this through
 * App.getAppComponent().inject(this), so the fields are only set after that call.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IRegistrationView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field plus the parent injector. Each injectMembers call asks
 * every provider again, so whether two presenters share an instance depends on how that provider
 * is scoped.
 */
public final class RegistrationPresenter_MembersInjector implements MembersInjector<RegistrationPresenter> {
  private final MembersInjector<BaseRxPresenter<IRegistrationView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;
  private final Provider<ISpInteractor> mSpInteractorProvider;
  private final Provider<IUserActionInteractor> mUserInteractorProvider;
  private final Provider<Application> mAppProvider;

  public RegistrationPresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<IRegistrationView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider,
      Provider<IUserActionInteractor> mUserInteractorProvider,
      Provider<Application> mAppProvider) {  
    // These asserts run only when assertions are enabled in the JVM; otherwise a null provider is
    // accepted here and fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
    assert mSpInteractorProvider != null;
    this.mSpInteractorProvider = mSpInteractorProvider;
    assert mUserInteractorProvider != null;
    this.mUserInteractorProvider = mUserInteractorProvider;
    assert mAppProvider != null;
    this.mAppProvider = mAppProvider;
  }

  @Override
  public void injectMembers(RegistrationPresenter instance) {
    // A null target fails right away with a clear message instead of a later NullPointerException
    // on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members go first, matching the order in which the class hierarchy is built.
    supertypeInjector.injectMembers(instance);
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mSpInteractor = mSpInteractorProvider.get();
    instance.mUserInteractor = mUserInteractorProvider.get();
    instance.mApp = mAppProvider.get();
  }

  /**
   * Static factory that does exactly what the constructor does, with the same arguments in the
   * same order.
   */
  public static MembersInjector<RegistrationPresenter> create(
      MembersInjector<BaseRxPresenter<IRegistrationView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider,
      Provider<IUserActionInteractor> mUserInteractorProvider,
      Provider<Application> mAppProvider) {  
    return new RegistrationPresenter_MembersInjector(supertypeInjector, mApiInteractorProvider, mDatabaseInteractorProvider, mSpInteractorProvider, mUserInteractorProvider, mAppProvider);
  }
}
