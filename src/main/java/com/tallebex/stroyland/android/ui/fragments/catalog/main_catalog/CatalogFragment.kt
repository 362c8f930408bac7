/*
 * Shows the top-level product catalog in a two-column grid and hands loading and navigation
 * decisions to CatalogFragmentPresenter. On first initialization it creates the presenter, builds
 * the list and search bar, then asks for data. Results come back through the contract callbacks,
 * which refill the adapter. If a result arrives after the view is destroyed, it is parked in the
 * presenter's cache, and onResume asks for it again. All navigation goes through the parent
 * fragment's router, so the parent must implement RouterProvider.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.main_catalog

import android.view.View
import android.widget.ProgressBar
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.ActionMainAdapter
import com.tallebex.stroyland.android.ui.adapters.CatalogAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.models.ui.UiCatalog
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.GridWithProgressLayoutManager
import com.tallebex.stroyland.android.utils.LoaderAwareGridDecoration
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import io.reactivex.Single
import kotlinx.android.synthetic.main.fragment_catalog.*

class CatalogFragment : BaseFragment(), CatalogFragmentContract.ViewInterface, BackButtonListener {

    private lateinit var catalogAdapter: CatalogAdapter
    // Set by loadData and cleared on success, error, cache restore and resume, so a second
    // presenter load cannot start while one is pending.
    private var isLoading = false
    // Stays null until the first initialization, so safe calls made before then do nothing.
    private var presenter: CatalogFragmentPresenter? = null

    companion object {
        fun newInstance(): CatalogFragment = CatalogFragment()
    }

    override fun layout(): Int = R.layout.fragment_catalog

    override fun style(): Int = R.style.NewAppTheme

    // Status bar and bottom bar are set on every initialization, but the presenter, views and
    // first load are set up only once.
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(true, false)
        baseActivity.setStatusBarColor(R.color.blue)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
        }
        if (isFirstInitialization) {
            // The presenter injects its catalog manager in its own init, so it is ready to use as
            // soon as it is built here.
            presenter = CatalogFragmentPresenter(this, stroylandApi)

            initViews()
            initSearchView()
            loadData()
        }
    }

    private fun initSearchView() {
        // The cast throws if the parent fragment does not implement RouterProvider.
        mockSearchView.setOnClickListener(object: ThrottledClickListener() {
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router
                    .navigateTo(Screens.Companion.SearchDigineticaScreen())
            }
        })
        mockSearchView.setScannerOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router
                    .navigateTo(Screens.Companion.ScannerScreen())
            }

        })
    }

    fun initViews() {

        // Каталог
        val catalogs = ArrayList<UiCatalog>()

        main_catalog_recyclerview.setVerticalLayoutManager()
        // A tap does not navigate directly: the presenter checks for subcatalogs and answers
        // through onSubcatalogExistSuccess.
        catalogAdapter = CatalogAdapter(catalogs) { catalog ->
            // Переход на страницу подкатегории
            presenter?.isSubcatalogExist(catalog.id)
        }

        // Replaces the vertical layout manager set just above with a two-column grid backed by the
        // adapter.
        val glm = GridWithProgressLayoutManager(baseContext, 2, catalogAdapter)
        main_catalog_recyclerview.layoutManager = glm

        // A 10 dp gap is converted to pixels for the grid spacing.
        val commonSpace = DisplayUtils.instance.dpToPx(10)
        // The column count of 2 must match the grid manager, and the loading and error holder
        // classes are passed so the decoration can recognise those rows.
        main_catalog_recyclerview.addItemDecoration(
            LoaderAwareGridDecoration(
                2,
                commonSpace,
                ActionMainAdapter.LoadingViewHolder::class,
                ActionMainAdapter.ErrorViewHolder::class
            ))

        main_catalog_recyclerview.adapter = catalogAdapter

    }

    fun loadData() {
        if (!isLoading){
            isLoading = true
            presenter?.loadData()
        }
    }

    // When the view is gone, the list is cached and isLoading stays true until onResume clears it.
    override fun onGetCatalogSuccess(catalog: ArrayList<UiCatalog>) {
        if (!isViewDestroyed()) {
            isLoading = false
            // Clearing first means a reload replaces the items instead of appending to them.
            catalogAdapter.clear()
            catalogAdapter.addAll(catalog.iterator())
        } else {
            presenter?.saveCacheData(catalog)
        }
    }

    // Hides the base dialog and also the layout's own progress bar, but only while the view
    // exists.
    override fun hideProgressDialog() {
        if(!isViewDestroyed()) {
            super<BaseFragment>.hideProgressDialog()
            if (!isViewDestroyed()) {
                val progressBar = requireView().findViewById<ProgressBar>(R.id.progress_bar)
                progressBar.visibility = View.GONE
            }
        }
    }

    // The message and code are not shown; only the progress indicator is hidden and the loading
    // flag is reset.
    override fun onLoadDataError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
        }
    }

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    // The presenter is non-null only after the first initialization; the flag is reset whether or
    // not any cache is delivered.
    override fun onResume() {
        super.onResume()
        if (presenter != null) {
            presenter?.getCacheData()
            isLoading = false
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    // With subcatalogs, the screen opens by id with the name (null becomes ""); without them, the
    // presenter passes a null name, so the item gets an empty name and the catalog label string.
    override fun onSubcatalogExistSuccess(isExist: Boolean, catalogId: String, catalogName: String?) {
        if (isExist) {
            (parentFragment as RouterProvider).router
                .navigateTo(Screens.Companion.SubcatalogByIdScreen(catalogId, catalogName ?: ""))
        } else {
            (parentFragment as RouterProvider).router
                .navigateTo(Screens.Companion.SubcatalogScreen(UiSubcatalogItem(catalogId, catalogName ?: "", getString(R.string.catalog))))
        }
    }

    // A null request is ignored, so no error dialog appears.
    override fun <T : Any> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) {
            showErrorDialog(false, request)
        }
    }


    // The cache is cleared once shown, so a later resume does not apply it again.
    override fun onCacheExistSuccess(cacheData: ArrayList<UiCatalog>) {
        if (!isViewDestroyed()) {
            catalogAdapter.clear()
            catalogAdapter.addAll(cacheData.iterator())
            presenter?.clearCacheData()
            isLoading = false
        }
    }
}
