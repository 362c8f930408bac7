/*
 * Holds the Application and creates the app-wide managers, Rx containers, validator and API
 * helpers that the graph hands out. Most methods take no input and return a new instance on each
 * call. Only getApplication and provideContext read the stored app. createResourceManager depends
 * only on the Context it is given.
 */
package com.tallebex.stroyland.android.di.modules;

import android.app.Application;
import android.content.Context;

import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi;
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager;
import com.tallebex.stroyland.android.ui.models.manager.basket.BasketManager;
import com.tallebex.stroyland.android.ui.models.manager.basket.BasketManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.compare.CompareManager;
import com.tallebex.stroyland.android.ui.models.manager.compare.CompareManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.favorite.FavoriteManager;
import com.tallebex.stroyland.android.ui.models.manager.favorite.FavoriteManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManager;
import com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.sales.FiltersManager;
import com.tallebex.stroyland.android.ui.models.manager.sales.FiltersManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.store.OrderingStoreManager;
import com.tallebex.stroyland.android.ui.models.manager.store.OrderingStoreManagerInterface;

/**
 * Модуль приложения.
 */
public final class AppModule {
  /**
   * Set once in the constructor and never null after the check there. It is the only source for
   * getApplication and provideContext.
   */
  private final Application app;

  /**
   * @param app Приложение, для которого действует модуль.
   */
  public AppModule(Application app) {
    // Rejecting null here lets the getters below return the field without further checks.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(app, "app");
    this.app = app;
  }

  public final Application getApplication() {
    return this.app;
  }

  public final BasketManagerInterface createBasketManager() {
    return new BasketManager();
  }

  public final CompareManagerInterface createCompareManager() {
    return new CompareManager();
  }

  /**
   * This is an RxJava 1 container, despite the method name. A fresh one per call matters because,
   * after unsubscribe(), a CompositeSubscription unsubscribes anything added to it straight away.
   */
  public final rx.subscriptions.CompositeSubscription createPreferences() {
    return new rx.subscriptions.CompositeSubscription();
  }

  /**
   * Контекст приложения.
   */
  public final Context provideContext() {
    // The application context, unlike an Activity context, lives as long as the process. The check
    // turns an unexpected null into an exception that names the expression.
    Context applicationContext = this.app.getApplicationContext();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "app.applicationContext");
    return applicationContext;
  }

  public final DadataApi createDadataApi() {
    return new DadataApi();
  }

  /**
   * Создание менеджера избранных продуктов.
   *
   * @return менеджер избранных товаров. {@link FavoriteManager}
   */
  public final FavoriteManagerInterface createFavoriteManager() {
    return new com.tallebex.stroyland.android.ui.models.manager.favorite.FavoriteManager();
  }

  /**
   * Returns the default input validator typed as Validator.
   */
  public final com.tallebex.stroyland.android.base.Validator createAppHelper() {
    return new com.tallebex.stroyland.android.utils.validation.InputValidatorImpl();
  }

  /**
   * Создание менеджера фильтров.
   *
   * @return менеджер фильтров. {@link FiltersManager}
   */
  public final FiltersManagerInterface createFiltersManager() {
    return new com.tallebex.stroyland.android.ui.models.manager.sales.FiltersManager();
  }

  /**
   * Создание менеджера для оплаты через Google Pay.
   *
   * @return менеджер оплаты через Google Pay. {@link GooglePayManager}
   */
  public final GooglePayManagerInterface createGooglePayManager() {
    return new com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManager();
  }

  /**
   * Создание менеджера магазинов, в которых возможен заказ продуктов.
   *
   * @return менеджер магазинов. {@link OrderingStoreManager}
   */
  public final OrderingStoreManagerInterface createOrderingStoreManager() {
    return new com.tallebex.stroyland.android.ui.models.manager.store.OrderingStoreManager();
  }

  public final io.reactivex.disposables.CompositeDisposable createCompositeDisposable() {
    // This is the RxJava 2 counterpart of createPreferences. After dispose(), a
    // CompositeDisposable disposes anything added at once, so each caller gets its own.
    return new io.reactivex.disposables.CompositeDisposable();
  }

  /**
   * Создает класс, позволяющий получить ресурсы приложения.
   *
   * @return класс, позволяющий получить ресурсы приложения.
   */
  public final ResourceManager createResourceManager(Context context) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    // The ResourceManager is built from the Context the caller passes, not from the stored app, so
    // that argument decides which context it reads resources through.
    return new ResourceManager(context);
  }

  public final app.links.SberbankOnlineManager createHolder() {
    // A new instance on every call; the module keeps no reference to it.
    return new app.links.SberbankOnlineManager();
  }
}
