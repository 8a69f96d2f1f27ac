/*
 * Fills the injectable fields of a UserProfilePresenter. The injector for its RxPresenter
 * supertype runs first. Then the API, database and user-action interactor fields are each set from
 * their own provider. The providers are kept for the injector's lifetime and each is asked for a
 * value on every injectMembers call.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IUserProfileView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class UserProfilePresenter_MembersInjector
    implements MembersInjector<UserProfilePresenter> {
  private final MembersInjector<RxPresenter<IUserProfileView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;
  private final Provider<IUserActionInteractor> mUserActionInteractorProvider;

  public UserProfilePresenter_MembersInjector(
      MembersInjector<RxPresenter<IUserProfileView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider) {
    // With assertions enabled, any null argument fails here at construction instead of later
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
    assert mUserActionInteractorProvider != null;
    this.mUserActionInteractorProvider = mUserActionInteractorProvider;
  }

  @Override
  public void injectMembers(UserProfilePresenter instance) {
    // A null instance is rejected before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before the three interactor fields, so base-class state is
    // ready first.
    supertypeInjector.injectMembers(instance);
    // The presenter's interactor fields are package-private, which lets this class in the same
    // package assign them directly.
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mUserActionInteractor = mUserActionInteractorProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, returning the injector typed as MembersInjector.
   */
  public static MembersInjector<UserProfilePresenter> create(
      MembersInjector<RxPresenter<IUserProfileView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider) {
    return new UserProfilePresenter_MembersInjector(
        supertypeInjector,
        mApiInteractorProvider,
        mDatabaseInteractorProvider,
        mUserActionInteractorProvider);
  }
}
