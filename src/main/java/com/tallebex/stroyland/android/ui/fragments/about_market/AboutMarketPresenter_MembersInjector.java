/*
 * Fills an AboutMarketPresenter with an RxJava 2 CompositeDisposable and an AnalyticsManager. Both
 * providers are stored at construction and queried only when injectMembers runs, once each per
 * call. The fields are written through the static setters of BasePresenterMembersInjector, so only
 * the fields that setter class covers are injected here.
 */
package com.tallebex.stroyland.android.ui.fragments.about_market;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AboutMarketPresenter_MembersInjector implements MembersInjector<AboutMarketPresenter> {
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AboutMarketPresenter_MembersInjector(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<AboutMarketPresenter> create(
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new AboutMarketPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(AboutMarketPresenter instance) {
    // requests is set before analyticsManager. If the requests provider throws, the analytics
    // field is never written by this call.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
