/*
 * Fills a MyReviewsPresenter after the members of RxPresenter<IReviewsView>. injectMembers hands
 * the instance to the supertype injector, then stores the IApiInteractor and ISpInteractor taken
 * from its providers into the presenter's package-visible fields.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.view.IReviewsView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class MyReviewsPresenter_MembersInjector implements MembersInjector<MyReviewsPresenter> {
  private final MembersInjector<RxPresenter<IReviewsView>> supertypeInjector;

  private final Provider<IApiInteractor> mApiInteractorProvider;

  private final Provider<ISpInteractor> mSpInteractorProvider;

  public MyReviewsPresenter_MembersInjector(
      MembersInjector<RxPresenter<IReviewsView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is kept and fails
    // at get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mSpInteractorProvider != null;
    this.mSpInteractorProvider = mSpInteractorProvider;
  }

  @Override
  public void injectMembers(MyReviewsPresenter instance) {
    // Checked before any injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The presenter reads both fields when it builds a review request, so they must be set before
    // loadData or loadMore runs.
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mSpInteractor = mSpInteractorProvider.get();
  }

  public static MembersInjector<MyReviewsPresenter> create(
      MembersInjector<RxPresenter<IReviewsView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider) {
    return new MyReviewsPresenter_MembersInjector(
        supertypeInjector, mApiInteractorProvider, mSpInteractorProvider);
  }
}
