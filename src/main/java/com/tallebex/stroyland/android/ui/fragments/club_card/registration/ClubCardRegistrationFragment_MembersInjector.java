/*
 * Populates a ClubCardRegistrationFragment with its injected dependencies, acting as a Dagger
 * MembersInjector over eighteen javax.inject providers. Construction, directly or through the
 * static create method, only records the providers. The values themselves are requested later, one
 * get() per provider, whenever injectMembers is called on a fragment. Seventeen of those values
 * are inherited fields written through the static setters of BaseFragment_MembersInjector, and the
 * last, the Validator, is written straight into the fragment by injectValidator. Apart from the
 * fragment type, it matches the club card main fragment's injector line for line.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.registration;

import app.links.SberbankOnlineManager;

import android.content.Context;

import com.tallebex.stroyland.android.api.retrofit.StroylandApi;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApi;
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api.SubmissionApi;
import com.tallebex.stroyland.android.base.Validator;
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

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

import rx.subscriptions.CompositeSubscription;

/**
 * Keeps only final references and no record of which fragments it has injected. Calling
 * injectMembers twice on the same fragment simply overwrites each field with a new get() result.
 */
public final class ClubCardRegistrationFragment_MembersInjector implements MembersInjector<ClubCardRegistrationFragment> {
  private final Provider<Router> routerProvider;

  private final Provider<Context> baseContextProvider;

  private final Provider<BaseActivity> baseActivityProvider;

  private final Provider<CompositeDisposable> requestsProvider;

  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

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

  /**
   * The only provider whose value lands on a field declared by ClubCardRegistrationFragment
   * itself; the rest feed fields set through the base-class setters.
   */
  private final Provider<Validator> validatorProvider;

  /**
   * Assigns each parameter to the field of the same name without validation. Because the eighteen
   * Provider types are all distinct, the compiler rejects a call that swaps two of them. It cannot
   * catch a provider that is null or bound to the wrong implementation.
   */
  public ClubCardRegistrationFragment_MembersInjector(Provider<Router> routerProvider,
      Provider<Context> baseContextProvider, Provider<BaseActivity> baseActivityProvider,
      Provider<CompositeDisposable> requestsProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<StroylandApi> stroylandApiProvider, Provider<SubmissionApi> submissionApiProvider,
      Provider<AplautApi> aplautApiProvider, Provider<ResourceManager> resourceManagerProvider,
      Provider<BasketManagerInterface> basketManagerProvider,
      Provider<OrderingStoreManagerInterface> orderingStoreManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CompareManagerInterface> compareManagerProvider,
      Provider<FavoriteManagerInterface> favoriteManagerProvider,
      Provider<GooglePayManagerInterface> googlePayManagerProvider,
      Provider<SberbankOnlineManager> sberbankOnlineManagerProvider,
      Provider<FiltersManagerInterface> filtersManagerProvider,
      Provider<Validator> validatorProvider) {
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
   * Equivalent to calling the constructor with the same arguments. Its return type hides the
   * concrete class, so callers can rely only on injectMembers.
   */
  public static MembersInjector<ClubCardRegistrationFragment> create(
      Provider<Router> routerProvider, Provider<Context> baseContextProvider,
      Provider<BaseActivity> baseActivityProvider, Provider<CompositeDisposable> requestsProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<StroylandApi> stroylandApiProvider, Provider<SubmissionApi> submissionApiProvider,
      Provider<AplautApi> aplautApiProvider, Provider<ResourceManager> resourceManagerProvider,
      Provider<BasketManagerInterface> basketManagerProvider,
      Provider<OrderingStoreManagerInterface> orderingStoreManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CompareManagerInterface> compareManagerProvider,
      Provider<FavoriteManagerInterface> favoriteManagerProvider,
      Provider<GooglePayManagerInterface> googlePayManagerProvider,
      Provider<SberbankOnlineManager> sberbankOnlineManagerProvider,
      Provider<FiltersManagerInterface> filtersManagerProvider,
      Provider<Validator> validatorProvider) {
    return new ClubCardRegistrationFragment_MembersInjector(routerProvider, baseContextProvider, baseActivityProvider, requestsProvider, compositeSubscriptionProvider, stroylandApiProvider, submissionApiProvider, aplautApiProvider, resourceManagerProvider, basketManagerProvider, orderingStoreManagerProvider, analyticsManagerProvider, compareManagerProvider, favoriteManagerProvider, googlePayManagerProvider, sberbankOnlineManagerProvider, filtersManagerProvider, validatorProvider);
  }

  /**
   * Writes the field on the fragment directly, so the validator field must be reachable from this
   * package. A null instance throws a NullPointerException, while a null validator is stored as it
   * is.
   */
  public static void injectValidator(ClubCardRegistrationFragment instance, Validator validator) {
    instance.validator = validator;
  }

  /**
   * Performs eighteen provider lookups and eighteen field writes per call, in declaration order.
   * If a provider throws, the exception propagates: fields earlier in the list keep their new
   * values, and later ones keep whatever they held before.
   */
  @Override
  public void injectMembers(ClubCardRegistrationFragment instance) {
    // Router, context and activity come first, but nothing here depends on that order, because no
    // step reads a field that another step wrote.
    BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    BaseFragment_MembersInjector.injectBaseContext(instance, baseContextProvider.get());
    BaseFragment_MembersInjector.injectBaseActivity(instance, baseActivityProvider.get());
    BaseFragment_MembersInjector.injectRequests(instance, requestsProvider.get());
    // The RxJava 1 CompositeSubscription is injected alongside the RxJava 2 CompositeDisposable
    // set just above, so the fragment gets a container from each library generation.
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
    // Set after the inherited fields, through this class's own static setter rather than a setter
    // of the base injector.
    injectValidator(instance, validatorProvider.get());
  }
}
