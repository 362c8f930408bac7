/*
 * Injects an AppSettings value into a ContainerFragment. injectMembers asks the stored provider
 * for one and passes it to injectCiceroneHolder, which assigns the fragment's ciceroneHolder field
 * directly.
 */
package com.tallebex.stroyland.android.ui.fragments.container;

import com.tallebex.stroyland.android.navigation.AppSettings;

import dagger.MembersInjector;

public final class ContainerFragment_MembersInjector implements MembersInjector<ContainerFragment> {
  private final javax.inject.Provider<AppSettings> ciceroneHolderProvider;

  public ContainerFragment_MembersInjector(javax.inject.Provider<AppSettings> ciceroneHolderProvider) {
    this.ciceroneHolderProvider = ciceroneHolderProvider;
  }

  public static MembersInjector<ContainerFragment> create(
      javax.inject.Provider<AppSettings> ciceroneHolderProvider) {
    return new ContainerFragment_MembersInjector(ciceroneHolderProvider);
  }

  @Override
  public void injectMembers(ContainerFragment instance) {
    injectCiceroneHolder(instance, ciceroneHolderProvider.get());
  }

  /**
   * Static, so it can be called without an injector; the field must be non-private for this
   * same-package assignment to compile.
   */
  public static void injectCiceroneHolder(ContainerFragment instance, AppSettings ciceroneHolder) {
    instance.ciceroneHolder = ciceroneHolder;
  }
}
