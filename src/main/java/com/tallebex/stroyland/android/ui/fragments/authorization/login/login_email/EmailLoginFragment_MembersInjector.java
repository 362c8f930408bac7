package com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email;

import app.links.c;

import android.content.Context;

import com.tallebex.stroyland.android.api.retrofit.StroylandApi;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApi;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api.SubmissionApi;
import com.tallebex.stroyland.android.base.InputValidator;
import com.tallebex.stroyland.android.ui.activities.BaseActivity;
import com.tallebex.stroyland.android.ui.fragments.BaseFragment_MembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;
import com.tallebex.stroyland.android.ui.models.manager.basket.BasketManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.compare.CompareManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.favorite.FavoriteManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.sales.FiltersManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.store.OrderingStoreManagerInterface;

import h.a;

import y.a.a.f_2;

import z.n.b;

/**
 * Sets every field an EmailLoginFragment takes. Seventeen of them go through
 * BaseFragment_MembersInjector, and the validator, which EmailLoginFragment declares itself, is
 * set here.
 */
public final class EmailLoginFragment_MembersInjector implements a<EmailLoginFragment> {
  private final j.a.a<f_2> routerProvider;

  private final j.a.a<Context> baseContextProvider;

  private final j.a.a<BaseActivity> baseActivityProvider;

  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<b> compositeSubscriptionProvider;

  private final j.a.a<StroylandApi> stroylandApiProvider;

  private final j.a.a<SubmissionApi> submissionApiProvider;

  private final j.a.a<AplautApi> aplautApiProvider;

  private final j.a.a<ResourceManager> resourceManagerProvider;

  private final j.a.a<BasketManagerInterface> basketManagerProvider;

  private final j.a.a<OrderingStoreManagerInterface> orderingStoreManagerProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  private final j.a.a<CompareManagerInterface> compareManagerProvider;

  private final j.a.a<FavoriteManagerInterface> favoriteManagerProvider;

  private final j.a.a<GooglePayManagerInterface> googlePayManagerProvider;

  private final j.a.a<c> sberbankOnlineManagerProvider;

  private final j.a.a<FiltersManagerInterface> filtersManagerProvider;

  private final j.a.a<InputValidator> validatorProvider;

  /**
   * The eighteen providers are positional and must stay in step with the create parameters and
   * with the field list. Adding a base-fragment dependency means adding a parameter, a field and
   * an inject call together.
   */
  public EmailLoginFragment_MembersInjector(j.a.a<f_2> routerProvider,
      j.a.a<Context> baseContextProvider, j.a.a<BaseActivity> baseActivityProvider,
      j.a.a<i.c.y.a> requestsProvider,
      j.a.a<b> compositeSubscriptionProvider,
      j.a.a<StroylandApi> stroylandApiProvider, j.a.a<SubmissionApi> submissionApiProvider,
      j.a.a<AplautApi> aplautApiProvider, j.a.a<ResourceManager> resourceManagerProvider,
      j.a.a<BasketManagerInterface> basketManagerProvider,
      j.a.a<OrderingStoreManagerInterface> orderingStoreManagerProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider,
      j.a.a<CompareManagerInterface> compareManagerProvider,
      j.a.a<FavoriteManagerInterface> favoriteManagerProvider,
      j.a.a<GooglePayManagerInterface> googlePayManagerProvider,
      j.a.a<c> sberbankOnlineManagerProvider,
      j.a.a<FiltersManagerInterface> filtersManagerProvider,
      j.a.a<InputValidator> validatorProvider) {
    this.routerProvider = routerProvider;
    this.baseContextProvider = baseContextProvider;
    this.baseActivityProvider = baseActivityProvider;
    this.requestsProvider = requestsProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.stroylandApiProvider = stroylandApiProvider;
    this.submissionApiProvider = submissionApiProvider;
    this.aplautApiProvider = aplautApiProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.basketManagerProvider = basketManagerProvider;
    this.orderingStoreManagerProvider = orderingStoreManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.compareManagerProvider = compareManagerProvider;
    this.favoriteManagerProvider = favoriteManagerProvider;
    this.googlePayManagerProvider = googlePayManagerProvider;
    this.sberbankOnlineManagerProvider = sberbankOnlineManagerProvider;
    this.filtersManagerProvider = filtersManagerProvider;
    this.validatorProvider = validatorProvider;
  }

