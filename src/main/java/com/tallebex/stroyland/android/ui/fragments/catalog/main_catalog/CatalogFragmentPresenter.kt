/*
 * Supplies the catalog to the fragment, preferring the list already held by the injected catalog
 * manager and otherwise loading it over the network. Fetched rows are mapped, stored in the
 * manager, and only root items are sent to the view. A separate cache keeps a copy of a list the
 * view could not show, until the fragment asks for it and clears it. catalogManager is injected in
 * init, so every method relies on construction having finished.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.main_catalog

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.di.injectors.CatalogPresenterInjector
import com.tallebex.stroyland.android.ui.models.manager.catalog.CatalogManagerInterface
import com.tallebex.stroyland.android.ui.models.mappers.catalog_fragment.CatalogMapper
import com.tallebex.stroyland.android.ui.models.ui.UiCatalog

class CatalogFragmentPresenter(
    baseView: CatalogFragmentContract.ViewInterface,
    val stroylandApi: StroylandApi
    ) : BasePresenter<CatalogFragmentContract.ViewInterface>(baseView), CatalogFragmentContract.Presenter {

    /**
     * Holds a copy of a list the destroyed view could not display; it is emptied by clearCacheData
     * once shown.
     */
    private var cacheData: ArrayList<UiCatalog> = ArrayList()
    var managerComponent: CatalogPresenterInjector =  StroylandApp.getSharedComponent()
    /**
     * Assigned by injectCatalog during init; reading it earlier would throw.
     */
    lateinit var catalogManager : CatalogManagerInterface

    init {
        managerComponent.injectCatalog(this)
    }

    override fun saveCacheData(cacheData: ArrayList<UiCatalog>, pageNumber:Int, pageCount:Int) {
        // The list is copied and the page arguments are ignored.
        this.cacheData = ArrayList(cacheData)
    }

    override fun clearCacheData() {
        this.cacheData.clear()
    }

    override fun getCacheData() {
        // An empty cache produces no callback.
        if (cacheData.size > 0) {
            view?.onCacheExistSuccess(cacheData)
        }
    }

    override fun loadData() {
        // Any stored items skip the network: the main list comes from the manager and the progress
        // indicator is hidden.
        if (catalogManager.getAllCatalogList().size > 0){
            view?.onGetCatalogSuccess(catalogManager.getMainCatalogList())
            view?.hideProgressDialog()
        } else
            loadMainData()
    }

    private fun loadMainData() {
        call(stroylandApi.loadMainCatalogData({ response ->

            val dataItems = response.answer?.requestMainMenu?.data?.rows
            // When rows are null or empty, the view gets no list, only hidden progress and error
            // views, so its isLoading flag remains true.
            if (dataItems != null && dataItems.size > 0) {
                // Добавление полученных категорий в catalogManager
                var catalogItems = CatalogMapper.map(dataItems)
                catalogManager.setCatalogItems(catalogItems as ArrayList<UiCatalog>)

                val uiItems = ArrayList<UiCatalog>()
                // Keeps only roots. For example, if 5 mapped items include 2 with a null parentId,
                // the view receives 2.
                for (item in catalogItems) {
                    if(item.parentId == null) {
                        uiItems.add(item)
                    }
                }
                view?.onGetCatalogSuccess(uiItems)
            }
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { _, _, request ->
            view?.hideProgressDialog()
            if (request != null) {
                view?.showError(request)
            }
        }))
    }

    override fun isSubcatalogExist(catalogId: String) {

        // The subcatalog name is looked up only when subcatalogs exist; otherwise null is passed.
        val isSubcatalogListExist = catalogManager.isExistSubcatalog(catalogId)
        if (!isSubcatalogListExist) {
            //Нет подкатегорий - переход к списку товаров
            view?.onSubcatalogExistSuccess(isSubcatalogListExist, catalogId, null)
        } else {
            //есть подкатегории, переход далее
            val catalogName = catalogManager.getSybcatalogNameCategory(catalogId)
            view?.onSubcatalogExistSuccess(isSubcatalogListExist, catalogId, catalogName)
        }
    }

}
