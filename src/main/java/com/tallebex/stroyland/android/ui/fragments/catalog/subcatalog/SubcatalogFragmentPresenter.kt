/*
 * Loads the subcatalog list for an id from the injected catalog manager and passes the result to
 * the attached view. Building the presenter runs injection through the shared component, so
 * catalogManager is filled before any load call.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.di.injectors.CatalogPresenterInjector
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog.SubcatalogFragmentContract.Presenter
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog.SubcatalogFragmentContract.ViewInterface
import com.tallebex.stroyland.android.ui.models.manager.catalog.CatalogManagerInterface
import javax.inject.Inject

class SubcatalogFragmentPresenter(baseView: ViewInterface) :  BasePresenter<ViewInterface>(baseView),
        Presenter {

    var managerComponent: CatalogPresenterInjector = StroylandApp.getSharedComponent()

    init {
        // Fills catalogManager. getSubcatalogItemList would throw if it ran before this.
        managerComponent.injectSubcatalog(this)
    }




    override fun getSubcatalogItemList(subcatalogId: String) {
        // Runs synchronously on the caller's thread, and the result is handled at once below.
        val subcatalogData = catalogManager.getSubcatalogList(subcatalogId)

        // With a null or empty result, no callback is made to the view.
        if (subcatalogData != null) {
            if (subcatalogData.isNotEmpty()) {
                view?.onSubcatalogDataSuccess(subcatalogData)
            }
        }
        // Runs in every case, so the progress bar is hidden whether or not data arrived. view is
        // null-safe after detach.
        view?.hideProgressDialog()

    }

    @Inject
    lateinit var catalogManager: CatalogManagerInterface

}
