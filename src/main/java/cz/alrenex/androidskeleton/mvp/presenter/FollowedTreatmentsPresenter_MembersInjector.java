/*
 * Fills FollowedTreatmentsPresenter's injected fields: the BaseRxPresenter injector runs first,
 * then databaseInteractor and userActionInteractor are taken from their providers. The constructor
 * and create only keep the base injector and the two providers.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IFollowedTreatmentsView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowedTreatmentsPresenter_MembersInjector implements MembersInjector<FollowedTreatmentsPresenter> {
  private final MembersInjector<BaseRxPresenter<IFollowedTreatmentsView>> supertypeInjector;
  private final Provider<IDatabaseInteractor> databaseInteractorProvider;
  private final Provider<IUserActionInteractor> userActionInteractorProvider;

  public FollowedTreatmentsPresenter_MembersInjector(
      MembersInjector<BaseRxPresenter<IFollowedTreatmentsView>> supertypeInjector,
      Provider<IDatabaseInteractor> databaseInteractorProvider,
      Provider<IUserActionInteractor> userActionInteractorProvider) {
    // Checked only with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert databaseInteractorProvider != null;
    this.databaseInteractorProvider = databaseInteractorProvider;
    assert userActionInteractorProvider != null;
    this.userActionInteractorProvider = userActionInteractorProvider;
  }

  @Override
  public void injectMembers(FollowedTreatmentsPresenter instance) {
    // A null target throws before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are filled before the two fields of this class.
    supertypeInjector.injectMembers(instance);
    // get() is called per injection; sharing depends on the provider.
    instance.databaseInteractor = databaseInteractorProvider.get();
    instance.userActionInteractor = userActionInteractorProvider.get();
  }

  /**
   * Returns a new injector on every call.
   */
  public static MembersInjector<FollowedTreatmentsPresenter> create(
      MembersInjector<BaseRxPresenter<IFollowedTreatmentsView>> supertypeInjector,
      Provider<IDatabaseInteractor> databaseInteractorProvider,
      Provider<IUserActionInteractor> userActionInteractorProvider) {  
      return new FollowedTreatmentsPresenter_MembersInjector(supertypeInjector, databaseInteractorProvider, userActionInteractorProvider);
  }
}
