/*
 * Fills a StroylandApi's context, retrofit and stroylandApiInterface fields through Dagger's
 * MembersInjector contract. The constructor and the create factory keep three Providers.
 * injectMembers then reads each provider once and passes the value to the matching static inject
 * method, which writes the field directly. A caller can also use those static methods alone to set
 * one field without any provider.
 */
package com.tallebex.stroyland.android.api.retrofit;

import android.content.Context;

import dagger.MembersInjector;

import retrofit2.Retrofit;

public final class StroylandApi_MembersInjector implements MembersInjector<StroylandApi> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<Retrofit> retrofitProvider;
    private final javax.inject.Provider<StroylandApiInterface> stroylandApiInterfaceProvider;

    public StroylandApi_MembersInjector(javax.inject.Provider<Context> contextProvider2, javax.inject.Provider<Retrofit> retrofitProvider2, javax.inject.Provider<StroylandApiInterface> stroylandApiInterfaceProvider2) {
        this.contextProvider = contextProvider2;
        this.retrofitProvider = retrofitProvider2;
        this.stroylandApiInterfaceProvider = stroylandApiInterfaceProvider2;
    }

    /**
     * Arguments must come in context, Retrofit, interface order, which is the order the
     * constructor expects.
     */
    public static MembersInjector<StroylandApi> create(javax.inject.Provider<Context> contextProvider2, javax.inject.Provider<Retrofit> retrofitProvider2, javax.inject.Provider<StroylandApiInterface> stroylandApiInterfaceProvider2) {
        return new StroylandApi_MembersInjector(contextProvider2, retrofitProvider2, stroylandApiInterfaceProvider2);
    }

    @Override
    public void injectMembers(StroylandApi instance) {
        // Fields are set in context, retrofit, interface order, and each get runs before its
        // assignment. A null instance therefore throws NullPointerException only after
        // contextProvider.get has already run.
        injectContext(instance, this.contextProvider.get());
        injectRetrofit(instance, this.retrofitProvider.get());
        injectStroylandApiInterface(instance, this.stroylandApiInterfaceProvider.get());
    }

    public static void injectContext(StroylandApi instance, Context context) {
        // This is a plain field write, so StroylandApi must keep context accessible from this
        // package.
        instance.context = context;
    }

    public static void injectRetrofit(StroylandApi instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    public static void injectStroylandApiInterface(StroylandApi instance, StroylandApiInterface stroylandApiInterface) {
        instance.stroylandApiInterface = stroylandApiInterface;
    }
}
