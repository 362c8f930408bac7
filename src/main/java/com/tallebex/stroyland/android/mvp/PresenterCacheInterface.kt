/*
 * Contract for clearing, loading and saving a list of cached items of type T.
 */
package com.tallebex.stroyland.android.mvp

interface PresenterCacheInterface<T> {
    fun clearCacheData()
    fun getCacheData()
    fun saveCacheData(cacheData: ArrayList<T>)
}
