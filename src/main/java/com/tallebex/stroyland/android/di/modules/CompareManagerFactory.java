/*
 * Supplies a CompareManagerInterface through AppModule.createCompareManager, which constructs a
 * new CompareManager per call. With no caching in this class, separate get() calls give separate
 * comparison managers.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.ui.models.manager.compare.CompareManagerInterface;

public final class CompareManagerFactory implements javax.inject.Provider<CompareManagerInterface> {
  private final AppModule appModule;

  public CompareManagerFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  public static CompareManagerFactory create(AppModule appModule) {
    return new CompareManagerFactory(appModule);
  }

  public static CompareManagerInterface provideCompareManager(AppModule appModule) {
    // A null from the module fails fast with a NullPointerException instead of reaching consumers.
    return dagger.internal.Preconditions.checkNotNull(appModule.createCompareManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CompareManagerInterface get() {
    return provideCompareManager(appModule);
  }
}
