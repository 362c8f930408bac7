/*
 * Screen inside OrderInfoFragment that lists the stores where the ordered item is available. The
 * parent fills orderData before the first initialization. That first pass turns orderData.store
 * into UiAvailability rows and gives them to AvailabilityAdapter, along with three callbacks.
 * Tapping a store asks the parent to open the market screen. An info tap shows a shared dialog,
 * and a date tap shows the stock update date. Back presses are handed to the parent's router.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.availability

import android.content.res.Resources
import android.view.View

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.order.order_detail.OrderData
import com.tallebex.stroyland.android.ui.adapters.AvailabilityAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.OrderInfoFragment
import com.tallebex.stroyland.android.ui.models.ui.UiAvailability
import com.tallebex.stroyland.android.utils.getRussianResources
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.views.CustomDialog

import kotlinx.android.synthetic.main.fragment_availability.*

/**
 * Фрагмент «Заказ —> Наличие».
 */
class OrderInfoAvailabilityFragment : BaseFragment(), BackButtonListener {

    companion object {
        /**
         * Создание нового экземпляра фрагмента.
         */
        fun newInstance() = OrderInfoAvailabilityFragment()
    }

    private var localResources: Resources? = null
    private lateinit var availabilityAdapter: AvailabilityAdapter
    // Public and empty by default. The list is built from it only on first initialization, so
    // assigning it later does not refresh the rows.
    var orderData = OrderData()

    /**
     * Нижнее меню инфомационного блока.
     */
    private val infoBottomSheetDialog by lazy {
        // Built on first access, and the same dialog instance is reused on every later info tap.
        CustomDialog.Builder(requireContext())
                .setIconResId(R.drawable.ic_cart)
                .setMessageResId(R.string.showcase_sample)
                .setNegativeButton(R.string.ok) { it.dismiss() }
                .show()
    }

    private fun createAlertDialog(data: String?) {
        // A null or empty update date opens no dialog.
        if (!data.isNullOrEmpty()) {
            CustomDialog.Builder(baseActivity)
                    .setMessageText("Дата обновления остатка: $data")
                    .setNegativeButton(getString(R.string.ok)) { it.cancel() }
                    .show()
        }
    }

    /**
     * Инициализация списка адресов салонов.
     */
    private fun initAvailabilityComponent() {
        val uiAvailabilityList = arrayListOf<UiAvailability>()

            // Each store becomes one row. Missing store texts become empty strings, and the
            // order's measure and time zone are copied into every row.
            orderData.store.forEach {
                uiAvailabilityList.add(UiAvailability(
                        it.id, it.name.orEmpty(), it.schedule.orEmpty(),
                        it.quantity, it.updateDate.orEmpty(), orderData.measure.orEmpty(),
                        orderData.timeZone.orEmpty(), it.shop, it.measure
                ))
            }

        order_availability_recyclerview.setVerticalLayoutManager()
        // localResources has to be set before this call, because the adapter receives it here.
        availabilityAdapter = AvailabilityAdapter(
                uiAvailabilityList,
                localResources,
                { store ->
                    openMarketInfoScreen(store.id)
                },
                {
                    infoBottomSheetDialog.show()
                },
                { dateUpdate ->
                    createAlertDialog(dateUpdate.updateDate)
                }
        )
        // Attaching the adapter makes the rows appear. Its three callbacks are store tap, info tap
        // and update-date tap.
        order_availability_recyclerview.adapter = availabilityAdapter
    }

    /**
     * Открытие страницы информации о маркете.
     */
    private fun openMarketInfoScreen(marketId: Int) {
        (parentFragment as OrderInfoFragment).navigateToMarketInfoScreen(marketId)
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // The status bar is set on every initialization, not just the first one.
        baseActivity.setTransparentStatusBar(false, true)
        // The resources and the adapter are created only once. localResources is assigned first
        // because initAvailabilityComponent passes it to the adapter.
        if (isFirstInitialization) {
            localResources = getRussianResources(baseActivity)
            initAvailabilityComponent()
        }
    }

    override fun layout(): Int = R.layout.fragment_availability

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.back()
        // Returning true marks the back press as handled after the parent's router has gone back.
        return true
    }
}
