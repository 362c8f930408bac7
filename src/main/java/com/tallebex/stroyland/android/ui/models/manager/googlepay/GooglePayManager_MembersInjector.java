/*
 * Injects a Context into an already constructed GooglePayManager. injectMembers resolves the
 * Context provider once per call and hands the result to the static injectContext, which callers
 * can also use directly.
 */
package com.tallebex.stroyland.android.ui.models.manager.googlepay;

import android.content.Context;

import dagger.MembersInjector;

public final class GooglePayManager_MembersInjector implements MembersInjector<GooglePayManager> {
  private final javax.inject.Provider<Context> contextProvider;

  public GooglePayManager_MembersInjector(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<GooglePayManager> create(javax.inject.Provider<Context> contextProvider) {
    return new GooglePayManager_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(GooglePayManager instance) {
    injectContext(instance, contextProvider.get());
  }

  /**
   * Assigns the package-visible field directly, without a check, so a null Context is stored as
   * given.
   */
  public static void injectContext(GooglePayManager instance, Context context) {
    instance.context = context;
  }
}
