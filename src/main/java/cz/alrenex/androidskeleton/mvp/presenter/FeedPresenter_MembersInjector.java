/*
 * Fills FeedPresenter's @Inject fields for the App component's inject call. injectMembers first
 * runs the BaseRxPresenter injector, then takes one value from each provider and assigns it to
 * mApiInteractor, mDatabaseInteractor, mUserActionInteractor, mSpInteractor and mBus. The
 * constructor and the static create factory only store the supertype injector and the five
 * providers.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IFeedView;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class FeedPresenter_MembersInjector implements MembersInjector<FeedPresenter> {
  private final MembersInjector<BaseRxPresenter<IFeedView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;
  private final Provider<IUserActionInteractor> mUserActionInteractorProvider;
  private final Provider<ISpInteractor> mSpInteractorProvider;
  private final Provider<EventBus> mBusProvider;

  public FeedPresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<IFeedView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider,
      Provider<EventBus> mBusProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
    assert mUserActionInteractorProvider != null;
    this.mUserActionInteractorProvider = mUserActionInteractorProvider;
    assert mSpInteractorProvider != null;
    this.mSpInteractorProvider = mSpInteractorProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(FeedPresenter instance) {
    // Rejects a null target before any provider is called, so no dependency is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are filled first, so the subclass fields below are set on a presenter
    // whose base part is already injected.
    supertypeInjector.injectMembers(instance);
    // get() runs again on each injectMembers call; whether two presenters share an instance
    // depends on how each provider is bound.
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mUserActionInteractor = mUserActionInteractorProvider.get();
    instance.mSpInteractor = mSpInteractorProvider.get();
    instance.mBus = mBusProvider.get();
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<FeedPresenter> create(
      MembersInjector<BaseRxPresenter<IFeedView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider,
      Provider<EventBus> mBusProvider) {  
      return new FeedPresenter_MembersInjector(supertypeInjector, mApiInteractorProvider, mDatabaseInteractorProvider, mUserActionInteractorProvider, mSpInteractorProvider, mBusProvider);
  }
}
