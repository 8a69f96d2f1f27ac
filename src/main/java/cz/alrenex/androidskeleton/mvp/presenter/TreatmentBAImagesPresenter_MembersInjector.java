/*
 * Dagger members injector for TreatmentBAImagesPresenter: injectMembers first runs the RxPresenter
 * supertype injector, then sets mApiInteractor from its provider. A null instance throws
 * NullPointerException, while the constructor's null checks are asserts that fire only when
 * assertions are enabled.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.mvp.view.ITreatmentBAImagesView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class TreatmentBAImagesPresenter_MembersInjector implements MembersInjector<TreatmentBAImagesPresenter> {
  private final MembersInjector<RxPresenter<ITreatmentBAImagesView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;

  public TreatmentBAImagesPresenter_MembersInjector(
      MembersInjector<RxPresenter<ITreatmentBAImagesView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
  }

  @Override
  public void injectMembers(TreatmentBAImagesPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mApiInteractor = mApiInteractorProvider.get();
  }

  public static MembersInjector<TreatmentBAImagesPresenter> create(
      MembersInjector<RxPresenter<ITreatmentBAImagesView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider) {  
      return new TreatmentBAImagesPresenter_MembersInjector(supertypeInjector, mApiInteractorProvider);
  }
}
