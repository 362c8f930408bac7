/*
 * Fills the injectable fields of a ClubCardMainFragment from eighteen javax.inject providers,
 * acting as a Dagger MembersInjector. The providers are handed in once, through the constructor or
 * the static create factory, and kept in final fields; nothing is fetched from them until
 * injectMembers runs. Each injectMembers call then pulls one value from every provider. It writes
 * seventeen of them through the static setters of BaseFragment_MembersInjector, which cover the
 * fields the fragment inherits, and then sets the fragment's own validator field through
 * injectValidator. The injector changes no state of its own while injecting, so one instance can
 * serve many fragments.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.main;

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
 * Final, with only final fields, so the set of providers is fixed at construction and cannot be
 * swapped later.
 */
public final class ClubCardMainFragment_MembersInjector implements MembersInjector<ClubCardMainFragment> {
  private final Provider<Router> routerProvider;

  private final Provider<Context> baseContextProvider;

  private final Provider<BaseActivity> baseActivityProvider;

  /**
   * Source of the RxJava 2 CompositeDisposable. It sits beside the RxJava 1 CompositeSubscription
   * source below, so the fragment receives a container of each library's kind.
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

  private final Provider<Validator> validatorProvider;

  /**
   * Stores the providers without checking them for null, so a null provider only surfaces as a
   * NullPointerException when injectMembers calls get() on it. Every parameter has a distinct
   * Provider type, so passing them in the wrong order fails to compile rather than cross-wiring
   * fields.
   */
  public ClubCardMainFragment_MembersInjector(Provider<Router> routerProvider,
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
   * Static factory that forwards its arguments unchanged and in the same order to the constructor,
   * and returns the result typed only as MembersInjector.
   */
  public static MembersInjector<ClubCardMainFragment> create(Provider<Router> routerProvider,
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
    return new ClubCardMainFragment_MembersInjector(routerProvider, baseContextProvider, baseActivityProvider, requestsProvider, compositeSubscriptionProvider, stroylandApiProvider, submissionApiProvider, aplautApiProvider, resourceManagerProvider, basketManagerProvider, orderingStoreManagerProvider, analyticsManagerProvider, compareManagerProvider, favoriteManagerProvider, googlePayManagerProvider, sberbankOnlineManagerProvider, filtersManagerProvider, validatorProvider);
  }

  /**
   * Sets the one field that belongs to ClubCardMainFragment itself rather than to its base class.
   * It writes the field directly, so that field must stay visible within this package; making it
   * private would stop this line from compiling. Because it is public and static, it can also be
   * called with a Validator that did not come from validatorProvider.
   */
  public static void injectValidator(ClubCardMainFragment instance, Validator validator) {
    instance.validator = validator;
  }

  /**
   * Calls get() once per provider, eighteen calls in all, each time it runs. Whether two fragments
   * receive the same object or separate ones depends on how each provider is bound, not on this
   * class. A failure in any get() or setter stops the sequence, so earlier fields stay set and
   * later ones stay unset.
   */
  @Override
  public void injectMembers(ClubCardMainFragment instance) {
    // Each of these steps delegates to a static setter of BaseFragment_MembersInjector, so this
    // class never touches the inherited fields directly and need not know their visibility.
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
    // Runs last, after all inherited fields are set. No step in this method reads a field back, so
    // the order of these calls does not change the result.
    injectValidator(instance, validatorProvider.get());
  }
}
