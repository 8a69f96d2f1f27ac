/*
 * Dagger members injector for SingleConversationPresenter, built through the static create factory
 * with one Provider per injected field and an injector for the BaseRxPresenter superclass.
 * injectMembers first lets the supertype injector fill the inherited fields, then sets
 * mDatabaseInteractor, mApiInteractor, mSpInteractor, mBus and mApp, calling get() on each
 * provider once per injection. Whether a call returns a fresh or a shared object depends on how
 * the provider is bound. The constructor's null checks are plain asserts, so they only fire when
 * the JVM runs with assertions enabled. A null instance is rejected at once with a
 * NullPointerException before any provider is touched.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.ISingleConversationView;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class SingleConversationPresenter_MembersInjector implements MembersInjector<SingleConversationPresenter> {
  private final MembersInjector<BaseRxPresenter<ISingleConversationView>> supertypeInjector;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<ISpInteractor> mSpInteractorProvider;
  private final Provider<EventBus> mBusProvider;
  private final Provider<Application> mAppProvider;

  public SingleConversationPresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<ISingleConversationView>> supertypeInjector,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider,
      Provider<EventBus> mBusProvider,
      Provider<Application> mAppProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mSpInteractorProvider != null;
    this.mSpInteractorProvider = mSpInteractorProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mAppProvider != null;
    this.mAppProvider = mAppProvider;
  }

  @Override
  public void injectMembers(SingleConversationPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mSpInteractor = mSpInteractorProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mApp = mAppProvider.get();
  }

  public static MembersInjector<SingleConversationPresenter> create(
      MembersInjector<BaseRxPresenter<ISingleConversationView>> supertypeInjector,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<ISpInteractor> mSpInteractorProvider,
      Provider<EventBus> mBusProvider,
      Provider<Application> mAppProvider) {  
      return new SingleConversationPresenter_MembersInjector(supertypeInjector, mDatabaseInteractorProvider, mApiInteractorProvider, mSpInteractorProvider, mBusProvider, mAppProvider);
  }
}
