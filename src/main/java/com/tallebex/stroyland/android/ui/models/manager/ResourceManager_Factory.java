/*
 * Creates ResourceManager objects from a Context. get() resolves the Context provider on each call
 * and hands the result to newInstance, which simply invokes the ResourceManager constructor.
 * create wraps a provider, and newInstance serves callers that already hold a Context.
 */
package com.tallebex.stroyland.android.ui.models.manager;

import android.content.Context;

import javax.inject.Provider;

public final class ResourceManager_Factory implements Provider<ResourceManager> {
  private final Provider<Context> contextProvider;

  public ResourceManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceManager get() {
    return newInstance(contextProvider.get());
  }

  public static ResourceManager_Factory create(Provider<Context> contextProvider) {
    return new ResourceManager_Factory(contextProvider);
  }

  public static ResourceManager newInstance(Context context) {
    return new ResourceManager(context);
  }
}
