/*
 * Sets the contract for a catalog store. One setter loads the flat entries, and the getters query
 * them by parent id for root entries, direct children, two-level trees, a name by id and whether
 * children exist.
 */
package com.tallebex.stroyland.android.ui.models.manager.catalog

import com.tallebex.stroyland.android.ui.models.ui.UiCatalog
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalog

interface CatalogManagerInterface {
    fun getAllCatalogList(): ArrayList<UiCatalog>
    fun getMainCatalogList(): ArrayList<UiCatalog>
    fun getSubcatalogItems(parentId: String): ArrayList<UiCatalog>
    fun getSubcatalogList(parentId: String): ArrayList<UiSubcatalog>
    fun getSybcatalogNameCategory(parentId: String): String
    fun isExistSubcatalog(parentId: String): Boolean
    fun setCatalogItems(items: ArrayList<UiCatalog>)
}
