/*
 * Fills the two presenter-level fields of a QuestionFragmentPresenter under Dagger's
 * MembersInjector contract. The providers are stored at construction. Each injectMembers call
 * takes one value from each and passes it to BasePresenterMembersInjector, which writes the
 * fields.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionFragmentPresenter_MembersInjector implements MembersInjector<QuestionFragmentPresenter> {
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public QuestionFragmentPresenter_MembersInjector(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Equivalent to calling the constructor, but typed as the MembersInjector interface, so callers
   * can use it without naming this class.
   */
  public static MembersInjector<QuestionFragmentPresenter> create(
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new QuestionFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(QuestionFragmentPresenter instance) {
    // Requests are injected first and the analytics manager second. Each provider is asked once
    // per call, so the provider's binding decides whether presenters share one instance.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
