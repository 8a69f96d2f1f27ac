/*
 * Sets the databaseInteractor, userActionInteractor, spInteractor and eventBus fields of a
 * FeedFiltersPresenter from Dagger providers, after delegating inherited members to the injector
 * for BaseRxPresenter. The static create factory wraps the constructor, and injectMembers runs
 * once per presenter, calling get() on each provider every time, so whether presenters share one
 * interactor or EventBus depends on how each provider is scoped.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IFeedFiltersView;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class FeedFiltersPresenter_MembersInjector implements MembersInjector<FeedFiltersPresenter> {
  private final MembersInjector<BaseRxPresenter<IFeedFiltersView>> supertypeInjector;
  private final Provider<IDatabaseInteractor> databaseInteractorProvider;
  private final Provider<IUserActionInteractor> userActionInteractorProvider;
  private final Provider<ISpInteractor> spInteractorProvider;
  private final Provider<EventBus> eventBusProvider;

  public FeedFiltersPresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<IFeedFiltersView>> supertypeInjector,
      Provider<IDatabaseInteractor> databaseInteractorProvider,
      Provider<IUserActionInteractor> userActionInteractorProvider,
      Provider<ISpInteractor> spInteractorProvider,
      Provider<EventBus> eventBusProvider) {
    // With assertions disabled a null provider is accepted here and only fails later, when
    // injectMembers calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert databaseInteractorProvider != null;
    this.databaseInteractorProvider = databaseInteractorProvider;
    assert userActionInteractorProvider != null;
    this.userActionInteractorProvider = userActionInteractorProvider;
    assert spInteractorProvider != null;
    this.spInteractorProvider = spInteractorProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(FeedFiltersPresenter instance) {
    // A null instance fails fast with a clear message rather than on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseRxPresenter's members are filled first, then the four fields of this presenter in
    // declaration order.
    supertypeInjector.injectMembers(instance);
    instance.databaseInteractor = databaseInteractorProvider.get();
    instance.userActionInteractor = userActionInteractorProvider.get();
    instance.spInteractor = spInteractorProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Returns the injector typed as MembersInjector, hiding this concrete class from callers.
   */
  public static MembersInjector<FeedFiltersPresenter> create(
      MembersInjector<BaseRxPresenter<IFeedFiltersView>> supertypeInjector,
      Provider<IDatabaseInteractor> databaseInteractorProvider,
      Provider<IUserActionInteractor> userActionInteractorProvider,
      Provider<ISpInteractor> spInteractorProvider,
      Provider<EventBus> eventBusProvider) {
    return new FeedFiltersPresenter_MembersInjector(
        supertypeInjector,
        databaseInteractorProvider,
        userActionInteractorProvider,
        spInteractorProvider,
        eventBusProvider);
  }
}
