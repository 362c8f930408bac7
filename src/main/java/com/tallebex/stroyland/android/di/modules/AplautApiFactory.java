/*
 * Supplies the AplautApiInterface client by taking a Retrofit from its provider and letting
 * NetworkModule.createAplautApi build the interface from it. The base URL, the OkHttp client and
 * the converters all come from that Retrofit. Each get() reads the provider again and builds the
 * interface again.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApiInterface;

public final class AplautApiFactory implements javax.inject.Provider<AplautApiInterface> {
  private final NetworkModule networkModule;
  private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

  public AplautApiFactory(NetworkModule networkModule,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.networkModule = networkModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static AplautApiFactory create(NetworkModule networkModule,
      javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    return new AplautApiFactory(networkModule, retrofitProvider);
  }

  public static AplautApiInterface provideAplautApi(NetworkModule networkModule,
      retrofit2.Retrofit retrofit) {
    // A null from the module becomes an immediate NullPointerException with the message below.
    return dagger.internal.Preconditions.checkNotNull(networkModule.createAplautApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AplautApiInterface get() {
    return provideAplautApi(networkModule, retrofitProvider.get());
  }
}
