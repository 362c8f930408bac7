/*
 * Creates the catalog manager, exposing it only through CatalogManagerInterface; each call returns
 * a new CatalogManager.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.ui.models.manager.catalog.CatalogManager;
import com.tallebex.stroyland.android.ui.models.manager.catalog.CatalogManagerInterface;

public final class CatalogModule {
  public final CatalogManagerInterface provideCatalogManager() {
    return new CatalogManager();
  }
}
