/*
 * Fills a SearchPresenter's injected fields. It first runs the injector for the RxPresenter
 * supertype, then assigns one value from each of the API, shared-preferences and database
 * providers. create takes the same arguments in the same order as the constructor and only
 * forwards them. The fields are written directly, so they must stay visible in this package.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.view.ISearchView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  private final MembersInjector<RxPresenter<ISearchView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<ISpInteractor> mSpInteractorProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;

  public SearchPresenter_MembersInjector(
      MembersInjector<RxPresenter<ISearchView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider) {  
    // The asserts are checked only when assertions are enabled; otherwise a null provider is
    // accepted here and throws later in injectMembers.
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
  public void injectMembers(SearchPresenter instance) {
    // A null target is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype is injected first; the three fields follow in declaration order, each with a
    // fresh get() call.
    supertypeInjector.injectMembers(instance);
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mSpInteractor = mSpInteractorProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
  }

  public static MembersInjector<SearchPresenter> create(
      MembersInjector<RxPresenter<ISearchView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider) {  
    return new SearchPresenter_MembersInjector(supertypeInjector, mApiInteractorProvider, mSpInteractorProvider, mDatabaseInteractorProvider);
  }
}
