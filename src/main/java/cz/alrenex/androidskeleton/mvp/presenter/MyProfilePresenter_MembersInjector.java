/*
 * Supplies MyProfilePresenter with its user-action and Firebase interactors. The supertype
 * injector fills the BaseRxPresenter<IMyProfileView> members first, and then the two fields are
 * assigned straight from their providers.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IFirebaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IMyProfileView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyProfilePresenter_MembersInjector implements MembersInjector<MyProfilePresenter> {
  private final MembersInjector<BaseRxPresenter<IMyProfileView>> supertypeInjector;

  private final Provider<IUserActionInteractor> mUserActionInteractorProvider;

  private final Provider<IFirebaseInteractor> mFirebaseInteractorProvider;

  public MyProfilePresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<IMyProfileView>> supertypeInjector,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<IFirebaseInteractor> mFirebaseInteractorProvider) {
    // These null checks hold only with assertions enabled; otherwise a missing provider surfaces
    // as a NullPointerException at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserActionInteractorProvider != null;
    this.mUserActionInteractorProvider = mUserActionInteractorProvider;
    assert mFirebaseInteractorProvider != null;
    this.mFirebaseInteractorProvider = mFirebaseInteractorProvider;
  }

  @Override
  public void injectMembers(MyProfilePresenter instance) {
    // Rejected before the supertype injector or either provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks both providers again, so injecting the same presenter twice can replace the
    // interactors it already holds.
    supertypeInjector.injectMembers(instance);
    instance.mUserActionInteractor = mUserActionInteractorProvider.get();
    instance.mFirebaseInteractor = mFirebaseInteractorProvider.get();
  }

  /**
   * Factory that takes the same arguments in the same order as the constructor.
   */
  public static MembersInjector<MyProfilePresenter> create(
      MembersInjector<BaseRxPresenter<IMyProfileView>> supertypeInjector,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<IFirebaseInteractor> mFirebaseInteractorProvider) {
    return new MyProfilePresenter_MembersInjector(
        supertypeInjector, mUserActionInteractorProvider, mFirebaseInteractorProvider);
  }
}
