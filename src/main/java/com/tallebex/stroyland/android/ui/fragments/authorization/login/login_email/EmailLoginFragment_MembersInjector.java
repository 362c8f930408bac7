/*
 * Dagger members injector for EmailLoginFragment that sets dependencies on an already created
 * fragment. Eighteen providers are captured when the injector is built and resolved only inside
 * injectMembers, one get() per provider per call. The first seventeen values are passed to static
 * setters of BaseFragment_MembersInjector. The last, an InputValidator, is written straight to the
 * fragment's own validator field by injectValidator.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email;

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

/**
 * Final and holding nothing but its providers, so one injector can serve any number of
 * EmailLoginFragment instances in turn.
 */
public final class EmailLoginFragment_MembersInjector implements MembersInjector<EmailLoginFragment> {
  /**
   * The eighteen provider fields are declared, constructed and injected in the same order; keeping
   * that order lets the three lists be compared line by line when a dependency is added or
   * removed.
   */
  private final javax.inject.Provider<Router> routerProvider;

  private final javax.inject.Provider<Context> baseContextProvider;

  private final javax.inject.Provider<BaseActivity> baseActivityProvider;

  /**
   * Request containers from two RxJava generations are injected side by side, io.reactivex
   * CompositeDisposable here and rx CompositeSubscription below; each has its own provider, so one
   * cannot stand in for the other.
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

  /**
   * The only provider whose value does not go to BaseFragment_MembersInjector; it feeds this
   * class's own injectValidator.
   */
  private final javax.inject.Provider<InputValidator> validatorProvider;

  /**
   * Every parameter has a different Provider type argument, so passing two in the wrong order
   * fails to compile instead of injecting the wrong object.
   */
  public EmailLoginFragment_MembersInjector(javax.inject.Provider<Router> routerProvider,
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
    // Only stores references; no provider is called here, so no dependency is created until
    // injectMembers.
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
   * Static factory that forwards its eighteen providers unchanged to the constructor, in the same
   * order.
   */
  public static MembersInjector<EmailLoginFragment> create(javax.inject.Provider<Router> routerProvider,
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
    // Arguments follow parameter order exactly; create adds no checks or caching of its own.
    return new EmailLoginFragment_MembersInjector(routerProvider, baseContextProvider, baseActivityProvider, requestsProvider, compositeSubscriptionProvider, stroylandApiProvider, submissionApiProvider, aplautApiProvider, resourceManagerProvider, basketManagerProvider, orderingStoreManagerProvider, analyticsManagerProvider, compareManagerProvider, favoriteManagerProvider, googlePayManagerProvider, sberbankOnlineManagerProvider, filtersManagerProvider, validatorProvider);
  }

  /**
   * Sets every dependency on the given fragment, calling each provider's get() once per call, so
   * the providers alone decide whether two fragments share an object.
   */
  @Override
  public void injectMembers(EmailLoginFragment instance) {
    // Inherited members go first, in declaration order; if any get() or setter throws, the fields
    // after it, including validator, stay unset while those before it are already written.
    BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    BaseFragment_MembersInjector.injectBaseContext(instance, baseContextProvider.get());
    BaseFragment_MembersInjector.injectBaseActivity(instance, baseActivityProvider.get());
    // The two request containers are resolved on each injection, so a fragment receives whatever
    // its provider returns at that moment rather than an object captured when the injector was
    // built.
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
    // The fragment's own field is set last, after every inherited member, through the static
    // helper below rather than a base-class injector.
    injectValidator(instance, validatorProvider.get());
  }

  /**
   * Public and static, so it needs no injector instance and can be called from outside this class
   * with any InputValidator, including null, which it writes as is.
   */
  public static void injectValidator(EmailLoginFragment instance, InputValidator validator) {
    // A direct field write, so validator must be visible in this package, and a null instance
    // throws NullPointerException here.
    instance.validator = validator;
  }
}
