/*
 * Fills the injected fields of CommentDetailPresenter from Dagger providers. The constructor, or
 * create, keeps a supertype injector and four providers. injectMembers first lets the supertype
 * injector fill the RxPresenter fields, then sets each of the presenter's four fields from its
 * provider's get().
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.ICommentDetailView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class CommentDetailPresenter_MembersInjector
    implements MembersInjector<CommentDetailPresenter> {
  /**
   * Fills the fields declared on RxPresenter; injectMembers applies it before the presenter's own
   * fields.
   */
  private final MembersInjector<RxPresenter<ICommentDetailView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;
  private final Provider<IUserActionInteractor> mUserActionInteractorProvider;
  private final Provider<Application> mAppProvider;

  public CommentDetailPresenter_MembersInjector(
      MembersInjector<RxPresenter<ICommentDetailView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<Application> mAppProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails later inside injectMembers.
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
  public void injectMembers(CommentDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether instances are shared depends on each
    // provider's binding.
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mUserActionInteractor = mUserActionInteractorProvider.get();
    instance.mApp = mAppProvider.get();
  }

  /**
   * Static factory that builds the same injector as the constructor.
   */
  public static MembersInjector<CommentDetailPresenter> create(
      MembersInjector<RxPresenter<ICommentDetailView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<Application> mAppProvider) {
    return new CommentDetailPresenter_MembersInjector(
        supertypeInjector,
        mApiInteractorProvider,
        mDatabaseInteractorProvider,
        mUserActionInteractorProvider,
        mAppProvider);
  }
}
