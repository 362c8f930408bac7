/*
 * Binds CatalogManagerInterface to a CatalogManager kept once per @ManagerScope component.
 * Injections within one component share it, and a new component gets a new one.
 */
package com.tallebex.stroyland.android.dagger.modules

import com.tallebex.stroyland.android.dagger.scopes.ManagerScope
import com.tallebex.stroyland.android.ui.models.manager.catalog.CatalogManager
import com.tallebex.stroyland.android.ui.models.manager.catalog.CatalogManagerInterface

import dagger.Module
import dagger.Provides

@Module
class ManagerModule {

    @Provides
    @ManagerScope
    fun provideCatalogManager(): CatalogManagerInterface = CatalogManager()
}
