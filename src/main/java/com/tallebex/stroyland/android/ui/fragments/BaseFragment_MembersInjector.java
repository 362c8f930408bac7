/*
 * Fills the dependency fields of a BaseFragment from seventeen Provider objects. The constructor
 * and the static create factory only store the providers. Nothing is resolved until injectMembers
 * runs, which calls get() on each provider once, in the declared order, and hands each value to
 * the matching static inject method. Each static inject method writes one field directly, so the
 * fragment's fields must be reachable from this package. Other injectors or tests can also set a
 * single field through them without building this class.
 */
package com.tallebex.stroyland.android.ui.fragments;

import app.links.SberbankOnlineManager;

import android.content.Context;

import com.tallebex.stroyland.android.api.retrofit.StroylandApi;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApi;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api.SubmissionApi;
import com.tallebex.stroyland.android.ui.activities.BaseActivity;
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;
import com.tallebex.stroyland.android.ui.models.manager.basket.BasketManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.compare.CompareManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.favorite.FavoriteManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.sales.FiltersManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.store.OrderingStoreManagerInterface;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.terrakok.cicerone.Router;

/**
 * Implements the MembersInjector contract, so it fills a BaseFragment that has already been
 * constructed rather than creating one.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  /**
   * There is one provider per injected field. Whether get() returns the same object or a new one
   * each time is decided by whoever builds the provider, not here.
   */
  private final Provider<Router> routerProvider;

  private final Provider<Context> baseContextProvider;

  private final Provider<BaseActivity> baseActivityProvider;

  /**
   * RxJava 2 container, written to the fragment's requests field.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  /**
   * RxJava 1 container. The fragment receives one container from each RxJava generation, and the
   * two are separate types that cannot stand in for each other.
   */
  private final Provider<rx.subscriptions.CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<StroylandApi> stroylandApiProvider;

  private final Provider<SubmissionApi> submissionApiProvider;

  private final Provider<AplautApi> aplautApiProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<BasketManagerInterface> basketManagerProvider;

  private final Provider<OrderingStoreManagerInterface> orderingStoreManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<CompareManagerInterface> compareManagerProvider;

  private final Provider<FavoriteManagerInterface> favoriteManagerProvider;

  private final Provider<GooglePayManagerInterface> googlePayManagerProvider;

  private final Provider<SberbankOnlineManager> sberbankOnlineManagerProvider;

  private final Provider<FiltersManagerInterface> filtersManagerProvider;

  public BaseFragment_MembersInjector(Provider<Router> routerProvider,
      Provider<Context> baseContextProvider, Provider<BaseActivity> baseActivityProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<rx.subscriptions.CompositeSubscription> compositeSubscriptionProvider,
      Provider<StroylandApi> stroylandApiProvider, Provider<SubmissionApi> submissionApiProvider,
      Provider<AplautApi> aplautApiProvider, Provider<ResourceManager> resourceManagerProvider,
      Provider<BasketManagerInterface> basketManagerProvider,
      Provider<OrderingStoreManagerInterface> orderingStoreManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CompareManagerInterface> compareManagerProvider,
      Provider<FavoriteManagerInterface> favoriteManagerProvider,
      Provider<GooglePayManagerInterface> googlePayManagerProvider,
      Provider<SberbankOnlineManager> sberbankOnlineManagerProvider,
      Provider<FiltersManagerInterface> filtersManagerProvider) {
    // Only stores references. No provider is called and none is null-checked, so a null provider
    // fails later, with a NullPointerException inside injectMembers.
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
  }

  /**
   * Static factory equivalent to the constructor. Arguments pass through in the same order, and
   * the result is typed as the MembersInjector interface, so callers do not depend on this
   * concrete class.
   */
  public static MembersInjector<BaseFragment> create(Provider<Router> routerProvider,
      Provider<Context> baseContextProvider, Provider<BaseActivity> baseActivityProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<rx.subscriptions.CompositeSubscription> compositeSubscriptionProvider,
      Provider<StroylandApi> stroylandApiProvider, Provider<SubmissionApi> submissionApiProvider,
      Provider<AplautApi> aplautApiProvider, Provider<ResourceManager> resourceManagerProvider,
      Provider<BasketManagerInterface> basketManagerProvider,
      Provider<OrderingStoreManagerInterface> orderingStoreManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CompareManagerInterface> compareManagerProvider,
      Provider<FavoriteManagerInterface> favoriteManagerProvider,
      Provider<GooglePayManagerInterface> googlePayManagerProvider,
      Provider<SberbankOnlineManager> sberbankOnlineManagerProvider,
      Provider<FiltersManagerInterface> filtersManagerProvider) {
    return new BaseFragment_MembersInjector(routerProvider, baseContextProvider, baseActivityProvider, requestsProvider, compositeSubscriptionProvider, stroylandApiProvider, submissionApiProvider, aplautApiProvider, resourceManagerProvider, basketManagerProvider, orderingStoreManagerProvider, analyticsManagerProvider, compareManagerProvider, favoriteManagerProvider, googlePayManagerProvider, sberbankOnlineManagerProvider, filtersManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Each value is fetched at this moment, one get() per provider per call. If any get() throws,
    // the fields before it are already written and the ones after it keep whatever they held
    // before.
    injectRouter(instance, routerProvider.get());
    injectBaseContext(instance, baseContextProvider.get());
    injectBaseActivity(instance, baseActivityProvider.get());
    injectRequests(instance, requestsProvider.get());
    injectCompositeSubscription(instance, compositeSubscriptionProvider.get());
    injectStroylandApi(instance, stroylandApiProvider.get());
    injectSubmissionApi(instance, submissionApiProvider.get());
    injectAplautApi(instance, aplautApiProvider.get());
    injectResourceManager(instance, resourceManagerProvider.get());
    injectBasketManager(instance, basketManagerProvider.get());
    injectOrderingStoreManager(instance, orderingStoreManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectCompareManager(instance, compareManagerProvider.get());
    injectFavoriteManager(instance, favoriteManagerProvider.get());
    injectGooglePayManager(instance, googlePayManagerProvider.get());
    injectSberbankOnlineManager(instance, sberbankOnlineManagerProvider.get());
    // Calling injectMembers again on the same fragment fetches fresh values and overwrites all
    // seventeen fields.
    injectFiltersManager(instance, filtersManagerProvider.get());
  }

  /**
   * Like every setter below, this assigns with no null check on the value. A null argument simply
   * clears the field, and a null instance throws a NullPointerException.
   */
  public static void injectRouter(BaseFragment instance, Router router) {
    instance.router = router;
  }

  public static void injectBaseContext(BaseFragment instance, Context baseContext) {
    instance.baseContext = baseContext;
  }

  public static void injectBaseActivity(BaseFragment instance, BaseActivity baseActivity) {
    instance.baseActivity = baseActivity;
  }

  /**
   * The RxJava 2 container lands in a field named requests, not one named after its type. Renaming
   * that field means changing this setter and the provider name together.
   */
  public static void injectRequests(BaseFragment instance, io.reactivex.disposables.CompositeDisposable requests) {
    instance.requests = requests;
  }

  /**
   * Kept apart from injectRequests because the two containers come from different RxJava packages
   * and neither type can be assigned to the other's field.
   */
  public static void injectCompositeSubscription(BaseFragment instance,
      rx.subscriptions.CompositeSubscription compositeSubscription) {
    instance.compositeSubscription = compositeSubscription;
  }

  public static void injectStroylandApi(BaseFragment instance, StroylandApi stroylandApi) {
    instance.stroylandApi = stroylandApi;
  }

  public static void injectSubmissionApi(BaseFragment instance, SubmissionApi submissionApi) {
    instance.submissionApi = submissionApi;
  }

  public static void injectAplautApi(BaseFragment instance, AplautApi aplautApi) {
    instance.aplautApi = aplautApi;
  }

  public static void injectResourceManager(BaseFragment instance, ResourceManager resourceManager) {
    instance.resourceManager = resourceManager;
  }

  public static void injectBasketManager(BaseFragment instance, BasketManagerInterface basketManager) {
    instance.basketManager = basketManager;
  }

  public static void injectOrderingStoreManager(BaseFragment instance,
      OrderingStoreManagerInterface orderingStoreManager) {
    instance.orderingStoreManager = orderingStoreManager;
  }

  public static void injectAnalyticsManager(BaseFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectCompareManager(BaseFragment instance, CompareManagerInterface compareManager) {
    instance.compareManager = compareManager;
  }

  public static void injectFavoriteManager(BaseFragment instance,
      FavoriteManagerInterface favoriteManager) {
    instance.favoriteManager = favoriteManager;
  }

  public static void injectGooglePayManager(BaseFragment instance,
      GooglePayManagerInterface googlePayManager) {
    instance.googlePayManager = googlePayManager;
  }

  public static void injectSberbankOnlineManager(BaseFragment instance,
      SberbankOnlineManager sberbankOnlineManager) {
    instance.sberbankOnlineManager = sberbankOnlineManager;
  }

  public static void injectFiltersManager(BaseFragment instance,
      FiltersManagerInterface filtersManager) {
    instance.filtersManager = filtersManager;
  }
}
