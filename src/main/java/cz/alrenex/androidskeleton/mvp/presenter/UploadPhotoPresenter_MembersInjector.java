/*
 * Fills the injectable fields of an UploadPhotoPresenter. The injector for its RxPresenter
 * supertype runs first. Then the API and user-action interactor fields are set from their
 * providers. The providers are kept for the injector's lifetime and each is asked for a value on
 * every injectMembers call, so whether presenters share interactor instances depends on how those
 * providers were built.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IUploadPhotoView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class UploadPhotoPresenter_MembersInjector implements MembersInjector<UploadPhotoPresenter> {
  private final MembersInjector<RxPresenter<IUploadPhotoView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<IUserActionInteractor> mUserActionInteractorProvider;

  public UploadPhotoPresenter_MembersInjector(
      MembersInjector<RxPresenter<IUploadPhotoView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider) {
    // With assertions enabled, a null argument fails here at construction rather than later inside
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mUserActionInteractorProvider != null;
    this.mUserActionInteractorProvider = mUserActionInteractorProvider;
  }

  @Override
  public void injectMembers(UploadPhotoPresenter instance) {
    // A null instance is rejected before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own fields, so base-class state is
    // already set when the two interactors are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mUserActionInteractor = mUserActionInteractorProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<UploadPhotoPresenter> create(
      MembersInjector<RxPresenter<IUploadPhotoView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider) {
    return new UploadPhotoPresenter_MembersInjector(
        supertypeInjector, mApiInteractorProvider, mUserActionInteractorProvider);
  }
}
