/*
 * Fills a BaseFragment's injected members in a fixed order: the Fragment-level injector runs
 * first, then mBus is set from the provider, which is asked again on every injection. create
 * returns the same thing as the constructor.
 */
package cz.alrenex.androidskeleton.ui.fragment.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Injects the event bus into BaseFragment.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<EventBus> mBusProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<EventBus> mBusProvider) {
    // assert only checks when assertions are enabled in the JVM.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<EventBus> mBusProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, mBusProvider);
  }
}
