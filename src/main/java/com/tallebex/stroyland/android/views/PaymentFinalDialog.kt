/*
 * Shows a bottom sheet that sums up a placed order. Builder collects up to four optional pieces of
 * data. Its show method creates a new PaymentFinalDialog, fills one line for each piece that was
 * set, and shows the sheet. showLine only ever makes a line visible, so unset data stays hidden
 * only if the layout starts those lines hidden. Delivery and pickup both write the receiving line,
 * so when both are set the pickup text wins, because it is written last.
 */
package com.tallebex.stroyland.android.views

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.delivery.create.CreateOrderData
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryParams
import com.tallebex.stroyland.android.ui.models.request.delivery.create.pickup.RequestCreateOrderPickupParams
import com.tallebex.stroyland.android.ui.models.ui.UiPayStatus

/**
 * Bottom sheet with the summary of a placed order: number and sum, how it is received and whether
 * it is paid. Built through Builder; a line whose data was not set stays hidden.
 */
class PaymentFinalDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

    /**
     * The layout is set at construction, so the lookups in showLine find their views before the
     * dialog is shown.
     */
    init {
        setContentView(R.layout.dialog_payment_final)
    }

    /**
     * If the id is not in the layout, findViewById gives null and that line is skipped without
     * error.
     */
    private fun showLine(id: Int, text: String) {
        findViewById<TextView>(id)?.apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    /**
     * Collects the data; show builds a new dialog from it each time.
     */
    class Builder(private val context: Context, private val theme: Int) {
        /**
         * All four values start null. Each setter returns this Builder so calls can chain, and
         * setting a value twice keeps the last one.
         */
        private var payStatus: UiPayStatus? = null
        private var order: CreateOrderData? = null
        private var delivery: RequestCreateOrderDeliveryParams? = null
        private var pickup: RequestCreateOrderPickupParams? = null

        fun setCardPayStatus(payStatus: UiPayStatus): Builder {
            this.payStatus = payStatus
            return this
        }

        fun setCreateOrderData(order: CreateOrderData): Builder {
            this.order = order
            return this
        }

        fun setDeliveryParams(delivery: RequestCreateOrderDeliveryParams): Builder {
            this.delivery = delivery
            return this
        }

        fun setPickupParams(pickup: RequestCreateOrderPickupParams): Builder {
            this.pickup = pickup
            return this
        }

        /**
         * No data is required: with nothing set, the sheet shows only what the layout shows by
         * default. Each call builds and shows another dialog, even if one from this Builder is
         * already open.
         */
        fun show(): PaymentFinalDialog {
            val dialog = PaymentFinalDialog(context, theme)
            order?.let {
                dialog.showLine(R.id.tvPaymentFinalOrder, context.getString(R.string.payment_final_dialog_order, it.orderId))
                dialog.showLine(R.id.tvPaymentFinalPrice, context.getString(R.string.payment_final_dialog_price, it.order.order.price))
            }
            delivery?.let {
                // A null address is formatted as an empty string rather than as the text null.
                dialog.showLine(R.id.tvPaymentFinalGetting, context.getString(R.string.payment_final_dialog_delivery, it.address ?: ""))
            }
            pickup?.let {
                dialog.showLine(R.id.tvPaymentFinalGetting, context.getString(R.string.payment_final_dialog_pickup))
            }
            // isPaidOrder is compared with true, so a null status shows the not-paid text.
            payStatus?.let {
                dialog.showLine(
                    R.id.tvPaymentFinalPayStatus,
                    context.getString(if (it.isPaidOrder == true) R.string.payment_final_dialog_paid else R.string.payment_final_dialog_not_paid)
                )
            }
            dialog.show()
            return dialog
        }
    }
}
