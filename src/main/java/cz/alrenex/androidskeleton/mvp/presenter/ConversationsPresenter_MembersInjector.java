/*
 * Fills the injected fields of a ConversationsPresenter from four providers. injectMembers first
 * passes the instance to the injector for the RxPresenter supertype so inherited members are set.
 * It then asks each provider for a value and writes the results into the presenter's API, database
 * and shared-preference interactor fields. The providers are kept in final fields and reused for
 * every instance injected.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.view.IConversationsView;

import dagger.MembersInjector;

import javax.inject.Provider;

import nucleus.presenter.RxPresenter;

public final class ConversationsPresenter_MembersInjector
    implements MembersInjector<ConversationsPresenter> {
  private final MembersInjector<RxPresenter<IConversationsView>> supertypeInjector;
  private final Provider<IApiInteractor> mApiInteractorProvider;
  private final Provider<IDatabaseInteractor> mDatabaseInteractorProvider;
  private final Provider<ISpInteractor> mISpInteractorProvider;

  public ConversationsPresenter_MembersInjector(
      MembersInjector<RxPresenter<IConversationsView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<ISpInteractor> mISpInteractorProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored here and fails later with a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiInteractorProvider != null;
    this.mApiInteractorProvider = mApiInteractorProvider;
    assert mDatabaseInteractorProvider != null;
    this.mDatabaseInteractorProvider = mDatabaseInteractorProvider;
    assert mISpInteractorProvider != null;
    this.mISpInteractorProvider = mISpInteractorProvider;
  }

  @Override
  public void injectMembers(ConversationsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are filled before the subclass fields, so the instance is injected from
    // the top of its hierarchy down.
    supertypeInjector.injectMembers(instance);
    // get is called once per injection, so whether presenters share one interactor or each get a
    // new one is decided by the provider, not here.
    instance.mApiInteractor = mApiInteractorProvider.get();
    instance.mDatabaseInteractor = mDatabaseInteractorProvider.get();
    instance.mISpInteractor = mISpInteractorProvider.get();
  }

  public static MembersInjector<ConversationsPresenter> create(
      MembersInjector<RxPresenter<IConversationsView>> supertypeInjector,
      Provider<IApiInteractor> mApiInteractorProvider,
      Provider<IDatabaseInteractor> mDatabaseInteractorProvider,
      Provider<ISpInteractor> mISpInteractorProvider) {
    return new ConversationsPresenter_MembersInjector(
        supertypeInjector,
        mApiInteractorProvider,
        mDatabaseInteractorProvider,
        mISpInteractorProvider);
  }
}
