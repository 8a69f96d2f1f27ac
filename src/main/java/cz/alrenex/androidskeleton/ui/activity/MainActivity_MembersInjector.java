package cz.alrenex.androidskeleton.ui.activity;

import cz.alrenex.androidskeleton.mvp.presenter.MainPresenter;
import cz.alrenex.androidskeleton.ui.activity.base.BaseNucleusMenuFragmentActivity;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Injects MainActivity: the base class members first, then its own bus.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<BaseNucleusMenuFragmentActivity<MainPresenter>> supertypeInjector;
  private final Provider<EventBus> mBusProvider;

  public MainActivity_MembersInjector(
      MembersInjector<BaseNucleusMenuFragmentActivity<MainPresenter>> supertypeInjector,
      Provider<EventBus> mBusProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<BaseNucleusMenuFragmentActivity<MainPresenter>> supertypeInjector,
      Provider<EventBus> mBusProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, mBusProvider);
  }
}
