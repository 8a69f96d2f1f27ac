/*
 * Fills a SettingsPresenter's injected fields. It first runs the injector for its BaseRxPresenter
 * supertype, then assigns values from the database, user-action, API and EventBus providers.
 * Unlike the other presenters, the target fields carry no m prefix, and the supertype is
 * BaseRxPresenter rather than RxPresenter. create only forwards its five arguments, in the same
 * order, to the constructor.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.ISettingsView;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  private final MembersInjector<BaseRxPresenter<ISettingsView>> supertypeInjector;
  private final Provider<IDatabaseInteractor> databaseInteractorProvider;
  private final Provider<IUserActionInteractor> userActionInteractorProvider;
  private final Provider<IApiInteractor> apiInteractorProvider;
  private final Provider<EventBus> eventBusProvider;

  public SettingsPresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<ISettingsView>> supertypeInjector,
      Provider<IDatabaseInteractor> databaseInteractorProvider,
      Provider<IUserActionInteractor> userActionInteractorProvider,
      Provider<IApiInteractor> apiInteractorProvider,
      Provider<EventBus> eventBusProvider) {  
    // The null checks are asserts and so apply only when assertions are enabled at runtime.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert databaseInteractorProvider != null;
    this.databaseInteractorProvider = databaseInteractorProvider;
    assert userActionInteractorProvider != null;
    this.userActionInteractorProvider = userActionInteractorProvider;
    assert apiInteractorProvider != null;
    this.apiInteractorProvider = apiInteractorProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    // A null target fails immediately with a NullPointerException carrying a fixed message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members are filled before this class's four fields.
    supertypeInjector.injectMembers(instance);
    instance.databaseInteractor = databaseInteractorProvider.get();
    instance.userActionInteractor = userActionInteractorProvider.get();
    instance.apiInteractor = apiInteractorProvider.get();
    // Each call to injectMembers calls get() on the EventBus provider, so whether presenters share
    // one bus depends on that provider.
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<SettingsPresenter> create(
      MembersInjector<BaseRxPresenter<ISettingsView>> supertypeInjector,
      Provider<IDatabaseInteractor> databaseInteractorProvider,
      Provider<IUserActionInteractor> userActionInteractorProvider,
      Provider<IApiInteractor> apiInteractorProvider,
      Provider<EventBus> eventBusProvider) {  
    return new SettingsPresenter_MembersInjector(supertypeInjector, databaseInteractorProvider, userActionInteractorProvider, apiInteractorProvider, eventBusProvider);
  }
}
