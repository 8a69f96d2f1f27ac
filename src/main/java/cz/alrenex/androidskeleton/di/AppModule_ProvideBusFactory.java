/*
 * Hands the object graph the event bus from AppModule.provideBus, which is EventBus.getDefault(),
 * so each get yields the process-wide default bus.
 */
package cz.alrenex.androidskeleton.di;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

public final class AppModule_ProvideBusFactory implements Factory<EventBus> {
  private final AppModule module;

  public AppModule_ProvideBusFactory(
      AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    EventBus provided = module.provideBus();
    // Null is rejected with a NullPointerException rather than injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventBus> create(
      AppModule module) {
    return new AppModule_ProvideBusFactory(module);
  }
}
