/*
 * Dagger members injector for EntityRegistrationFragmentPresenter that fills only the two fields
 * the presenter inherits from the base presenter. The constructor or create stores the providers,
 * and injectMembers later reads one value from each and passes it to BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntityRegistrationFragmentPresenter_MembersInjector implements MembersInjector<EntityRegistrationFragmentPresenter> {
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public EntityRegistrationFragmentPresenter_MembersInjector(
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<EntityRegistrationFragmentPresenter> create(
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    // Provider arguments are stored without a null check, so a null provider only fails later,
    // when injectMembers calls get on it.
    return new EntityRegistrationFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(EntityRegistrationFragmentPresenter instance) {
    // get runs once per provider per injection, so each presenter filled receives whatever its
    // binding's scope hands out at that moment.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(
        instance, analyticsManagerProvider.get());
  }
}
