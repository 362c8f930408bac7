/*
 * Sets the injected fields of a NewPasswordFragment from eighteen stored providers. The first
 * seventeen values go through the setters of BaseFragment_MembersInjector, and the validator goes
 * through this class's injectValidator. injectMembers fetches every value at call time, in a fixed
 * order with the validator last. Providers are never invoked during construction or in create,
 * only in injectMembers.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.new_password;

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

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

/**
 * It holds providers rather than resolved objects, so nothing is created until injectMembers runs,
 * and each call resolves everything again.
 */
public final class NewPasswordFragment_MembersInjector implements MembersInjector<NewPasswordFragment> {
  private final Provider<Router> routerProvider;

  private final Provider<Context> baseContextProvider;

  private final Provider<BaseActivity> baseActivityProvider;

  /**
   * Requests use an RxJava 2 CompositeDisposable, while the next field supplies an RxJava 1
   * CompositeSubscription. These are two unrelated container types with separate providers.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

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

  /**
   * The only provider here that feeds a field declared on NewPasswordFragment itself rather than
   * one set through the base fragment injector.
   */
  private final Provider<InputValidator> validatorProvider;

  /**
   * Assigns each provider to its field without calling it, keeping every reference as given and
   * checking none for null. The parameter order is the same as in create.
   */
  public NewPasswordFragment_MembersInjector(Provider<Router> routerProvider,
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
      Provider<FiltersManagerInterface> filtersManagerProvider,
      Provider<InputValidator> validatorProvider) {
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
   * Passes its arguments to the constructor by position. A new dependency must take the same slot
   * here, in the constructor, and in this forwarding call.
   */
  public static MembersInjector<NewPasswordFragment> create(Provider<Router> routerProvider,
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
      Provider<FiltersManagerInterface> filtersManagerProvider,
      Provider<InputValidator> validatorProvider) {
    return new NewPasswordFragment_MembersInjector(routerProvider, baseContextProvider, baseActivityProvider, requestsProvider, compositeSubscriptionProvider, stroylandApiProvider, submissionApiProvider, aplautApiProvider, resourceManagerProvider, basketManagerProvider, orderingStoreManagerProvider, analyticsManagerProvider, compareManagerProvider, favoriteManagerProvider, googlePayManagerProvider, sberbankOnlineManagerProvider, filtersManagerProvider, validatorProvider);
  }

  /**
   * Public and static, so code without an injector instance can set a validator directly. It
   * assigns the field of the fragment, which is accessible from this package, and stores the
   * argument as is, including null.
   */
  public static void injectValidator(NewPasswordFragment instance, InputValidator validator) {
    instance.validator = validator;
  }

  /**
   * Each call fetches a value from every one of the eighteen providers. Injecting the same
   * fragment twice runs all setters again with the values provided the second time.
   */
  @Override
  public void injectMembers(NewPasswordFragment instance) {
    // The base-fragment setters come first, following the same order as the constructor's
    // parameter list.
    BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    BaseFragment_MembersInjector.injectBaseContext(instance, baseContextProvider.get());
    BaseFragment_MembersInjector.injectBaseActivity(instance, baseActivityProvider.get());
    BaseFragment_MembersInjector.injectRequests(instance, requestsProvider.get());
    // This is the RxJava 1 CompositeSubscription, set separately from the RxJava 2 requests
    // container injected on the line before.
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
    // Runs after all seventeen base setters, so the validator is the last field assigned.
    injectValidator(instance, validatorProvider.get());
  }
}
