/*
 * Supplies the BaseActivity held by an ActivityModule through the javax.inject Provider interface.
 * Both get() and the static provideActivity read module.getActivity(), and a null activity becomes
 * a NullPointerException carrying the message below instead of being returned.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.ui.activities.BaseActivity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityFactory implements Provider<BaseActivity> {
   private final ActivityModule module;

   public ActivityFactory(ActivityModule module) {
      this.module = module;
   }

   public static ActivityFactory create(ActivityModule module) {
      return new ActivityFactory(module);
   }

   public static BaseActivity provideActivity(ActivityModule module) {
      return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public BaseActivity get() {
      return provideActivity(this.module);
   }
}
