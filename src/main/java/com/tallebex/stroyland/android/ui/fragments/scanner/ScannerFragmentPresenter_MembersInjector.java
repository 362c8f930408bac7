/*
 * Gives a ScannerFragmentPresenter its CompositeDisposable and AnalyticsManager. It keeps the two
 * providers from construction and, on every injectMembers call, draws one value from each and
 * passes it with the presenter to BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.scanner;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ScannerFragmentPresenter_MembersInjector implements MembersInjector<ScannerFragmentPresenter> {
  private final Provider<CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Neither provider is checked for null here. A missing one fails later, at its get() call during
   * injection.
   */
  public ScannerFragmentPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ScannerFragmentPresenter> create(
      Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ScannerFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ScannerFragmentPresenter instance) {
    // The requests value is applied first, so if the analytics provider throws, the presenter
    // keeps only the disposable.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
