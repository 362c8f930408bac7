/*
 * Fills the injectable fields of a ClubCardPersonalDataFragment from eighteen providers through
 * Dagger's MembersInjector contract. The injector is built once, by create or the constructor, and
 * holds providers rather than values. Only when injectMembers runs is each provider's get()
 * called, exactly once per provider per call. Seventeen of the values are passed to the static
 * setters of BaseFragment_MembersInjector. The eighteenth, the input validator, is written by this
 * class through injectValidator. One injector can serve several fragment instances, and each run
 * asks the providers again, so whether instances share objects depends on how the providers are
 * scoped.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.edit;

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

import rx.subscriptions.CompositeSubscription;

public final class ClubCardPersonalDataFragment_MembersInjector implements MembersInjector<ClubCardPersonalDataFragment> {
  /**
   * The provider fields are final and set only in the constructor, with no null checks. A null
   * provider therefore shows up as a NullPointerException when injectMembers calls its get(), not
   * when the injector is built.
   */
  private final Provider<Router> routerProvider;

  private final Provider<Context> baseContextProvider;

  private final Provider<BaseActivity> baseActivityProvider;

  /**
   * Two subscription holders are supplied: an RxJava 2 CompositeDisposable under the name
   * requests, and an RxJava 1 CompositeSubscription below. Each goes to its own setter.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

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
   * The only provider whose value this class assigns itself, through injectValidator rather than a
   * BaseFragment_MembersInjector setter.
   */
  private final Provider<InputValidator> validatorProvider;

  /**
   * Every parameter has a distinct Provider type, so passing two arguments in the wrong places
   * fails to compile rather than sending a dependency to the wrong field.
   */
  public ClubCardPersonalDataFragment_MembersInjector(Provider<Router> routerProvider,
      Provider<Context> baseContextProvider, Provider<BaseActivity> baseActivityProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<StroylandApi> stroylandApiProvider,
      Provider<SubmissionApi> submissionApiProvider, Provider<AplautApi> aplautApiProvider,
      Provider<ResourceManager> resourceManagerProvider,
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
   * Static factory equivalent to the constructor. It forwards the eighteen providers in the same
   * order and returns the injector typed as the MembersInjector interface.
   */
  public static MembersInjector<ClubCardPersonalDataFragment> create(
      Provider<Router> routerProvider, Provider<Context> baseContextProvider,
      Provider<BaseActivity> baseActivityProvider, Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<StroylandApi> stroylandApiProvider,
      Provider<SubmissionApi> submissionApiProvider, Provider<AplautApi> aplautApiProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<BasketManagerInterface> basketManagerProvider,
      Provider<OrderingStoreManagerInterface> orderingStoreManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CompareManagerInterface> compareManagerProvider,
      Provider<FavoriteManagerInterface> favoriteManagerProvider,
      Provider<GooglePayManagerInterface> googlePayManagerProvider,
      Provider<SberbankOnlineManager> sberbankOnlineManagerProvider,
      Provider<FiltersManagerInterface> filtersManagerProvider,
      Provider<InputValidator> validatorProvider) {
    return new ClubCardPersonalDataFragment_MembersInjector(routerProvider, baseContextProvider, baseActivityProvider, requestsProvider, compositeSubscriptionProvider, stroylandApiProvider, submissionApiProvider, aplautApiProvider, resourceManagerProvider, basketManagerProvider, orderingStoreManagerProvider, analyticsManagerProvider, compareManagerProvider, favoriteManagerProvider, googlePayManagerProvider, sberbankOnlineManagerProvider, filtersManagerProvider, validatorProvider);
  }

  @Override
  public void injectMembers(ClubCardPersonalDataFragment instance) {
    // The seventeen base-fragment values go through BaseFragment_MembersInjector's static setters,
    // so what each of those assignments does is defined in that class; this method only supplies
    // the values.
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
    // The validator is set last, after every base setter has run. A failure in any earlier get()
    // or setter leaves it unassigned.
    injectValidator(instance, validatorProvider.get());
  }

  /**
   * Public and static, so the validator can be set on a fragment without running the whole
   * injection, for example from another injector. There is no null check, so a null validator is
   * stored as is.
   */
  public static void injectValidator(ClubCardPersonalDataFragment instance, InputValidator validator) {
    // A direct field write, so the fragment's validator field must stay visible to this package. A
    // null instance throws a NullPointerException here, if no earlier call has already failed.
    instance.validator = validator;
  }
}
