/*
 * Hands out the OrderingStoreManagerInterface that AppModule.createOrderingStoreManager builds.
 * get() goes through the static provideOrderingStoreManager, which can also be called without a
 * factory instance. No manager is kept here, so each get() asks the module again.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.ui.models.manager.store.OrderingStoreManagerInterface;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider of OrderingStoreManagerInterface from AppModule.
 */
public final class OrderingStoreManagerFactory implements Provider<OrderingStoreManagerInterface> {
   private final AppModule module;

   public OrderingStoreManagerFactory(AppModule module) {
      this.module = module;
   }

   public static OrderingStoreManagerFactory create(AppModule module) {
      return new OrderingStoreManagerFactory(module);
   }

   public static OrderingStoreManagerInterface provideOrderingStoreManager(AppModule module) {
      // A null from the module fails here with a NullPointerException carrying this message
      // instead of reaching the caller.
      return Preconditions.checkNotNull(module.createOrderingStoreManager(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public OrderingStoreManagerInterface get() {
      return provideOrderingStoreManager(this.module);
   }
}
