/*
 * Injects the fields of a RecoveryFragment using eighteen Provider objects captured at
 * construction. create and the constructor do nothing but store the providers in a set order, and
 * values are pulled only when injectMembers executes. There each provider's get() is called once.
 * Seventeen results go to BaseFragment_MembersInjector's static setters and the last goes to the
 * validator through injectValidator here. Because the injector only holds final provider
 * references, it can inject any number of RecoveryFragment instances.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password;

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
 * A MembersInjector for RecoveryFragment: it populates fields on an already constructed instance
 * instead of constructing one.
 */
public final class RecoveryFragment_MembersInjector implements MembersInjector<RecoveryFragment> {
  /**
   * Storing providers rather than values means each injectMembers call obtains its own result from
   * the binding, whatever that binding decides to return.
   */
  private final Provider<Router> routerProvider;

  private final Provider<Context> baseContextProvider;

  private final Provider<BaseActivity> baseActivityProvider;

  private final Provider<CompositeDisposable> requestsProvider;

  /**
   * Supplies a CompositeSubscription, while requestsProvider supplies a CompositeDisposable from
   * another reactive library. The base fragment receives both.
   */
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
   * The single provider whose value this class assigns itself instead of handing it to
   * BaseFragment_MembersInjector.
   */
  private final Provider<Validator> validatorProvider;

  /**
   * All eighteen Provider parameter types differ, so a misordered argument list is rejected at
   * compile time rather than wiring the wrong object.
   */
  public RecoveryFragment_MembersInjector(
      Provider<Router> routerProvider,
      Provider<Context> baseContextProvider,
      Provider<BaseActivity> baseActivityProvider,
      Provider<CompositeDisposable> requestsProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<StroylandApi> stroylandApiProvider,
      Provider<SubmissionApi> submissionApiProvider,
      Provider<AplautApi> aplautApiProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<BasketManagerInterface> basketManagerProvider,
      Provider<OrderingStoreManagerInterface> orderingStoreManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CompareManagerInterface> compareManagerProvider,
      Provider<FavoriteManagerInterface> favoriteManagerProvider,
      Provider<GooglePayManagerInterface> googlePayManagerProvider,
      Provider<SberbankOnlineManager> sberbankOnlineManagerProvider,
      Provider<FiltersManagerInterface> filtersManagerProvider,
      Provider<Validator> validatorProvider) {
    // Assignments accept null without complaint. The failure surfaces as a NullPointerException
    // when injectMembers first calls get() on that provider.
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
   * Forwards every argument unchanged and in the same order to the constructor. Keep both
   * signatures and this call aligned when dependencies change.
   */
  public static MembersInjector<RecoveryFragment> create(
      Provider<Router> routerProvider,
      Provider<Context> baseContextProvider,
      Provider<BaseActivity> baseActivityProvider,
      Provider<CompositeDisposable> requestsProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<StroylandApi> stroylandApiProvider,
      Provider<SubmissionApi> submissionApiProvider,
      Provider<AplautApi> aplautApiProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<BasketManagerInterface> basketManagerProvider,
      Provider<OrderingStoreManagerInterface> orderingStoreManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CompareManagerInterface> compareManagerProvider,
      Provider<FavoriteManagerInterface> favoriteManagerProvider,
      Provider<GooglePayManagerInterface> googlePayManagerProvider,
      Provider<SberbankOnlineManager> sberbankOnlineManagerProvider,
      Provider<FiltersManagerInterface> filtersManagerProvider,
      Provider<Validator> validatorProvider) {
    return new RecoveryFragment_MembersInjector(
        routerProvider,
        baseContextProvider,
        baseActivityProvider,
        requestsProvider,
        compositeSubscriptionProvider,
        stroylandApiProvider,
        submissionApiProvider,
        aplautApiProvider,
        resourceManagerProvider,
        basketManagerProvider,
        orderingStoreManagerProvider,
        analyticsManagerProvider,
        compareManagerProvider,
        favoriteManagerProvider,
        googlePayManagerProvider,
        sberbankOnlineManagerProvider,
        filtersManagerProvider,
        validatorProvider);
  }

  /**
   * Fields are written in provider order, base-fragment fields before validator, and a failure
   * stops the sequence with no undo. If baseActivityProvider.get() throws, only router and
   * baseContext have been set and the sixteen remaining fields keep their previous values.
   */
  @Override
  public void injectMembers(RecoveryFragment instance) {
    BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    BaseFragment_MembersInjector.injectBaseContext(instance, baseContextProvider.get());
    BaseFragment_MembersInjector.injectBaseActivity(instance, baseActivityProvider.get());
    BaseFragment_MembersInjector.injectRequests(instance, requestsProvider.get());
    BaseFragment_MembersInjector.injectCompositeSubscription(
        instance, compositeSubscriptionProvider.get());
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
    BaseFragment_MembersInjector.injectSberbankOnlineManager(
        instance, sberbankOnlineManagerProvider.get());
    BaseFragment_MembersInjector.injectFiltersManager(instance, filtersManagerProvider.get());
    // Executes after every base-fragment setter. The validator belongs to this fragment type and
    // is written directly here rather than through the base injector.
    injectValidator(instance, validatorProvider.get());
  }

  /**
   * Public and static, so a Validator can be assigned without constructing the whole injector.
   * Writing the field directly requires it to be non-private and visible from this package.
   */
  public static void injectValidator(RecoveryFragment instance, Validator validator) {
    instance.validator = validator;
  }
}
