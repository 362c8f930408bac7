/*
 * Fills each list row with one current order and passes the row's button taps to the callbacks
 * given to the adapter. Each ViewHolder sets its click listeners once, in init, and reads the
 * tapped order from list by adapterPosition when the tap happens. bind fills the texts from the
 * first payment entry and the first delivery entry. On every bind all payment buttons are hidden
 * first, and then at most one is shown, chosen by pay system id, if the order passes the payment
 * checks. The Google Pay button appears only when the shared googlePayManager reports that it is
 * ready.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManagerInterface
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCurrentOrderBasket
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.formatDouble
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible
import kotlinx.android.extensions.LayoutContainer
import taldavel.sdk.sberpaysdk.view.SberButton

/**
 * onRepeat gets the row position instead of the order, so a caller can read the basket through
 * getBasketOrders. The three payment callbacks do nothing unless they are supplied.
 */
class CurrentOrdersAdapter(
    list: MutableList<UiCurrentOrder>,
    var onClick: (UiCurrentOrder) -> Unit,
    val onRepeat: (position: Int) -> Unit,
    var onPayment: (UiCurrentOrder) -> Unit = { },
    val onGooglePayClick: (UiCurrentOrder) -> Unit = { },
    val onTaldaVelClick: (UiCurrentOrder) -> Unit = { },
    val googlePayManager: GooglePayManagerInterface
) : BaseAdapter<UiCurrentOrder, CurrentOrdersAdapter.ViewHolder>(list) {

    // Inner class, so it can reach the adapter's list, its callbacks and googlePayManager.
    inner class ViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        init {
            // The listeners are set once per holder, not on each bind. Because the order is looked
            // up at tap time, a recycled row acts on the item it currently shows.
            view.findViewById<Button>(R.id.current_order_button).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition])
                }
            })
            view.findViewById<Button>(R.id.repeat_order_button).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onRepeat(adapterPosition)
                }
            })
            containerView.findViewById<Button>(R.id.payment_button).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onPayment(list[adapterPosition])
                }
            })
            containerView.findViewById<View>(R.id.btn_google_pay).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onGooglePayClick.invoke(list[adapterPosition])
                }
            })
            containerView.findViewById<SberButton>(R.id.btn_sber_pay).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onTaldaVelClick.invoke(list[adapterPosition])
                }
            })
        }

        // Shows the payment button that matches the order's pay system id
        private fun checkPaySystem(uiCurrentOrder: UiCurrentOrder) {
            // Only the first payment entry decides which button appears. Any id other than these
            // three leaves all buttons hidden, as hidePaymentButton left them. bind calls this
            // only after checkPaymentPossibility has confirmed that payment is not empty.
            when (uiCurrentOrder.payment[0].paySystemId) {
                "8" -> containerView.findViewById<View>(R.id.payment_button).visible()
                "28" -> {
                    // The button is made visible only inside the readiness callback, so it stays
                    // hidden when the manager reports false.
                    googlePayManager.setReadyPayListener { ready ->
                        if (ready) containerView.findViewById<View>(R.id.btn_google_pay).visible()
                    }
                }
                "29" -> containerView.findViewById<View>(R.id.btn_sber_pay).visible()
            }
        }

        private fun checkPaymentPossibility(uiCurrentOrder: UiCurrentOrder): Boolean {
            // The && chain stops at the first false term, so payment[0] is never read when the
            // list is empty. For example, an unpaid order that allows online payment but has an
            // empty actionURL returns false and gets no button.
            if (uiCurrentOrder.payment.isNotEmpty() &&
                uiCurrentOrder.allowedForPayment &&
                !uiCurrentOrder.payment[0].paid &&
                uiCurrentOrder.payment[0].allowedForPaymentOnline &&
                uiCurrentOrder.payment[0].actionURL.isNotEmpty()
            ) {
                return true
            } else {
                return false
            }
        }

        /**
         * This clears any button shown for a previous order that this recycled row held.
         */
        private fun hidePaymentButton() {
            containerView.findViewById<View>(R.id.payment_button).gone()
            containerView.findViewById<View>(R.id.btn_google_pay).gone()
            containerView.findViewById<View>(R.id.btn_sber_pay).gone()
        }

        override fun bind(pos: Int) {
            // An order with id 123 displays as "№123".
            containerView.findViewById<TextView>(R.id.current_order_number_textview).text = "№${list[pos].id}"
            containerView.findViewById<TextView>(R.id.current_order_date).text = list[pos].createDate
            // This shows the number of basket entries, not the total item quantity.
            containerView.findViewById<TextView>(R.id.current_order_count).text = "${list[pos].basket.size}"
            containerView.findViewById<TextView>(R.id.current_order_price).text =
                "${formatDouble(list[pos].price)} ₽"
            containerView.findViewById<Button>(R.id.order_status_button).text = list[pos].statusName
            // Only the first payment entry is shown. With none, the text is cleared.
            if (list[pos].payment.isNotEmpty()) {
                containerView.findViewById<TextView>(R.id.current_order_payment_type_textview).text = list[pos].payment[0].name
            } else {
                containerView.findViewById<TextView>(R.id.current_order_payment_type_textview).text = ""
            }
            // Delivery uses the same first-entry rule. With no delivery, the empty strings wipe
            // out values left from an earlier order in this row.
            if (list[pos].delivery.isNotEmpty()) {
                containerView.findViewById<Button>(R.id.delivery_button).text =
                    list[pos].delivery[0].statusName
                containerView.findViewById<TextView>(R.id.current_order_shipment_number).text =
                    "№${list[pos].delivery[0].number}"
                containerView.findViewById<TextView>(R.id.current_order_delivery_type_textview).text =
                    list[pos].delivery[0].name
                containerView.findViewById<TextView>(R.id.current_order_delivery_price).text =
                    "${list[pos].delivery[0].price} ₽"
            } else {
                containerView.findViewById<Button>(R.id.delivery_button).text = ""
                containerView.findViewById<TextView>(R.id.current_order_shipment_number).text = ""
                containerView.findViewById<TextView>(R.id.current_order_delivery_type_textview).text = ""
                containerView.findViewById<TextView>(R.id.current_order_delivery_price).text = ""
            }
            val showPaymentButton = checkPaymentPossibility(list[pos])
            // Hiding has to happen before checkPaySystem runs. In the other order, the button just
            // shown would be hidden again.
            hidePaymentButton()
            if (showPaymentButton) {
                checkPaySystem(list[pos])
            }
        }
    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder {
        return ViewHolder(view)
    }

    // Every row uses the same layout, so the layout id serves as the only view type.
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_current_order
    }

    // Returns the basket of the order at the given position, for example the position passed to
    // onRepeat.
    fun getBasketOrders(position: Int): List<UiCurrentOrderBasket> {
        return list[position].basket
    }
}
