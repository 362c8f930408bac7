package com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api;

import android.content.Context;

import h.a;

import x.u;

/**
 * Fills three fields of an AplautApi by direct assignment, so those fields must stay
 * package-visible.
 */
public final class AplautApi_MembersInjector implements a<AplautApi> {
    private final j.a.a<AplautApiInterface> aplautInterfaceProvider;
    private final j.a.a<Context> contextProvider;
    private final j.a.a<u> retrofitProvider;

    /**
     * Arguments go context, retrofit, interface, not the order the fields are declared in. The
     * create method and its callers use the same order.
     */
    public AplautApi_MembersInjector(j.a.a<Context> contextProvider2, j.a.a<u> retrofitProvider2, j.a.a<AplautApiInterface> aplautInterfaceProvider2) {
        this.contextProvider = contextProvider2;
        this.retrofitProvider = retrofitProvider2;
        this.aplautInterfaceProvider = aplautInterfaceProvider2;
    }

    public static a<AplautApi> create(j.a.a<Context> contextProvider2, j.a.a<u> retrofitProvider2, j.a.a<AplautApiInterface> aplautInterfaceProvider2) {
        return new AplautApi_MembersInjector(contextProvider2, retrofitProvider2, aplautInterfaceProvider2);
    }

    @Override
    public void injectMembers(AplautApi instance) {
        // Each instance gets fresh get() results, and nothing is cached.
        injectContext(instance, this.contextProvider.get());
        injectRetrofit(instance, this.retrofitProvider.get());
        injectAplautInterface(instance, this.aplautInterfaceProvider.get());
    }

    public static void injectContext(AplautApi instance, Context context) {
        instance.context = context;
    }

    public static void injectRetrofit(AplautApi instance, u retrofit) {
        instance.retrofit = retrofit;
    }

    public static void injectAplautInterface(AplautApi instance, AplautApiInterface aplautApiInterface) {
        instance.aplautInterface = aplautApiInterface;
    }
}
