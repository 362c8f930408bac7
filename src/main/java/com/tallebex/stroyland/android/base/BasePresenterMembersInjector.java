package com.tallebex.stroyland.android.base;

import com.tallebex.stroyland.android.mvp.BasePresenter;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sets the two injected fields of the presenter base; the presenters' own injectors call these.
 */
public final class BasePresenterMembersInjector {

  private BasePresenterMembersInjector() {
  }

  public static void injectRequests(BasePresenter<?> instance, CompositeDisposable requests) {
    instance.requests = requests;
  }

  public static void injectAnalyticsManager(BasePresenter<?> instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
