/*
 * Completes injection of a NewAddressFragmentPresenter, with three dependencies held as providers.
 * injectMembers first routes the CompositeDisposable and the AnalyticsManager through
 * BasePresenterMembersInjector, which handles the base presenter fields. It then sets the
 * presenter's own DadataApi field through the local static injectDadataApi.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address;

import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi;
import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class NewAddressFragmentPresenter_MembersInjector implements MembersInjector<NewAddressFragmentPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Only this dependency belongs to this presenter itself; the other two go through the base
   * presenter helpers.
   */
  private final javax.inject.Provider<DadataApi> dadataApiProvider;

  public NewAddressFragmentPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<DadataApi> dadataApiProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.dadataApiProvider = dadataApiProvider;
  }

  public static MembersInjector<NewAddressFragmentPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<DadataApi> dadataApiProvider) {
    return new NewAddressFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider, dadataApiProvider);
  }

  @Override
  public void injectMembers(NewAddressFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    // Runs last, after the base-type members, and the DadataApi is fetched from its provider on
    // every injection.
    injectDadataApi(instance, dadataApiProvider.get());
  }

  /**
   * Assigns the field directly, so dadataApi must stay accessible from this package; passing null
   * simply stores null.
   */
  public static void injectDadataApi(NewAddressFragmentPresenter instance, DadataApi dadataApi) {
    instance.dadataApi = dadataApi;
  }
}
