/*
 * Fills the injectable fields of an existing ConnectivityChangeReceiver: the BroadcastReceiver
 * part first through supertypeInjector, then mBus from mBusProvider.
 */
package cz.alrenex.androidskeleton.domain.broadcast;

import android.content.BroadcastReceiver;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Injects the event bus into ConnectivityChangeReceiver.
 */
public final class ConnectivityChangeReceiver_MembersInjector implements MembersInjector<ConnectivityChangeReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<EventBus> mBusProvider;

  public ConnectivityChangeReceiver_MembersInjector(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<EventBus> mBusProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(ConnectivityChangeReceiver instance) {
    // Injecting into null fails at once with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields go first so the receiver's own field is set last, after anything the base
    // type injects.
    supertypeInjector.injectMembers(instance);
    // Assigned directly, so mBus must stay visible to this package; a private field could not be
    // assigned from this class.
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<ConnectivityChangeReceiver> create(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<EventBus> mBusProvider) {
    return new ConnectivityChangeReceiver_MembersInjector(supertypeInjector, mBusProvider);
  }
}
