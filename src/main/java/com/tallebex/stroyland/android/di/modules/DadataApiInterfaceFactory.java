/*
 * Wraps DadataNetworkModule.createDadataApi for injection. The module and a Retrofit provider are
 * stored, and each get() asks that provider for a Retrofit and lets it create the interface.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApiInterface;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provider for DadataApiInterface built from DadataNetworkModule and the Retrofit from the given
 * provider.
 */
public final class DadataApiInterfaceFactory implements Provider<DadataApiInterface> {
   private final DadataNetworkModule module;
   private final Provider<Retrofit> retrofitProvider;

   public DadataApiInterfaceFactory(DadataNetworkModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static DadataApiInterfaceFactory create(DadataNetworkModule module, Provider<Retrofit> retrofitProvider) {
      return new DadataApiInterfaceFactory(module, retrofitProvider);
   }

   /**
    * This static form is for callers that already hold a Retrofit; a null result from the module
    * fails with a NullPointerException through checkNotNull.
    */
   public static DadataApiInterface provideDadataApiInterface(DadataNetworkModule module, Retrofit retrofit) {
      return Preconditions.checkNotNull(module.createDadataApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public DadataApiInterface get() {
      // Whether two calls share one Retrofit depends on the provider that was passed in.
      return provideDadataApiInterface(this.module, this.retrofitProvider.get());
   }
}
