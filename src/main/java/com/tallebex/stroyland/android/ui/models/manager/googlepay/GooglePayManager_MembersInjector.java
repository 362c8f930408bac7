package com.tallebex.stroyland.android.ui.models.manager.googlepay;

import android.content.Context;

import h.a;

/**
 * Fills the context field of an already constructed GooglePayManager.
 */
public final class GooglePayManager_MembersInjector implements a<GooglePayManager> {
  private final j.a.a<Context> contextProvider;

  public GooglePayManager_MembersInjector(j.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static a<GooglePayManager> create(j.a.a<Context> contextProvider) {
    return new GooglePayManager_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(GooglePayManager instance) {
    injectContext(instance, contextProvider.get());
  }

  /**
   * Assigns the field directly, so GooglePayManager.context must stay visible to this package and
   * not be final.
   */
  public static void injectContext(GooglePayManager instance, Context context) {
    instance.context = context;
  }
}
