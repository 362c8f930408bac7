/*
 * Sets the injectable fields of a RecoverWithPhoneFragment from eighteen stored Provider objects.
 * The static create method and the constructor only record the providers in a fixed positional
 * order, and no value is requested until injectMembers is called. That call requests one value
 * from each provider and routes seventeen through BaseFragment_MembersInjector's static setters.
 * It then assigns the validator via this class's injectValidator. No state changes after
 * construction, so the same injector can be reused for many fragment instances.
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
 * Dagger's MembersInjector contract for RecoverWithPhoneFragment: it writes fields into an
 * existing instance and never creates one.
 */
public final class RecoverWithPhoneFragment_MembersInjector implements MembersInjector<RecoverWithPhoneFragment> {
  /**
   * Kept as providers so that resolution is deferred to each injectMembers call rather than fixed
   * when the injector is built.
   */
  private final Provider<Router> routerProvider;

  private final Provider<Context> baseContextProvider;

  private final Provider<BaseActivity> baseActivityProvider;

  /**
   * Its value lands in the base fragment's requests field. The name differs from the type
   * CompositeDisposable, so trace it by the setter injectRequests.
   */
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
   * Unlike the other seventeen, this provider's value is assigned by this class, not by
   * BaseFragment_MembersInjector.
   */
  private final Provider<Validator> validatorProvider;

  /**
   * Each Provider parameter type appears once, so reordering arguments breaks compilation rather
   * than silently mixing up dependencies.
   */
  public RecoverWithPhoneFragment_MembersInjector(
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
    // No argument is checked for null. A null provider fails with NullPointerException only later,
    // at its get() inside injectMembers.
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
   * A pass-through to the constructor with identical parameter order. Any new dependency must be
   * added to both lists and to this forwarding call.
   */
  public static MembersInjector<RecoverWithPhoneFragment> create(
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
    return new RecoverWithPhoneFragment_MembersInjector(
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
   * Providers are queried and fields written one at a time, base fields first and validator last,
   * with nothing undone on failure. If googlePayManagerProvider.get() throws, fourteen fields are
   * already assigned. Only googlePayManager, sberbankOnlineManager, filtersManager and validator
   * are left untouched.
   */
  @Override
  public void injectMembers(RecoverWithPhoneFragment instance) {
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
    // Comes last, after all base-fragment setters. The validator is set directly on this fragment
    // type, which is why its setter lives in this injector.
    injectValidator(instance, validatorProvider.get());
  }

  /**
   * Static and public, so the validator can be set on its own without the full injector. The
   * direct field write requires the field to be non-private and visible from this package.
   */
  public static void injectValidator(RecoverWithPhoneFragment instance, Validator validator) {
    instance.validator = validator;
  }
}
