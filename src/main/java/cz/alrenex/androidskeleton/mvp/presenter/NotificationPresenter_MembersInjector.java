/*
 * Wires NotificationPresenter's three interactors. The constructor or create keeps a provider for
 * each, plus the BaseRxPresenter<INotificationView> injector. injectMembers applies the supertype
 * injector and then assigns the user-action, Firebase and API interactors in that order.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IFirebaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.INotificationView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationPresenter_MembersInjector implements MembersInjector<NotificationPresenter> {
  /**
   * Covers the members declared on BaseRxPresenter and above, which this class never assigns
   * itself.
   */
  private final MembersInjector<BaseRxPresenter<INotificationView>> supertypeInjector;

  private final Provider<IUserActionInteractor> mUserActionInteractorProvider;

  private final Provider<IFirebaseInteractor> mFirebaseInteractorProvider;

  private final Provider<IApiInteractor> mApiInteractorProvider;

  public NotificationPresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<INotificationView>> supertypeInjector,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<IFirebaseInteractor> mFirebaseInteractorProvider,
      Provider<IApiInteractor> mApiInteractorProvider) {
    // These checks fire only when assertions are enabled; otherwise a null provider is stored and
    // breaks at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserActionInteractorProvider != null;
    this.mUserActionInteractorProvider = mUserActionInteractorProvider;
    assert mFirebaseInteractorProvider != null;
    this.mFirebaseInteractorProvider = mFirebaseInteractorProvider;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
  }

  @Override
  public void injectMembers(NotificationPresenter instance) {
    // Thrown before the supertype injector or any provider runs, so nothing is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members go in first. Each of the three assignments then takes a new get() from its
    // provider, and a provider that throws leaves the later fields unchanged.
    supertypeInjector.injectMembers(instance);
    instance.mUserActionInteractor = mUserActionInteractorProvider.get();
    instance.mFirebaseInteractor = mFirebaseInteractorProvider.get();
    instance.mApiInteractor = mApiInteractorProvider.get();
  }

  /**
   * Same as calling the constructor with these arguments in this order.
   */
  public static MembersInjector<NotificationPresenter> create(
      MembersInjector<BaseRxPresenter<INotificationView>> supertypeInjector,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<IFirebaseInteractor> mFirebaseInteractorProvider,
      Provider<IApiInteractor> mApiInteractorProvider) {
    return new NotificationPresenter_MembersInjector(
        supertypeInjector,
        mUserActionInteractorProvider,
        mFirebaseInteractorProvider,
        mApiInteractorProvider);
  }
}
