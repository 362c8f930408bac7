/*
 * Holds a flat list of catalog entries and builds a tree view by matching each entry's parentId
 * against another entry's id. setCatalogItems replaces the whole list, and every query then
 * filters that list. Top-level entries are those whose parentId is null. getSubcatalogList goes
 * two levels deep.
 */
package com.tallebex.stroyland.android.ui.models.manager.catalog

import com.tallebex.stroyland.android.ui.models.ui.UiCatalog
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalog
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem

class CatalogManager: CatalogManagerInterface {

    private var catalogItems = arrayListOf<UiCatalog>()

    init {
        firstInit()
    }

    private fun firstInit() {
        catalogItems.clear()
    }

    private fun getExpandedSubcatalogList(parentId: String): List<UiSubcatalogItem> {
        val list = arrayListOf<UiSubcatalogItem>()

        catalogItems.asSequence()
            .filter { it.parentId == parentId }
            .toList()
            .forEach {
                list.add(UiSubcatalogItem(it.id, it.name))
            }

        return list.toList()
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller alter what every later
     * query sees.
     */
    override fun getAllCatalogList(): ArrayList<UiCatalog> { return catalogItems }

    override fun getMainCatalogList(): ArrayList<UiCatalog> {
        return catalogItems.asSequence()
            .filter {
                it.parentId == null
            }
            .toCollection(arrayListOf())
    }

    override fun getSubcatalogItems(parentId: String): ArrayList<UiCatalog> {
        return catalogItems.asSequence()
            .filter {
                it.parentId == parentId
            }
            .toCollection(arrayListOf())
    }

    override fun getSubcatalogList(parentId: String): ArrayList<UiSubcatalog> {
        val list = arrayListOf<UiSubcatalog>()

        val t = catalogItems.asSequence()
            .filter {
                it.parentId == parentId
            }
            .toList()

        if (t.isNotEmpty()) {
            t.forEach {
                // Each direct child carries its own children as items. Deeper descendants are not
                // included, so for A→B→C, asking for A gives B with C as an item, and nothing
                // below C.
                list.add(UiSubcatalog(it.id, it.name, getExpandedSubcatalogList(it.id)))
            }
        }

        return list
    }

    override fun getSybcatalogNameCategory(parentId: String): String {
        // first throws NoSuchElementException when no entry has this id.
        return catalogItems.first {
            it.id == parentId
        }.name
    }

    override fun isExistSubcatalog(parentId: String): Boolean {
        return catalogItems.any {
            it.parentId == parentId
        }
    }

    /**
     * Copies the list, so later edits to the caller's list do not reach the manager.
     */
    override fun setCatalogItems(items: ArrayList<UiCatalog>) { catalogItems = ArrayList(items) }
}
