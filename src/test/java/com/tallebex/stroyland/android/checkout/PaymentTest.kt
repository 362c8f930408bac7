package com.tallebex.stroyland.android.checkout

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.auth.okAlert
import com.tallebex.stroyland.android.auth.waitAlert
import com.tallebex.stroyland.android.ui.fragments.payment.PaymentFragment
import com.tallebex.stroyland.android.ui.fragments.payment.final_payment.PaymentFinalFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Pay systems of a guest's pickup order (the card page: CheckoutTest). */
class PaymentTest : AppTest() {

    private fun lastOrder(): Map<*, *> = server.placedOrders().last()
    private fun paySystemOf(order: Map<*, *>) = ((order["payment"] as List<*>)[0] as Map<*, *>)["paySystemId"]

    /** Paying on receipt places the order and shows the result, waiting for payment. */
    @Test fun anOrderPaidOnReceiptIsPlacedAndShown() {
        val main = basketTab()
        buyer(main)
        val payment = pickup(main)
        choose(payment, "Банковской картой при получении")
        placeOrder(payment)
        val result = reach<PaymentFinalFragment>(main).requireView()
        val id = ((lastOrder()["order"]) as Map<*, *>)["id"].toString()
        assertEquals("2", paySystemOf(lastOrder()))
        assertEquals(main.getString(R.string.thanks_for_order), result.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals("Ваш заказ $id оформлен", result.findViewById<TextView>(R.id.orderDescription).text.toString())
    }

    /** An invoice for a company needs its INN (10 or 12 digits). */
    @Test fun anInvoiceNeedsTheCompanysInn() {
        val main = basketTab()
        buyer(main)
        val payment = pickup(main)
        choose(payment, "Безналичный расчёт для юрлиц")
        placeOrder(payment)
        waitAlert(main.getString(R.string.payment_change_empty_inn))
        okAlert()
        val list = payment.requireView().findViewById<RecyclerView>(R.id.pay_systems_list)
        val row = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<View>(R.id.inn_input_layout).visibility == View.VISIBLE }
        row.findViewById<EditText>(R.id.inn_edit_text).setText("77071")
        placeOrder(payment)
        waitAlert(main.getString(R.string.payment_change_invalid_inn))
        okAlert()
        row.findViewById<EditText>(R.id.inn_edit_text).setText("7707083893")
        placeOrder(payment)
        reach<PaymentFinalFragment>(main)
        assertEquals("24", paySystemOf(lastOrder()))
    }

    /** The wallet stand-in is not ready, so the order is placed unpaid and the result shows. */
    @Test fun googlePayThatIsNotReadyLeavesTheOrderUnpaid() {
        val main = basketTab()
        buyer(main)
        val payment = pickup(main)
        chooseOnline(payment, main.getString(R.string.google_pay))
        assertTrue(waitFor { payment.requireView().findViewById<View>(R.id.next_button).visibility == View.VISIBLE })
        placeOrder(payment)
        reach<PaymentFinalFragment>(main)
        assertEquals("28", paySystemOf(lastOrder()))
        assertEquals(false, (lastOrder()["order"] as Map<*, *>)["payed"])
    }

    /** Sber Pay without the bank app sends the payment request to the buyer's phone. */
    @Test fun sberPaySendsThePaymentToTheBuyersPhone() {
        val main = basketTab()
        buyer(main)
        val payment = pickup(main)
        chooseOnline(payment, main.getString(R.string.sber_pay))
        assertTrue(waitFor { payment.requireView().findViewById<View>(R.id.btn_sber_pay).visibility == View.VISIBLE })
        settle(300)
        // the button's word is not cut: its text view is as wide as the word and the logo
        val word = payment.requireView().findViewById<TextView>(R.id.paySberBtnTextView)
        assertTrue(word.width - word.compoundPaddingLeft - word.compoundPaddingRight >= word.paint.measureText("Оплатить").toInt())
        placeOrder(payment)
        val result = reach<PaymentFinalFragment>(main).requireView()
        assertEquals("29", paySystemOf(lastOrder()))
        assertEquals(main.getString(R.string.yt_description_status_send_phone_notification, "89001112233"),
            result.findViewById<TextView>(R.id.payDescription).text.toString())
    }
}
