/*
 * Sets the context and dadataApi fields of a DadataApi that already exists. injectMembers takes
 * one value from each provider and hands it to the matching static setter. The static setters can
 * also be called on their own with values already in hand. They write the fields directly, so
 * those fields must be reachable from this package.
 */
package com.tallebex.stroyland.android.api.retrofit.dadata;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DadataApi_MembersInjector implements MembersInjector<DadataApi> {
  private final Provider<Context> contextProvider;

  private final Provider<DadataApiInterface> dadataApiProvider;

  public DadataApi_MembersInjector(
      Provider<Context> contextProvider, Provider<DadataApiInterface> dadataApiProvider) {
    this.contextProvider = contextProvider;
    this.dadataApiProvider = dadataApiProvider;
  }

  public static MembersInjector<DadataApi> create(
      Provider<Context> contextProvider, Provider<DadataApiInterface> dadataApiProvider) {
    return new DadataApi_MembersInjector(contextProvider, dadataApiProvider);
  }

  @Override
  public void injectMembers(DadataApi instance) {
    injectContext(instance, contextProvider.get());
    injectDadataApi(instance, dadataApiProvider.get());
  }

  public static void injectContext(DadataApi instance, Context context) {
    instance.context = context;
  }

  public static void injectDadataApi(DadataApi instance, DadataApiInterface dadataApi) {
    instance.dadataApi = dadataApi;
  }
}
