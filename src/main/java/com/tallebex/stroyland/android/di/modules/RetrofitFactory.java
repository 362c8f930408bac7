/*
 * Supplies Retrofit by taking a Gson and an OkHttpClient from their providers and passing them to
 * NetworkModule.createRetrofit, which adds the base URL, the RxJava 2 adapter and the Gson
 * converter. Calling get() thus resolves the whole chain under it: Gson, then the client, which in
 * turn needs a Cache. Each get() builds a new Retrofit.
 */
package com.tallebex.stroyland.android.di.modules;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import com.google.gson.Gson;

public final class RetrofitFactory implements javax.inject.Provider<Retrofit> {
  private final NetworkModule networkModule;
  private final javax.inject.Provider<Gson> gsonProvider;
  private final javax.inject.Provider<OkHttpClient> clientProvider;

  public RetrofitFactory(NetworkModule networkModule,
      javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<OkHttpClient> clientProvider) {
    this.networkModule = networkModule;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  public static RetrofitFactory create(NetworkModule networkModule,
      javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<OkHttpClient> clientProvider) {
    return new RetrofitFactory(networkModule, gsonProvider, clientProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule networkModule, Gson gson,
      OkHttpClient client) {
    // A null Retrofit is rejected with a NullPointerException before any API interface can be
    // built from it.
    return dagger.internal.Preconditions.checkNotNull(networkModule.createRetrofit(gson, client), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the Gson is resolved before the OkHttpClient.
    return provideRetrofit(networkModule, gsonProvider.get(), clientProvider.get());
  }
}
