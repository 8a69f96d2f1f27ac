/*
 * Fills FollowedPatientsPresenter's injected fields. injectMembers first applies the
 * BaseRxPresenter injector, then assigns databaseInteractor, apiInteractor and spInteractor from
 * their providers in that order; the constructor and create only keep the four dependencies.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IFollowedPatientsView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowedPatientsPresenter_MembersInjector implements MembersInjector<FollowedPatientsPresenter> {
  private final MembersInjector<BaseRxPresenter<IFollowedPatientsView>> supertypeInjector;
  private final Provider<IDatabaseInteractor> databaseInteractorProvider;
  private final Provider<IApiInteractor> apiInteractorProvider;
  private final Provider<ISpInteractor> spInteractorProvider;

  public FollowedPatientsPresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<IFollowedPatientsView>> supertypeInjector,
      Provider<IDatabaseInteractor> databaseInteractorProvider,
      Provider<IApiInteractor> apiInteractorProvider,
      Provider<ISpInteractor> spInteractorProvider) {
    // Null checks that apply only when assertions are enabled at runtime.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert databaseInteractorProvider != null;
    this.databaseInteractorProvider = databaseInteractorProvider;
    assert apiInteractorProvider != null;
    this.apiInteractorProvider = apiInteractorProvider;
    assert spInteractorProvider != null;
    this.spInteractorProvider = spInteractorProvider;
  }

  @Override
  public void injectMembers(FollowedPatientsPresenter instance) {
    // A null target throws before the base injector or any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class part is injected before this class's three fields.
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again, so the instance depends on the provider's binding.
    instance.databaseInteractor = databaseInteractorProvider.get();
    instance.apiInteractor = apiInteractorProvider.get();
    instance.spInteractor = spInteractorProvider.get();
  }

  /**
   * Builds a new injector per call; no instance is cached here.
   */
  public static MembersInjector<FollowedPatientsPresenter> create(
      MembersInjector<BaseRxPresenter<IFollowedPatientsView>> supertypeInjector,
      Provider<IDatabaseInteractor> databaseInteractorProvider,
      Provider<IApiInteractor> apiInteractorProvider,
      Provider<ISpInteractor> spInteractorProvider) {  
      return new FollowedPatientsPresenter_MembersInjector(supertypeInjector, databaseInteractorProvider, apiInteractorProvider, spInteractorProvider);
  }
}
