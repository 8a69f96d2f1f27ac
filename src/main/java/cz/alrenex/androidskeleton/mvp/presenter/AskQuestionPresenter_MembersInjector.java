/*
 * Fills the three @Inject interactor fields of AskQuestionPresenter from Dagger providers.
 * injectMembers first runs the injector for the RxPresenter supertype, then assigns each field
 * with a fresh Provider.get() call. This works because the fields are package-private and this
 * class sits in the same package. create is a static factory that forwards to the constructor.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.view.IAskQuestionView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class AskQuestionPresenter_MembersInjector
    implements MembersInjector<AskQuestionPresenter> {
  private final MembersInjector<RxPresenter<IAskQuestionView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;
  private final Provider<IUserActionInteractor> mUserActionInteractorProvider;

  public AskQuestionPresenter_MembersInjector (
      MembersInjector<RxPresenter<IAskQuestionView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider) {
    // These assert checks run only when the runtime has assertions enabled; otherwise a null
    // provider surfaces later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
    assert mUserActionInteractorProvider != null;
    this.mUserActionInteractorProvider = mUserActionInteractorProvider;
  }

  @Override
  public void injectMembers(AskQuestionPresenter instance) {
    // A null target fails fast with an explicit message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mUserActionInteractor = mUserActionInteractorProvider.get();
  }

  public static MembersInjector<AskQuestionPresenter> create(
      MembersInjector<RxPresenter<IAskQuestionView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<IUserActionInteractor> mUserActionInteractorProvider) {
    return new AskQuestionPresenter_MembersInjector(
        supertypeInjector, mApiInteractorProvider, mDatabaseInteractorProvider, mUserActionInteractorProvider);
  }
}
