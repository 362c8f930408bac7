/*
 * Fills the two presenter-level fields of a FeedbackFragmentPresenter under Dagger's
 * MembersInjector contract. Both providers are stored at construction. Each injectMembers call
 * then pulls one value from each provider and passes it to BasePresenterMembersInjector, which
 * performs the field writes.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_feedback;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackFragmentPresenter_MembersInjector implements MembersInjector<FeedbackFragmentPresenter> {
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public FeedbackFragmentPresenter_MembersInjector(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type, so callers do
   * not need this concrete class.
   */
  public static MembersInjector<FeedbackFragmentPresenter> create(
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new FeedbackFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(FeedbackFragmentPresenter instance) {
    // Requests are set before the analytics manager. Each get() runs once per injection, so
    // whether presenters share an instance depends on how the provider was bound.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
