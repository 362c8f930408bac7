/*
 * Dagger members injector that fills the fields of an EntityRegistrationFragment after the
 * fragment already exists. The constructor, built directly or through create, stores eighteen
 * providers. Each injectMembers call then reads one value from every provider, passes seventeen of
 * them to the static setters of BaseFragment_MembersInjector for the base fields, and sets the
 * validator field itself through injectValidator. No state is kept between calls beyond the stored
 * providers, so one injector can fill any number of fragments.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity;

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

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds providers rather than values, so nothing is resolved until injectMembers runs; building
 * the injector creates none of the managers or APIs.
 */
public final class EntityRegistrationFragment_MembersInjector implements MembersInjector<EntityRegistrationFragment> {
  private final Provider<Router> routerProvider;

  private final Provider<Context> baseContextProvider;

  private final Provider<BaseActivity> baseActivityProvider;

  /**
   * RxJava 2 container of the same type the presenter injectors supply; whether fragment and
   * presenter receive one shared object depends on the binding's scope.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  /**
   * RxJava 1 subscription container, supplied alongside the RxJava 2 CompositeDisposable above;
   * the two types are not interchangeable.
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
   * The one provider whose value is not passed through BaseFragment_MembersInjector; every other
   * provider here feeds a base-fragment setter.
   */
  private final Provider<Validator> validatorProvider;

  /**
   * Parameters are positional, and several differ only in their generic type, so callers must keep
   * this exact order. Each provider is stored as given, with no null check, and a null one only
   * fails when injectMembers calls get on it.
   */
  public EntityRegistrationFragment_MembersInjector(
      Provider<Router> routerProvider, Provider<Context> baseContextProvider, Provider<BaseActivity> baseActivityProvider, Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<StroylandApi> stroylandApiProvider, Provider<SubmissionApi> submissionApiProvider, Provider<AplautApi> aplautApiProvider, Provider<ResourceManager> resourceManagerProvider, Provider<BasketManagerInterface> basketManagerProvider, Provider<OrderingStoreManagerInterface> orderingStoreManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<CompareManagerInterface> compareManagerProvider, Provider<FavoriteManagerInterface> favoriteManagerProvider, Provider<GooglePayManagerInterface> googlePayManagerProvider, Provider<SberbankOnlineManager> sberbankOnlineManagerProvider, Provider<FiltersManagerInterface> filtersManagerProvider, Provider<Validator> validatorProvider) {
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
   * Static factory that forwards its eighteen arguments unchanged and in the same order to the
   * constructor, returning the injector typed as the MembersInjector interface.
   */
  public static MembersInjector<EntityRegistrationFragment> create(
      Provider<Router> routerProvider, Provider<Context> baseContextProvider, Provider<BaseActivity> baseActivityProvider, Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<StroylandApi> stroylandApiProvider, Provider<SubmissionApi> submissionApiProvider, Provider<AplautApi> aplautApiProvider, Provider<ResourceManager> resourceManagerProvider, Provider<BasketManagerInterface> basketManagerProvider, Provider<OrderingStoreManagerInterface> orderingStoreManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<CompareManagerInterface> compareManagerProvider, Provider<FavoriteManagerInterface> favoriteManagerProvider, Provider<GooglePayManagerInterface> googlePayManagerProvider, Provider<SberbankOnlineManager> sberbankOnlineManagerProvider, Provider<FiltersManagerInterface> filtersManagerProvider, Provider<Validator> validatorProvider) {
    return new EntityRegistrationFragment_MembersInjector(routerProvider, baseContextProvider, baseActivityProvider, requestsProvider, compositeSubscriptionProvider, stroylandApiProvider, submissionApiProvider, aplautApiProvider, resourceManagerProvider, basketManagerProvider, orderingStoreManagerProvider, analyticsManagerProvider, compareManagerProvider, favoriteManagerProvider, googlePayManagerProvider, sberbankOnlineManagerProvider, filtersManagerProvider, validatorProvider);
  }

  @Override
  public void injectMembers(EntityRegistrationFragment instance) {
    // Inherited fields are filled first and the validator last, so when validator is set every
    // base field already holds its value. get is called once per provider per injection, so the
    // scoping of each binding decides whether two fragments share an instance.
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
    // Routed through this class's own static setter, because validator is not among the fields
    // BaseFragment_MembersInjector sets in this method.
    injectValidator(instance, validatorProvider.get());
  }

  /**
   * Public and static, so other code can set the field with a chosen Validator without building
   * all eighteen providers.
   */
  public static void injectValidator(EntityRegistrationFragment instance, Validator validator) {
    // Plain field write: a null validator is stored as null, and a second call replaces the
    // earlier value. The field must be visible from this package for this line to compile.
    instance.validator = validator;
  }
}
