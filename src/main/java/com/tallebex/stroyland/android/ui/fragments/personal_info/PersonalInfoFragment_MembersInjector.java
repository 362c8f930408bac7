/*
 * Gives a constructed PersonalInfoFragment everything it needs through 18 stored providers.
 * injectMembers reads each provider once, in field order. The first 17 values go to the shared
 * BaseFragment_MembersInjector setters, which cover the router, context, activity, the two
 * subscription containers, three API clients and the various managers. The one field that belongs
 * to this fragment, the InputValidator, is written last through injectValidator. The field list,
 * both parameter lists and the body of injectMembers must be kept in step whenever a dependency is
 * added or removed.
 */
package com.tallebex.stroyland.android.ui.fragments.personal_info;

import app.links.SberbankOnlineManager;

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

import dagger.MembersInjector;

import ru.terrakok.cicerone.Router;

import rx.subscriptions.CompositeSubscription;

public final class PersonalInfoFragment_MembersInjector implements MembersInjector<PersonalInfoFragment> {
  /**
   * There is one provider per field to fill. Every provider type here is distinct, so a wrong
   * argument order in create or the constructor is a compile error rather than a silent mix-up.
   */
  private final javax.inject.Provider<Router> routerProvider;

  private final javax.inject.Provider<Context> baseContextProvider;

  private final javax.inject.Provider<BaseActivity> baseActivityProvider;

  /**
   * CompositeDisposable and CompositeSubscription come from separate RxJava packages and are
   * different types, so each needs its own provider and setter.
   */
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final javax.inject.Provider<StroylandApi> stroylandApiProvider;

  private final javax.inject.Provider<SubmissionApi> submissionApiProvider;

  private final javax.inject.Provider<AplautApi> aplautApiProvider;

  private final javax.inject.Provider<ResourceManager> resourceManagerProvider;

  private final javax.inject.Provider<BasketManagerInterface> basketManagerProvider;

  private final javax.inject.Provider<OrderingStoreManagerInterface> orderingStoreManagerProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  private final javax.inject.Provider<CompareManagerInterface> compareManagerProvider;

  private final javax.inject.Provider<FavoriteManagerInterface> favoriteManagerProvider;

  private final javax.inject.Provider<GooglePayManagerInterface> googlePayManagerProvider;

  private final javax.inject.Provider<SberbankOnlineManager> sberbankOnlineManagerProvider;

  private final javax.inject.Provider<FiltersManagerInterface> filtersManagerProvider;

  private final javax.inject.Provider<InputValidator> validatorProvider;

  /**
   * The providers are stored without checks. A null one is only noticed later, as a
   * NullPointerException when injectMembers calls get on it.
   */
  public PersonalInfoFragment_MembersInjector(javax.inject.Provider<Router> routerProvider,
      javax.inject.Provider<Context> baseContextProvider, javax.inject.Provider<BaseActivity> baseActivityProvider,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider,
      javax.inject.Provider<StroylandApi> stroylandApiProvider, javax.inject.Provider<SubmissionApi> submissionApiProvider,
      javax.inject.Provider<AplautApi> aplautApiProvider, javax.inject.Provider<ResourceManager> resourceManagerProvider,
      javax.inject.Provider<BasketManagerInterface> basketManagerProvider,
      javax.inject.Provider<OrderingStoreManagerInterface> orderingStoreManagerProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<CompareManagerInterface> compareManagerProvider,
      javax.inject.Provider<FavoriteManagerInterface> favoriteManagerProvider,
      javax.inject.Provider<GooglePayManagerInterface> googlePayManagerProvider,
      javax.inject.Provider<SberbankOnlineManager> sberbankOnlineManagerProvider,
      javax.inject.Provider<FiltersManagerInterface> filtersManagerProvider,
      javax.inject.Provider<InputValidator> validatorProvider) {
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
   * Passes all 18 providers positionally to the constructor, in the same order as its parameters.
   */
  public static MembersInjector<PersonalInfoFragment> create(
      javax.inject.Provider<Router> routerProvider, javax.inject.Provider<Context> baseContextProvider,
      javax.inject.Provider<BaseActivity> baseActivityProvider, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider,
      javax.inject.Provider<StroylandApi> stroylandApiProvider, javax.inject.Provider<SubmissionApi> submissionApiProvider,
      javax.inject.Provider<AplautApi> aplautApiProvider, javax.inject.Provider<ResourceManager> resourceManagerProvider,
      javax.inject.Provider<BasketManagerInterface> basketManagerProvider,
      javax.inject.Provider<OrderingStoreManagerInterface> orderingStoreManagerProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<CompareManagerInterface> compareManagerProvider,
      javax.inject.Provider<FavoriteManagerInterface> favoriteManagerProvider,
      javax.inject.Provider<GooglePayManagerInterface> googlePayManagerProvider,
      javax.inject.Provider<SberbankOnlineManager> sberbankOnlineManagerProvider,
      javax.inject.Provider<FiltersManagerInterface> filtersManagerProvider,
      javax.inject.Provider<InputValidator> validatorProvider) {
    return new PersonalInfoFragment_MembersInjector(routerProvider, baseContextProvider, baseActivityProvider, requestsProvider, compositeSubscriptionProvider, stroylandApiProvider, submissionApiProvider, aplautApiProvider, resourceManagerProvider, basketManagerProvider, orderingStoreManagerProvider, analyticsManagerProvider, compareManagerProvider, favoriteManagerProvider, googlePayManagerProvider, sberbankOnlineManagerProvider, filtersManagerProvider, validatorProvider);
  }

  /**
   * The order is fixed: base fields first, then validator. Each get is called on its own line, so
   * if, say, the ninth provider throws, the first eight fields are already set and the rest stay
   * untouched.
   */
  @Override
  public void injectMembers(PersonalInfoFragment instance) {
    // Fields declared on the base fragment are set through the base injector's static setters
    // rather than directly, so this class does not need access to them.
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
    // The validator is the only field not routed through BaseFragment_MembersInjector, and it is
    // set after every base field.
    injectValidator(instance, validatorProvider.get());
  }

  /**
   * Being public and static, it can be called without an injector instance. It assigns the field
   * directly, so validator must be visible from this package. A null instance throws
   * NullPointerException, and a null validator is stored as is.
   */
  public static void injectValidator(PersonalInfoFragment instance, InputValidator validator) {
    instance.validator = validator;
  }
}
