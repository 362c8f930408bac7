/*
 * Accumulates filter values in one map, where later values replace earlier ones per key, and
 * stores the section id in that same map under SECTION_ID; getFilters returns that live map, not a
 * copy.
 */
package com.tallebex.stroyland.android.ui.models.manager.sales

class FiltersManager : FiltersManagerInterface {

    private val filters = hashMapOf<String, Any>()

    override fun getFilters(): Map<String, Any> = filters

    override fun applyFilter(filters: Map<String, Any>) {
        this.filters.putAll(filters)
    }

    override fun applySectionId(sectionId: String) {

        // An empty id is ignored, so any earlier section id stays.
        sectionId.takeIf { it.isNotEmpty() }?.let { applyFilter(mapOf(Pair(SECTION_ID, it))) }

    }

    override val sectionId: String get() {

        return (filters[SECTION_ID] as String?).orEmpty()
    }

    override fun resetFilters(keys: Set<String>) {
        // An empty key set clears everything, including the section id.
        if (keys.isEmpty()) {
            filters.clear()
        }

        // The section id is never removed by key
        keys.minus(SECTION_ID).forEach { filters.remove(it) }
    }


    companion object {
        const val SECTION_ID = "sectionId"
    }

}
