/*
 * It keeps the same shape as RetrofitFactory but builds through NetworkModule3.provideRetrofit
 * instead of NetworkModule. get() first resolves a Gson and then an OkHttpClient from the two
 * providers, and only then calls the module. The static provideRetrofit lets a caller that already
 * holds both skip the providers. No result is kept, so each get() yields a newly built Retrofit.
 */
package com.tallebex.stroyland.android.di.modules;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import com.google.gson.Gson;

/**
 * Provider of the Retrofit built by NetworkModule3 from the Gson and OkHttpClient supplied
 * by the two providers.
 */
public final class ServiceRetrofitFactory implements javax.inject.Provider<Retrofit> {
  private final NetworkModule3 serviceModule;
  private final javax.inject.Provider<Gson> gsonProvider;
  private final javax.inject.Provider<OkHttpClient> clientProvider;

  public ServiceRetrofitFactory(NetworkModule3 serviceModule,
      javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<OkHttpClient> clientProvider) {
    this.serviceModule = serviceModule;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  public static ServiceRetrofitFactory create(NetworkModule3 serviceModule,
      javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<OkHttpClient> clientProvider) {
    return new ServiceRetrofitFactory(serviceModule, gsonProvider, clientProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule3 serviceModule, Gson gson,
      OkHttpClient client) {
    // A null from the module turns into a NullPointerException with the message below instead of
    // reaching the code that creates API interfaces.
    return dagger.internal.Preconditions.checkNotNull(serviceModule.provideRetrofit(gson, client), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so gsonProvider is asked before clientProvider.
    return provideRetrofit(serviceModule, gsonProvider.get(), clientProvider.get());
  }
}
