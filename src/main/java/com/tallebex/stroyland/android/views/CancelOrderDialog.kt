package com.tallebex.stroyland.android.views

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.tallebex.stroyland.android.R

/**
 * Asks why an order is cancelled: one reason from R.array.cancel_order_reasons and a comment. The
 * accept button's listener reads them through getSelectedReasonId and getReasonText.
 */
class CancelOrderDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    init {
        setContentView(R.layout.dialog_cancel_order)
        val reasons = findViewById<RadioGroup>(R.id.rgCancelReasons)
        context.resources.getStringArray(R.array.cancel_order_reasons).forEachIndexed { index, reason ->
            reasons.addView(RadioButton(context).apply {
                id = View.generateViewId()
                tag = index + 1
                text = reason
            })
        }
    }

    fun setAcceptClickListener(listener: View.OnClickListener) {
        findViewById<ButtonView>(R.id.acceptButton).setOnClickListener(listener)
    }

    /**
     * The chosen reason's position in R.array.cancel_order_reasons, counted from 1; 0 while none is
     * chosen.
     */
    fun getSelectedReasonId(): Int {
        val reasons = findViewById<RadioGroup>(R.id.rgCancelReasons)
        return reasons.findViewById<RadioButton>(reasons.checkedRadioButtonId)?.tag as? Int ?: 0
    }

    fun getReasonText(): String =
        findViewById<CustomEditText>(R.id.etCancelReason).text.toString()
}
