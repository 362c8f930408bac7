package com.tallebex.stroyland.android.ui.models.manager;

import android.content.Context;

import j.a.a;

/**
 * Every get() builds a new ResourceManager from whatever Context the provider returns at that
 * moment.
 */
public final class ResourceManager_Factory implements a<ResourceManager> {
  private final a<Context> contextProvider;

  public ResourceManager_Factory(a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceManager get() {
    return newInstance(contextProvider.get());
  }

  public static ResourceManager_Factory create(a<Context> contextProvider) {
    return new ResourceManager_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context build the manager without a provider.
   */
  public static ResourceManager newInstance(Context context) {
    return new ResourceManager(context);
  }
}
