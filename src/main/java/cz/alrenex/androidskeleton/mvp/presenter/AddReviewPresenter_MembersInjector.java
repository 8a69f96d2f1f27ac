/*
 * Fills AddReviewPresenter's two injected fields. The BaseRxPresenter supertype injector runs
 * first, then each field is set from its own provider's get(). create is a static factory over the
 * same constructor, whose asserts check the arguments only when assertions are enabled.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IAddReviewView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddReviewPresenter_MembersInjector
    implements MembersInjector<AddReviewPresenter> {
  /**
   * Typed to BaseRxPresenter, this class's direct superclass, so the inherited members are
   * injected at that level.
   */
  private final MembersInjector<BaseRxPresenter<IAddReviewView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<ISpInteractor> mSpInteractorProvider;

  public AddReviewPresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<IAddReviewView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mSpInteractorProvider != null;
    this.mSpInteractorProvider = mSpInteractorProvider;
  }

  @Override
  public void injectMembers(AddReviewPresenter instance) {
    // Rejects null before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass goes first, so the base members are set before these fields.
    supertypeInjector.injectMembers(instance);
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mSpInteractor = mSpInteractorProvider.get();
  }

  public static MembersInjector<AddReviewPresenter> create(
      MembersInjector<BaseRxPresenter<IAddReviewView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider) {
    return new AddReviewPresenter_MembersInjector(
        supertypeInjector, mApiInteractorProvider, mSpInteractorProvider);
  }
}
