/*
 * Fills the one injectable field of a DoctorsFiltersPresenter. The members inherited from
 * BaseRxPresenter are injected first by a delegate, then an ISpInteractor is taken from its
 * provider and assigned to the presenter. The static create method only wraps the constructor.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IDoctorsFiltersView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoctorsFiltersPresenter_MembersInjector
    implements MembersInjector<DoctorsFiltersPresenter> {
  private final MembersInjector<BaseRxPresenter<IDoctorsFiltersView>> supertypeInjector;
  private final Provider<ISpInteractor> mSpInteractorProvider;

  public DoctorsFiltersPresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<IDoctorsFiltersView>> supertypeInjector,
      Provider<ISpInteractor> mSpInteractorProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null argument
    // surfaces later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSpInteractorProvider != null;
    this.mSpInteractorProvider = mSpInteractorProvider;
  }

  @Override
  public void injectMembers(DoctorsFiltersPresenter instance) {
    // A null target is rejected before the delegate injector or the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on every injection, so whether two presenters share one
    // interactor is decided by that provider.
    instance.mSpInteractor = mSpInteractorProvider.get();
  }

  public static MembersInjector<DoctorsFiltersPresenter> create(
      MembersInjector<BaseRxPresenter<IDoctorsFiltersView>> supertypeInjector,
      Provider<ISpInteractor> mSpInteractorProvider) {
    return new DoctorsFiltersPresenter_MembersInjector(supertypeInjector, mSpInteractorProvider);
  }
}
