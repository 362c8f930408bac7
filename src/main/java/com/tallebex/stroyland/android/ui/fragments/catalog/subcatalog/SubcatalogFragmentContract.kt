/*
 * Defines the two sides of the subcatalog screen. The view receives either the loaded list or an
 * error carrying the id and name, and the presenter starts loading by id.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog

import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalog

interface SubcatalogFragmentContract {
    interface ViewInterface : ExtendedView {
        fun onSubcatalogDataSuccess(subcatalog: java.util.ArrayList<UiSubcatalog>)
        fun onSubcatalogDataError(subcatalogId: String, subcatalogName: String)

    }

    interface Presenter{
        fun getSubcatalogItemList(subcatalogId: String)
    }
}
