/*
 * Supplies a CatalogManagerInterface by calling CatalogModule.provideCatalogManager. The static
 * method and get() differ only in whether the module is passed in or held in a field. A new
 * CatalogManager comes back on each call.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.ui.models.manager.catalog.CatalogManagerInterface;

public final class CatalogManagerFactory implements javax.inject.Provider<CatalogManagerInterface> {
  private final CatalogModule catalogModule;

  public CatalogManagerFactory(CatalogModule catalogModule) {
    this.catalogModule = catalogModule;
  }

  public static CatalogManagerFactory create(CatalogModule catalogModule) {
    return new CatalogManagerFactory(catalogModule);
  }

  public static CatalogManagerInterface provideCatalogManager(CatalogModule catalogModule) {
    // A null result is turned into a NullPointerException carrying the message below.
    return dagger.internal.Preconditions.checkNotNull(catalogModule.provideCatalogManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CatalogManagerInterface get() {
    return provideCatalogManager(catalogModule);
  }
}
