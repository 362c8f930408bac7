/*
 * Injects the two base presenter dependencies into a PaymentFinalFragmentPresenter. It keeps
 * providers for a CompositeDisposable and an AnalyticsManager, and injectMembers pulls one value
 * from each in turn. It forwards them to BasePresenterMembersInjector, which owns the actual field
 * writes. The presenter must already be constructed, because this only sets fields and never
 * creates the object.
 */
package com.tallebex.stroyland.android.ui.fragments.payment.final_payment;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class PaymentFinalFragmentPresenter_MembersInjector implements MembersInjector<PaymentFinalFragmentPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public PaymentFinalFragmentPresenter_MembersInjector(javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<PaymentFinalFragmentPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PaymentFinalFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(PaymentFinalFragmentPresenter instance) {
    // Requests are set before analytics. Because each get runs inline, an exception from a
    // provider leaves the presenter partly filled.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
