/*
 * Hands the object graph a Firebase reference from AppModule.provideFirebaseBaseRef, failing with
 * a NullPointerException if it returns null.
 */
package cz.alrenex.androidskeleton.di;

import com.firebase.client.Firebase;

import dagger.internal.Factory;

public final class AppModule_ProvideFirebaseBaseRefFactory implements Factory<Firebase> {
  private final AppModule module;

  public AppModule_ProvideFirebaseBaseRefFactory(
      AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Firebase get() {
    // Each get asks the module again, and the module builds a new reference to
    // ServiceModule.apiUrl() plus "firebase".
    Firebase provided = module.provideFirebaseBaseRef();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Firebase> create(
      AppModule module) {
    return new AppModule_ProvideFirebaseBaseRefFactory(module);
  }
}
