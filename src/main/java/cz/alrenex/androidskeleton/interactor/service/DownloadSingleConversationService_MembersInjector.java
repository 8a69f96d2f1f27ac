/*
 * Member injector for DownloadSingleConversationService, holding a provider for each of its three
 * @Inject fields and the IntentService supertype injector. injectMembers hands the instance to the
 * supertype injector first and then sets each package-private field from the value its provider
 * returns at that moment, which works because this class shares the service's package. The static
 * create method only forwards to the constructor.
 */
package cz.alrenex.androidskeleton.interactor.service;

import android.app.IntentService;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Injects the API interactor, the bus and the database interactor into DownloadSingleConversationService.
 */
public final class DownloadSingleConversationService_MembersInjector implements MembersInjector<DownloadSingleConversationService> {
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<EventBus> mBusProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;

  public DownloadSingleConversationService_MembersInjector(
      MembersInjector<IntentService> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<EventBus> mBusProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider) {
    // These checks run only when assertions are enabled; with them off, a null argument is kept as
    // is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
  }

  @Override
  public void injectMembers(DownloadSingleConversationService instance) {
    // A null instance fails here, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members come first, so base class injection is done before the subclass
    // fields are set.
    supertypeInjector.injectMembers(instance);
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
  }

  public static MembersInjector<DownloadSingleConversationService> create(
      MembersInjector<IntentService> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<EventBus> mBusProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider) {
    return new DownloadSingleConversationService_MembersInjector(supertypeInjector, mApiInteractorProvider, mBusProvider, mDatabaseInteractorProvider);
  }
}
