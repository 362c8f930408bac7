/*
 * Sets the injectable members of an existing DeliveryPersonFragment. Each member has its own
 * provider. injectMembers first sets every member belonging to the base fragment, through the
 * static setters of BaseFragment_MembersInjector. It then sets the input validator through this
 * class's own injectValidator. Values are fetched from the providers at injection time, not when
 * the injector is built, so one injector can fill any number of fragments. The constructor and
 * create take the providers in exactly the field order.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register.person;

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

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

import rx.subscriptions.CompositeSubscription;

public final class DeliveryPersonFragment_MembersInjector implements MembersInjector<DeliveryPersonFragment> {
  /**
   * There are eighteen providers. The first seventeen feed the BaseFragment_MembersInjector
   * setters, and only validatorProvider is applied by this class's own injectValidator.
   */
  private final Provider<Router> routerProvider;

  private final Provider<Context> baseContextProvider;

  private final Provider<BaseActivity> baseActivityProvider;

  /**
   * This supplies an io.reactivex CompositeDisposable, while compositeSubscriptionProvider
   * supplies an rx CompositeSubscription. The fragment therefore receives containers from two
   * separate RxJava lines, and they cannot stand in for one another.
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

  private final Provider<InputValidator> validatorProvider;

  /**
   * Every parameter is a Provider with a different type argument, and generics are invariant. So
   * passing two arguments in the wrong positions fails to compile instead of crossing wires at run
   * time, even for related types such as Context and BaseActivity. Providers are kept as given; a
   * null one surfaces as NullPointerException at its get call during injectMembers.
   */
  public DeliveryPersonFragment_MembersInjector(Provider<Router> routerProvider,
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
   * Static factory that forwards all eighteen providers unchanged to the constructor. It returns
   * the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<DeliveryPersonFragment> create(Provider<Router> routerProvider,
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
      Provider<InputValidator> validatorProvider) {
    return new DeliveryPersonFragment_MembersInjector(routerProvider, baseContextProvider, baseActivityProvider, requestsProvider, compositeSubscriptionProvider, stroylandApiProvider, submissionApiProvider, aplautApiProvider, resourceManagerProvider, basketManagerProvider, orderingStoreManagerProvider, analyticsManagerProvider, compareManagerProvider, favoriteManagerProvider, googlePayManagerProvider, sberbankOnlineManagerProvider, filtersManagerProvider, validatorProvider);
  }

  /**
   * This is public and static, so other code can set just the validator without building the whole
   * injector. It assigns the field directly, which requires validator to be visible from this
   * package. A null instance throws NullPointerException, and a null validator is stored as is.
   */
  public static void injectValidator(DeliveryPersonFragment instance, InputValidator validator) {
    instance.validator = validator;
  }

  /**
   * The seventeen base members are set in field order, and the validator is set last. Each line
   * calls get once, so one injection makes exactly eighteen provider calls. If any setter or get
   * throws, the members after it stay unset, because nothing here catches or rolls back.
   */
  @Override
  public void injectMembers(DeliveryPersonFragment instance) {
    // Navigation, context and activity come first. Nothing in this method reads them back, so the
    // order among the base setters carries no data dependency here.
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
    // This is the only member specific to this fragment. It is set after all base members, so it
    // is written last even if a base setter also touched it.
    injectValidator(instance, validatorProvider.get());
  }
}
