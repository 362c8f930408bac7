/*
 * Sets the injectable members of a MapDeliveryPresenter that has already been constructed. Three
 * providers are stored at construction. injectMembers draws a CompositeDisposable and an
 * AnalyticsManager for the helpers in BasePresenterMembersInjector, then a DadataApi that
 * injectDadataApi writes straight into the presenter's dadataApi field.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.map;

import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi;
import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class MapDeliveryPresenter_MembersInjector implements MembersInjector<MapDeliveryPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Provider for the one dependency this presenter declares itself, outside the base presenter
   * helpers.
   */
  private final javax.inject.Provider<DadataApi> dadataApiProvider;

  public MapDeliveryPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<DadataApi> dadataApiProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.dadataApiProvider = dadataApiProvider;
  }

  public static MembersInjector<MapDeliveryPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<DadataApi> dadataApiProvider) {
    return new MapDeliveryPresenter_MembersInjector(requestsProvider, analyticsManagerProvider, dadataApiProvider);
  }

  @Override
  public void injectMembers(MapDeliveryPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    // The base-type members are filled before the DadataApi field.
    injectDadataApi(instance, dadataApiProvider.get());
  }

  /**
   * Public and static, so the assignment can be done without building the injector; it overwrites
   * any value already in the field.
   */
  public static void injectDadataApi(MapDeliveryPresenter instance, DadataApi dadataApi) {
    instance.dadataApi = dadataApi;
  }
}