  /**
   * Has the same parameter list as the constructor, in the same order, and only forwards it. Any
   * change to one list must be mirrored in the other.
   */
  public static a<EmailLoginFragment> create(j.a.a<f_2> routerProvider,
      j.a.a<Context> baseContextProvider, j.a.a<BaseActivity> baseActivityProvider,
      j.a.a<i.c.y.a> requestsProvider,
      j.a.a<b> compositeSubscriptionProvider,
      j.a.a<StroylandApi> stroylandApiProvider, j.a.a<SubmissionApi> submissionApiProvider,
      j.a.a<AplautApi> aplautApiProvider, j.a.a<ResourceManager> resourceManagerProvider,
      j.a.a<BasketManagerInterface> basketManagerProvider,
      j.a.a<OrderingStoreManagerInterface> orderingStoreManagerProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider,
      j.a.a<CompareManagerInterface> compareManagerProvider,
      j.a.a<FavoriteManagerInterface> favoriteManagerProvider,
      j.a.a<GooglePayManagerInterface> googlePayManagerProvider,
      j.a.a<c> sberbankOnlineManagerProvider,
      j.a.a<FiltersManagerInterface> filtersManagerProvider,
      j.a.a<InputValidator> validatorProvider) {
    return new EmailLoginFragment_MembersInjector(routerProvider, baseContextProvider, baseActivityProvider, requestsProvider, compositeSubscriptionProvider, stroylandApiProvider, submissionApiProvider, aplautApiProvider, resourceManagerProvider, basketManagerProvider, orderingStoreManagerProvider, analyticsManagerProvider, compareManagerProvider, favoriteManagerProvider, googlePayManagerProvider, sberbankOnlineManagerProvider, filtersManagerProvider, validatorProvider);
  }

  /**
   * Each provider is asked once per call, so injecting the same fragment twice replaces every
   * field with whatever the providers return then.
   */
  @Override
  public void injectMembers(EmailLoginFragment instance) {
    // Base-fragment fields are all set before the validator. Every provider is called even if an
    // earlier value is null, since nothing here checks the results.
    BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    BaseFragment_MembersInjector.injectBaseContext(instance, baseContextProvider.get());
    BaseFragment_MembersInjector.injectBaseActivity(instance, baseActivityProvider.get());
    BaseFragment_MembersInjector.injectRequests(instance, requestsProvider.get());
    BaseFragment_MembersInjector.injectCompositeSubscription(instance, compositeSubscriptionProvider.get());
    BaseFragment_MembersInjector.injectStroylandApi(instance, stroylandApiProvider.get());
    BaseFragment_MembersInjector.injectSubmissionApi(instance, submissionApiProvider.get());
    BaseFragment_MembersInjector.injectAplautApi(instance, aplautApiProvider.get());
    BaseFragment_MembersInjector.injectResourceManager(instance, resourceManagerProvider.get());
    BaseFragment_MembersInjector.injectBasketManager(instance, basketManagerProvider.get());
    BaseFragment_MembersInjector.injectOrderingStoreManager(instance, orderingStoreManagerProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectCompareManager(instance, compareManagerProvider.get());
    BaseFragment_MembersInjector.injectFavoriteManager(instance, favoriteManagerProvider.get());
    BaseFragment_MembersInjector.injectGooglePayManager(instance, googlePayManagerProvider.get());
    BaseFragment_MembersInjector.injectSberbankOnlineManager(instance, sberbankOnlineManagerProvider.get());
    BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManagerProvider.get());
    // The validator is assigned last and through this class rather than the base injector, because
    // the field belongs to EmailLoginFragment, not to its base.
    injectValidator(instance, validatorProvider.get());
  }

  /**
   * Writes the field directly, so validator must be visible from this package. The method is
   * public and static so a fragment can get a validator without building the whole injector.
   * Neither argument is checked for null.
   */
  public static void injectValidator(EmailLoginFragment instance, InputValidator validator) {
    instance.validator = validator;
  }
}
