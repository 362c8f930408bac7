package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApiInterface;

/**
 * Provider of AplautApiInterface, built by NetworkModule from the Retrofit that retrofitProvider
 * supplies.
 */
public final class AplautApiFactory implements j.a.Provider<AplautApiInterface> {
  private final NetworkModule networkModule;
  private final j.a.Provider<x.Retrofit> retrofitProvider;

  public AplautApiFactory(NetworkModule networkModule,
      j.a.Provider<x.Retrofit> retrofitProvider) {
    this.networkModule = networkModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static AplautApiFactory create(NetworkModule networkModule,
      j.a.Provider<x.Retrofit> retrofitProvider) {
    return new AplautApiFactory(networkModule, retrofitProvider);
  }

  public static AplautApiInterface provideAplautApi(NetworkModule networkModule,
      x.Retrofit retrofit) {
    // A null from createAplautApi is not allowed here, as the Preconditions message states.
    return h.b.Preconditions.c(networkModule.createAplautApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AplautApiInterface get() {
    return provideAplautApi(networkModule, retrofitProvider.get());
  }
}
