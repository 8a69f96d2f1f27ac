/*
 * Fills AddPostPresenter's three injected fields from providers. The inherited members go first
 * through the supertype injector, then each field gets its own provider.get() call. Instances come
 * from the static create factory or the constructor. Both take the supertype injector and three
 * providers, which the asserts check only when assertions are enabled.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.mvp.view.IAddPostView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class AddPostPresenter_MembersInjector
    implements MembersInjector<AddPostPresenter> {
  /**
   * Handles the members declared on RxPresenter, which this class does not set itself.
   */
  private final MembersInjector<RxPresenter<IAddPostView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;
  private final Provider<Application> mAppProvider;

  public AddPostPresenter_MembersInjector(
      MembersInjector<RxPresenter<IAddPostView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<Application> mAppProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
    assert mAppProvider != null;
    this.mAppProvider = mAppProvider;
  }

  @Override
  public void injectMembers(AddPostPresenter instance) {
    // Fails before any provider is called, so a null instance leaves no side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass fields, so the order follows the class
    // hierarchy.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again; whether presenters share an instance depends on the
    // provider's scope.
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mApp = mAppProvider.get();
  }

  public static MembersInjector<AddPostPresenter> create(
      MembersInjector<RxPresenter<IAddPostView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<Application> mAppProvider) {
    return new AddPostPresenter_MembersInjector(
        supertypeInjector, mApiInteractorProvider, mDatabaseInteractorProvider, mAppProvider);
  }
}
