/*
 * Turns the Retrofit from its provider into a SubmissionApiInterface through NetworkModule3, whose
 * method calls retrofit.create on that interface. The Retrofit is fetched again on each get(), so
 * the proxy uses whatever base URL, client and converters that Retrofit was built with. Nothing is
 * cached, and a null result becomes a NullPointerException.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api.SubmissionApiInterface;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SubmissionApiInterfaceFactory implements Provider<SubmissionApiInterface> {
   private final NetworkModule3 module;
   private final Provider<Retrofit> retrofitProvider;

   public SubmissionApiInterfaceFactory(NetworkModule3 module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static SubmissionApiInterfaceFactory create(NetworkModule3 module, Provider<Retrofit> retrofitProvider) {
      return new SubmissionApiInterfaceFactory(module, retrofitProvider);
   }

   public static SubmissionApiInterface provideSubmissionApiInterface(NetworkModule3 module, Retrofit retrofit) {
      return Preconditions.checkNotNull(module.provideSubmissionApiInterface(retrofit), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public SubmissionApiInterface get() {
      return provideSubmissionApiInterface(this.module, this.retrofitProvider.get());
   }
}
