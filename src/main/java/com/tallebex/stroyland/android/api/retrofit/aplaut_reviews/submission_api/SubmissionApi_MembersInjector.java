/*
 * Fills a SubmissionApi's context, retrofit and submissionInterface fields through Dagger's
 * MembersInjector contract. The constructor and the create factory capture three Providers.
 * injectMembers reads each provider once and passes the value to the matching static inject
 * method, which assigns the field directly. A caller can invoke those static methods alone to set
 * one field without a provider.
 */
package com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api;

import android.content.Context;

import dagger.MembersInjector;

import retrofit2.Retrofit;

public final class SubmissionApi_MembersInjector implements MembersInjector<SubmissionApi> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<Retrofit> retrofitProvider;
    private final javax.inject.Provider<SubmissionApiInterface> submissionInterfaceProvider;

    public SubmissionApi_MembersInjector(javax.inject.Provider<Context> contextProvider2, javax.inject.Provider<Retrofit> retrofitProvider2, javax.inject.Provider<SubmissionApiInterface> submissionInterfaceProvider2) {
        this.contextProvider = contextProvider2;
        this.retrofitProvider = retrofitProvider2;
        this.submissionInterfaceProvider = submissionInterfaceProvider2;
    }

    public static MembersInjector<SubmissionApi> create(javax.inject.Provider<Context> contextProvider2, javax.inject.Provider<Retrofit> retrofitProvider2, javax.inject.Provider<SubmissionApiInterface> submissionInterfaceProvider2) {
        return new SubmissionApi_MembersInjector(contextProvider2, retrofitProvider2, submissionInterfaceProvider2);
    }

    @Override
    public void injectMembers(SubmissionApi instance) {
        // Assignments run in context, retrofit, submissionInterface order, each right after its
        // own provider's get. Nothing checks for null, so a null result is stored as it is.
        injectContext(instance, this.contextProvider.get());
        injectRetrofit(instance, this.retrofitProvider.get());
        injectSubmissionInterface(instance, this.submissionInterfaceProvider.get());
    }

    public static void injectContext(SubmissionApi instance, Context context) {
        instance.context = context;
    }

    public static void injectRetrofit(SubmissionApi instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    public static void injectSubmissionInterface(SubmissionApi instance, SubmissionApiInterface submissionApiInterface) {
        // This writes submissionInterface directly, so that field must stay accessible from this
        // package.
        instance.submissionInterface = submissionApiInterface;
    }
}
