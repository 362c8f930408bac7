/*
 * Dagger subcomponent, opened from AppComponent with a ManagerModule, that injects the two catalog
 * presenters. @ManagerScope bindings are shared by both when the same instance injects them.
 */
package com.tallebex.stroyland.android.dagger.components

import com.tallebex.stroyland.android.dagger.modules.ManagerModule
import com.tallebex.stroyland.android.dagger.scopes.ManagerScope
import com.tallebex.stroyland.android.ui.fragments.catalog.main_catalog.CatalogFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog.SubcatalogFragmentPresenter

import dagger.Subcomponent

@ManagerScope
@Subcomponent(modules = [ManagerModule::class])
interface ManagerComponent {

    fun inject(target: CatalogFragmentPresenter)
    fun inject(target: SubcatalogFragmentPresenter)
}
