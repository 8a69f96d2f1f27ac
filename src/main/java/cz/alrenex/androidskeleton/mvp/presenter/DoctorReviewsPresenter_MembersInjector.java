/*
 * Fills the injected fields of a DoctorReviewsPresenter. injectMembers hands the instance to the
 * RxPresenter supertype injector first. It then sets the API and shared-preference interactors
 * from their providers. The providers are held in final fields and reused for each injection.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.view.IReviewsView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class DoctorReviewsPresenter_MembersInjector
    implements MembersInjector<DoctorReviewsPresenter> {
  private final MembersInjector<RxPresenter<IReviewsView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<ISpInteractor> mSpInteractorProvider;

  public DoctorReviewsPresenter_MembersInjector(
      MembersInjector<RxPresenter<IReviewsView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider) {
    // Runs only with assertions enabled; otherwise a null provider is stored and surfaces later in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mSpInteractorProvider != null;
    this.mSpInteractorProvider = mSpInteractorProvider;
  }

  @Override
  public void injectMembers(DoctorReviewsPresenter instance) {
    // A null target is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before the subclass fields.
    supertypeInjector.injectMembers(instance);
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mSpInteractor = mSpInteractorProvider.get();
  }

  public static MembersInjector<DoctorReviewsPresenter> create(
      MembersInjector<RxPresenter<IReviewsView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider) {
    return new DoctorReviewsPresenter_MembersInjector(
        supertypeInjector,
        mApiInteractorProvider,
        mSpInteractorProvider);
  }
}
