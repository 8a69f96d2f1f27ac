/*
 * Fills the three @Inject interactor fields of an EditMyDetailsPresenter from Dagger providers,
 * after letting the injector for its RxPresenter supertype handle inherited members. The static
 * create factory builds the injector from four dependencies, and injectMembers then applies them
 * to one presenter per call, asking each provider for a value every time.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IEditMyDetailsView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class EditMyDetailsPresenter_MembersInjector implements MembersInjector<EditMyDetailsPresenter> {
  private final MembersInjector<RxPresenter<IEditMyDetailsView>> supertypeInjector;
  private final Provider<IUserActionInteractor> mUserActionInteractorProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;
  private final Provider<IApiInteractor> mApiInteractorProvider;

  public EditMyDetailsPresenter_MembersInjector(
      MembersInjector<RxPresenter<IEditMyDetailsView>> supertypeInjector,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IApiInteractor> mApiInteractorProvider) {
    // These asserts reject a null provider only when the JVM runs with assertions enabled;
    // otherwise the null is stored and surfaces as a NullPointerException on get() inside
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserActionInteractorProvider != null;
    this.mUserActionInteractorProvider = mUserActionInteractorProvider;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
  }

  @Override
  public void injectMembers(EditMyDetailsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before the presenter's own fields, which are package-private
    // and therefore reachable only from this same package.
    supertypeInjector.injectMembers(instance);
    instance.mUserActionInteractor = mUserActionInteractorProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mApiInteractor = mApiInteractorProvider.get();
  }

  /**
   * Static factory wrapping the constructor, so callers can obtain the injector without naming the
   * concrete class.
   */
  public static MembersInjector<EditMyDetailsPresenter> create(
      MembersInjector<RxPresenter<IEditMyDetailsView>> supertypeInjector,
      Provider<IUserActionInteractor> mUserActionInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IApiInteractor> mApiInteractorProvider) {
    return new EditMyDetailsPresenter_MembersInjector(
        supertypeInjector,
        mUserActionInteractorProvider,
        mDatabaseInteractorProvider,
        mApiInteractorProvider);
  }
}
