/*
 * Fills a ReplyToCommentPresenter's injected fields from providers. The supertype injector runs
 * first, so nucleus RxPresenter members are set before the four fields declared on
 * ReplyToCommentPresenter. The presenter calls this from onCreate through
 * App.getAppComponent().inject(this), so its interactors and Application are usable only after
 * that call.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IReplyToCommentView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

/**
 * Holds one provider per injected field plus the parent injector. A fresh get() is made on every
 * injection, so sharing between presenters depends on each provider's scope.
 */
public final class ReplyToCommentPresenter_MembersInjector implements MembersInjector<ReplyToCommentPresenter> {
  private final MembersInjector<RxPresenter<IReplyToCommentView>> supertypeInjector;
  private final Provider<IUserActionInteractor> mUserActionInteractorProvider;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;
  private final Provider<Application> mAppProvider;

  public ReplyToCommentPresenter_MembersInjector(
      MembersInjector<RxPresenter<IReplyToCommentView>> supertypeInjector,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<Application> mAppProvider) {  
    // Assertions only fire when enabled; otherwise a null provider surfaces later as a
    // NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserActionInteractorProvider != null;
    this.mUserActionInteractorProvider = mUserActionInteractorProvider;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
    assert mAppProvider != null;
    this.mAppProvider = mAppProvider;
  }

  @Override
  public void injectMembers(ReplyToCommentPresenter instance) {
    // Rejects a null target with an explicit message before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members are filled first, then the subclass fields in declaration order.
    supertypeInjector.injectMembers(instance);
    instance.mUserActionInteractor = mUserActionInteractorProvider.get();
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mApp = mAppProvider.get();
  }

  /**
   * Static factory equivalent to calling the constructor with the same five arguments.
   */
  public static MembersInjector<ReplyToCommentPresenter> create(
      MembersInjector<RxPresenter<IReplyToCommentView>> supertypeInjector,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<Application> mAppProvider) {  
    return new ReplyToCommentPresenter_MembersInjector(supertypeInjector, mUserActionInteractorProvider, mApiInteractorProvider, mDatabaseInteractorProvider, mAppProvider);
  }
}
