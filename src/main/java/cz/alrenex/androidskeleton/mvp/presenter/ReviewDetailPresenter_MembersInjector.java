/*
 * Fills a ReviewDetailPresenter's injected fields. It first runs the injector for the RxPresenter
 * supertype, then assigns one value from each provider to the API, database, user-action and
 * Application fields. The constructor and create take the same five arguments in the same order,
 * and create only forwards them. The fields must be visible in this package, because injectMembers
 * writes them directly.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IReviewDetailView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class ReviewDetailPresenter_MembersInjector implements MembersInjector<ReviewDetailPresenter> {
  private final MembersInjector<RxPresenter<IReviewDetailView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;
  private final Provider<IUserActionInteractor> mUserActionInteractorProvider;
  private final Provider<Application> mAppProvider;

  public ReviewDetailPresenter_MembersInjector(
      MembersInjector<RxPresenter<IReviewDetailView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<Application> mAppProvider) {  
    // The asserts check for null providers only when the JVM runs with assertions enabled;
    // otherwise a null provider is stored and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
    assert mUserActionInteractorProvider != null;
    this.mUserActionInteractorProvider = mUserActionInteractorProvider;
    assert mAppProvider != null;
    this.mAppProvider = mAppProvider;
  }

  @Override
  public void injectMembers(ReviewDetailPresenter instance) {
    // Rejects a null target explicitly instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Calls get() on every provider at each injection, so whether instances are shared depends on
    // the providers supplied.
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mUserActionInteractor = mUserActionInteractorProvider.get();
    instance.mApp = mAppProvider.get();
  }

  public static MembersInjector<ReviewDetailPresenter> create(
      MembersInjector<RxPresenter<IReviewDetailView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<Application> mAppProvider) {  
    return new ReviewDetailPresenter_MembersInjector(supertypeInjector, mApiInteractorProvider, mDatabaseInteractorProvider, mUserActionInteractorProvider, mAppProvider);
  }
}
