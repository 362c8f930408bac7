package com.tallebex.stroyland.android.base

/**
 * Presenters that keep the rows loaded while their view was gone, with the page they reached.
 */
interface CacheStore<T> {
    fun saveCacheData(cacheData: ArrayList<T>, pageNumber: Int = 1, pageCount: Int = 1)
}
