/*
 * Lists an order's property name/value pairs in a vertical RecyclerView. newInstance passes no
 * arguments, so the caller must assign orderData before the first initialization. The list is
 * built only then, from orderData.property. When property is null, the placeholder text is left as
 * it is and no adapter is attached. Back exits through the parent fragment's router.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.parameters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.order.order_detail.OrderData
import com.tallebex.stroyland.android.ui.adapters.ParametersAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.models.ui.UiParameters
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager

class OrderInfoParametersFragment : BaseFragment(), BackButtonListener {

    private lateinit var parametersAdapter: ParametersAdapter
    /**
     * Defaults to an empty OrderData, so a caller that never assigns it gets no list.
     */
    var orderData = OrderData()

    companion object {
        fun newInstance() = OrderInfoParametersFragment()
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (isFirstInitialization) {
            initParametersComponent()
        }
    }

    override fun layout(): Int = R.layout.fragment_parameters

    /**
     * The parent must implement RouterProvider, or the cast throws ClassCastException.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    private fun initParametersComponent() {
        // A non-null but empty property still hides the placeholder and attaches an empty adapter.
        orderData.property?.let { property ->
            requireView().findViewById<TextView>(R.id.empty_holder_textview).visibility = View.GONE
            val itemList = arrayListOf<UiParameters>()

            // Each property yields exactly one UiParameters entry, so three properties give three
            // rows.
            property.forEach {
                itemList.addAll(
                    listOf(
                        UiParameters(it.name, it.value)
                    )
                )
            }

            requireView().findViewById<RecyclerView>(R.id.order_parameters_recyclerview).setVerticalLayoutManager()
            // The adapter's item callback is empty, so row taps have no effect.
            parametersAdapter =
                ParametersAdapter(
                    itemList
                ) { }
            requireView().findViewById<RecyclerView>(R.id.order_parameters_recyclerview).adapter =
                parametersAdapter
        }
    }
}
