/*
 * Supplies the Gson built by NetworkModule.createGson, which maps camelCase fields to snake_case
 * JSON keys. Each get() builds a new Gson with those same settings.
 */
package com.tallebex.stroyland.android.di.modules;

import com.google.gson.Gson;

public final class GsonFactory implements javax.inject.Provider<Gson> {
  private final NetworkModule networkModule;

  public GsonFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public static GsonFactory create(NetworkModule networkModule) {
    return new GsonFactory(networkModule);
  }

  public static Gson provideGson(NetworkModule networkModule) {
    return dagger.internal.Preconditions.checkNotNull(networkModule.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Gson get() {
    return provideGson(networkModule);
  }
}
