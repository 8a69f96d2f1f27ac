/*
 * Fills the one injectable field of a DoctorTreatmentsPresenter. The members declared at the
 * RxPresenter level are handed to a delegate injector first, then the API interactor is taken from
 * its provider and written straight into the instance's field. The static create method only wraps
 * the constructor.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.mvp.view.IDoctorTreatmentsView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class DoctorTreatmentsPresenter_MembersInjector
    implements MembersInjector<DoctorTreatmentsPresenter> {
  private final MembersInjector<RxPresenter<IDoctorTreatmentsView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;

  public DoctorTreatmentsPresenter_MembersInjector(
      MembersInjector<RxPresenter<IDoctorTreatmentsView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null argument
    // surfaces later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
  }

  @Override
  public void injectMembers(DoctorTreatmentsPresenter instance) {
    // A null target fails fast, before the delegate injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members go first, so the base presenter is injected before this class's own
    // field is set.
    supertypeInjector.injectMembers(instance);
    instance.mApiInteractor = mApiInteractorProvider.get();
  }

  public static MembersInjector<DoctorTreatmentsPresenter> create(
      MembersInjector<RxPresenter<IDoctorTreatmentsView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider) {
    return new DoctorTreatmentsPresenter_MembersInjector(supertypeInjector, mApiInteractorProvider);
  }
}
