/*
 * Exposes the Application held by AppModule to the graph. Unlike the other AppModule factories, it
 * returns the same stored object on every get() instead of a new one.
 */
package com.tallebex.stroyland.android.di.modules;

import android.app.Application;

public final class ApplicationFactory implements javax.inject.Provider<Application> {
  private final AppModule appModule;

  public ApplicationFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  public static ApplicationFactory create(AppModule appModule) {
    return new ApplicationFactory(appModule);
  }

  public static Application provideApplication(AppModule appModule) {
    // This can only fail if getApplication returns null, which the null check in AppModule's
    // constructor already rules out.
    return dagger.internal.Preconditions.checkNotNull(appModule.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Application get() {
    return provideApplication(appModule);
  }
}
