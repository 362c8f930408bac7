/*
 * Exposes ActivityModule.provideSubmissionApi as a Provider of SubmissionApi. get() stores nothing
 * between calls and delegates each time, and the module builds a new SubmissionApi on every call,
 * so repeated get() calls never share an instance. A null result would raise NullPointerException.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api.SubmissionApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubmissionApiFactory implements Provider<SubmissionApi> {
   private final ActivityModule module;

   public SubmissionApiFactory(ActivityModule module) {
      this.module = module;
   }

   public static SubmissionApiFactory create(ActivityModule module) {
      return new SubmissionApiFactory(module);
   }

   public static SubmissionApi provideSubmissionApi(ActivityModule module) {
      return Preconditions.checkNotNull(module.provideSubmissionApi(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public SubmissionApi get() {
      return provideSubmissionApi(this.module);
   }
}
