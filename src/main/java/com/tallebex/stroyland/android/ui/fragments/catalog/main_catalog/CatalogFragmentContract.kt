/*
 * Defines the contract between the catalog view and its presenter: the view receives catalog
 * lists, errors, subcatalog answers and cached data, and the presenter loads, checks subcatalogs
 * and manages a cache.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.main_catalog

import com.tallebex.stroyland.android.base.CacheStore
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiCatalog

interface CatalogFragmentContract {
    interface ViewInterface : ExtendedView, ErrorView {
        fun onGetCatalogSuccess(catalog: ArrayList<UiCatalog>)
        fun onLoadDataError(errorMessage: String, errorCode: Int)
        fun hideErrorFragment()
        /**
         * catalogName is null whenever isExist is false.
         */
        fun onSubcatalogExistSuccess(isExist: Boolean, catalogId: String, catalogName: String?)
        fun onCacheExistSuccess(cacheData: ArrayList<UiCatalog>)
    }

    /**
     * Extending CacheStore lets the presenter hold a list that arrived while the view was gone.
     */
    interface Presenter: CacheStore<UiCatalog> {
        fun loadData()
        fun isSubcatalogExist(catalogId: String)
        fun getCacheData()
        fun clearCacheData()
    }
}
