/*
 * Fills ArticleDetailPresenter's three injected fields: the database, user-action and API
 * interactors. injectMembers first delegates to the RxPresenter supertype injector, then sets each
 * field from its own provider's get(). The constructor stores the supertype injector and the three
 * providers, which the asserts check only when assertions are enabled. create is a static factory
 * that forwards the same arguments unchanged.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IArticleDetailView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class ArticleDetailPresenter_MembersInjector
    implements MembersInjector<ArticleDetailPresenter> {
  /**
   * Handles the members inherited from RxPresenter.
   */
  private final MembersInjector<RxPresenter<IArticleDetailView>> supertypeInjector;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;
  private final Provider<IUserActionInteractor> mUserActionInteractorProvider;
  private final Provider<IApiInteractor> mApiInteractorProvider;

  public ArticleDetailPresenter_MembersInjector(
      MembersInjector<RxPresenter<IArticleDetailView>> supertypeInjector,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<IApiInteractor> mApiInteractorProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
    assert mUserActionInteractorProvider != null;
    this.mUserActionInteractorProvider = mUserActionInteractorProvider;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
  }

  @Override
  public void injectMembers(ArticleDetailPresenter instance) {
    // A null instance fails here, before the supertype injector or any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members are injected before the subclass fields.
    supertypeInjector.injectMembers(instance);
    // Each field gets a get() result; whether instances are shared depends on the provider's
    // scope.
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mUserActionInteractor = mUserActionInteractorProvider.get();
    instance.mApiInteractor = mApiInteractorProvider.get();
  }

  /**
   * Builds an injector with the same argument order as the constructor.
   */
  public static MembersInjector<ArticleDetailPresenter> create(
      MembersInjector<RxPresenter<IArticleDetailView>> supertypeInjector,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<IApiInteractor> mApiInteractorProvider) {
    return new ArticleDetailPresenter_MembersInjector(
        supertypeInjector,
        mDatabaseInteractorProvider,
        mUserActionInteractorProvider,
        mApiInteractorProvider);
  }
}
