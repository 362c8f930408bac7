/*
 * Fills an AplautApi's context, retrofit and aplautInterface fields through Dagger's
 * MembersInjector contract. The constructor and the create factory keep three Providers.
 * injectMembers reads each provider once and hands the value to its static inject method, which
 * assigns the field. Those static methods also let a caller set a single field by hand.
 */
package com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api;

import android.content.Context;

import dagger.MembersInjector;

import retrofit2.Retrofit;

public final class AplautApi_MembersInjector implements MembersInjector<AplautApi> {
    private final javax.inject.Provider<AplautApiInterface> aplautInterfaceProvider;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    /**
     * Parameters arrive as context, Retrofit, interface, which differs from the field declaration
     * order. Callers of create must follow this parameter order.
     */
    public AplautApi_MembersInjector(javax.inject.Provider<Context> contextProvider2, javax.inject.Provider<Retrofit> retrofitProvider2, javax.inject.Provider<AplautApiInterface> aplautInterfaceProvider2) {
        this.contextProvider = contextProvider2;
        this.retrofitProvider = retrofitProvider2;
        this.aplautInterfaceProvider = aplautInterfaceProvider2;
    }

    public static MembersInjector<AplautApi> create(javax.inject.Provider<Context> contextProvider2, javax.inject.Provider<Retrofit> retrofitProvider2, javax.inject.Provider<AplautApiInterface> aplautInterfaceProvider2) {
        return new AplautApi_MembersInjector(contextProvider2, retrofitProvider2, aplautInterfaceProvider2);
    }

    @Override
    public void injectMembers(AplautApi instance) {
        injectContext(instance, this.contextProvider.get());
        injectRetrofit(instance, this.retrofitProvider.get());
        injectAplautInterface(instance, this.aplautInterfaceProvider.get());
    }

    public static void injectContext(AplautApi instance, Context context) {
        instance.context = context;
    }

    public static void injectRetrofit(AplautApi instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    public static void injectAplautInterface(AplautApi instance, AplautApiInterface aplautApiInterface) {
        // The target field is named aplautInterface, not aplautApiInterface, so renaming it in
        // AplautApi needs a matching change here.
        instance.aplautInterface = aplautApiInterface;
    }
}
