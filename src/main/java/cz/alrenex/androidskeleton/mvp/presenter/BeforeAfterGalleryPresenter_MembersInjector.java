/*
 * Injects the single IApiInteractor field of BeforeAfterGalleryPresenter. injectMembers rejects a
 * null instance, runs the RxPresenter supertype injector, then assigns the field from the
 * provider. create is a static shorthand for the constructor.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.mvp.view.IBeforeAfterGalleryView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class BeforeAfterGalleryPresenter_MembersInjector
    implements MembersInjector<BeforeAfterGalleryPresenter> {
  private final MembersInjector<RxPresenter<IBeforeAfterGalleryView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;

  public BeforeAfterGalleryPresenter_MembersInjector (
      MembersInjector<RxPresenter<IBeforeAfterGalleryView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider) {
    // Assertions run only when enabled at runtime, so these checks may be skipped.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
  }

  @Override
  public void injectMembers(BeforeAfterGalleryPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls Provider.get() again, so whether instances are shared depends on the
    // provider's scope.
    instance.mApiInteractor = mApiInteractorProvider.get();
  }

  public static MembersInjector<BeforeAfterGalleryPresenter> create(
      MembersInjector<RxPresenter<IBeforeAfterGalleryView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider) {
    return new BeforeAfterGalleryPresenter_MembersInjector(supertypeInjector, mApiInteractorProvider);
  }
}
