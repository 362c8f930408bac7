package com.tallebex.stroyland.android.ui.fragments.personal_info;

import app.links.c;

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

import h.a;

import y.a.a.f_2;

import z.n.b;

/**
 * Fills eighteen members of the fragment. Seventeen are set through BaseFragment_MembersInjector,
 * and the validator is the only one this class assigns itself. Only final providers are held, so
 * the injector can be reused across fragment instances.
 */
public final class PersonalInfoFragment_MembersInjector implements a<PersonalInfoFragment> {
  private final j.a.a<f_2> routerProvider;

  private final j.a.a<Context> baseContextProvider;

  private final j.a.a<BaseActivity> baseActivityProvider;

  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<b> compositeSubscriptionProvider;

  private final j.a.a<StroylandApi> stroylandApiProvider;

  private final j.a.a<SubmissionApi> submissionApiProvider;

  private final j.a.a<AplautApi> aplautApiProvider;

  private final j.a.a<ResourceManager> resourceManagerProvider;

  private final j.a.a<BasketManagerInterface> basketManagerProvider;

  private final j.a.a<OrderingStoreManagerInterface> orderingStoreManagerProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  private final j.a.a<CompareManagerInterface> compareManagerProvider;

  private final j.a.a<FavoriteManagerInterface> favoriteManagerProvider;

  private final j.a.a<GooglePayManagerInterface> googlePayManagerProvider;

  private final j.a.a<c> sberbankOnlineManagerProvider;

  private final j.a.a<FiltersManagerInterface> filtersManagerProvider;

  private final j.a.a<InputValidator> validatorProvider;

  /**
   * Arguments are stored positionally, and create() passes them in the same order. A new
   * dependency has to be added to the fields, this constructor, create() and injectMembers
   * together, or it is silently never injected.
   */
  public PersonalInfoFragment_MembersInjector(j.a.a<f_2> routerProvider,
      j.a.a<Context> baseContextProvider, j.a.a<BaseActivity> baseActivityProvider,
      j.a.a<i.c.y.a> requestsProvider,
      j.a.a<b> compositeSubscriptionProvider,
      j.a.a<StroylandApi> stroylandApiProvider, j.a.a<SubmissionApi> submissionApiProvider,
      j.a.a<AplautApi> aplautApiProvider, j.a.a<ResourceManager> resourceManagerProvider,
      j.a.a<BasketManagerInterface> basketManagerProvider,
      j.a.a<OrderingStoreManagerInterface> orderingStoreManagerProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider,
      j.a.a<CompareManagerInterface> compareManagerProvider,
      j.a.a<FavoriteManagerInterface> favoriteManagerProvider,
      j.a.a<GooglePayManagerInterface> googlePayManagerProvider,
      j.a.a<c> sberbankOnlineManagerProvider,
      j.a.a<FiltersManagerInterface> filtersManagerProvider,
      j.a.a<InputValidator> validatorProvider) {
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
   * Static factory taking the same eighteen providers in constructor order. The result is typed as
   * the injector interface rather than this class.
   */
  public static a<PersonalInfoFragment> create(
      j.a.a<f_2> routerProvider, j.a.a<Context> baseContextProvider,
      j.a.a<BaseActivity> baseActivityProvider, j.a.a<i.c.y.a> requestsProvider,
      j.a.a<b> compositeSubscriptionProvider,
      j.a.a<StroylandApi> stroylandApiProvider, j.a.a<SubmissionApi> submissionApiProvider,
      j.a.a<AplautApi> aplautApiProvider, j.a.a<ResourceManager> resourceManagerProvider,
      j.a.a<BasketManagerInterface> basketManagerProvider,
      j.a.a<OrderingStoreManagerInterface> orderingStoreManagerProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider,
      j.a.a<CompareManagerInterface> compareManagerProvider,
      j.a.a<FavoriteManagerInterface> favoriteManagerProvider,
      j.a.a<GooglePayManagerInterface> googlePayManagerProvider,
      j.a.a<c> sberbankOnlineManagerProvider,
      j.a.a<FiltersManagerInterface> filtersManagerProvider,
      j.a.a<InputValidator> validatorProvider) {
    return new PersonalInfoFragment_MembersInjector(routerProvider, baseContextProvider, baseActivityProvider, requestsProvider, compositeSubscriptionProvider, stroylandApiProvider, submissionApiProvider, aplautApiProvider, resourceManagerProvider, basketManagerProvider, orderingStoreManagerProvider, analyticsManagerProvider, compareManagerProvider, favoriteManagerProvider, googlePayManagerProvider, sberbankOnlineManagerProvider, filtersManagerProvider, validatorProvider);
  }

  /**
   * Statements run top to bottom, and each one calls get() at that point. If any provider throws,
   * the members before it are already set on the instance and the ones after it stay unset.
   */
  @Override
  public void injectMembers(PersonalInfoFragment instance) {
    // The BaseFragment_MembersInjector members all come before the validator.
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
    // This is the one member specific to this fragment. It is assigned through the public static
    // helper, so the same write can also be done outside injectMembers.
    injectValidator(instance, validatorProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so a null validator is stored as is. The field
   * must remain reachable from this package; making it private breaks compilation here.
   */
  public static void injectValidator(PersonalInfoFragment instance, InputValidator validator) {
    instance.validator = validator;
  }
}
