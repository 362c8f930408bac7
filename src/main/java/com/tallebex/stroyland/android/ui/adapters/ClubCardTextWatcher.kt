/*
 * Parses the typed club-card bonus amount, caps it at granted plus waiting bonuses, and reports it
 * through the adapter's updateClubCardPaymentSum.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.text.Editable
import android.text.TextWatcher

internal class ClubCardTextWatcher(private val holder: BasketOrderAdapter.ClubCardViewHolder) : TextWatcher {

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    val str = s.toString()
    var num: Int? = null
    if (str.isNotEmpty()) {
      // Text with a leading zero, such as "07", is replaced with "0" and the method returns before
      // the adapter is updated.
      if (str.length > 1 && str[0] == '0') {
        holder.setFormatterTextToEditText("0")
        return
      }

      val clubCardItem = holder.adapter.clubCardItem ?: return

      // Unparseable or empty text leaves num null, and null is what the adapter receives.
      try {
        num = str.toInt()
      } catch (e: Exception) {
      }

      // Keep the entered amount between 0 and the bonuses available on the card
      val clubCard = clubCardItem.clubCard
      if (clubCard != null && num != null) {
        // Example: 100 granted plus 50 waiting gives a cap of 150, so typing 200 rewrites the
        // field to "150" and reports 150.
        val maxBonusUseForOrder = clubCard.bonusGrant + clubCard.bonusWait
        if (num > maxBonusUseForOrder) {
          num = maxBonusUseForOrder.toInt()
          holder.setFormatterTextToEditText(num.toString())
        }
        if (num < 0) {
          holder.setFormatterTextToEditText("0")
        }
      }
    }

    holder.adapter.updateClubCardPaymentSum(num)
  }

  override fun afterTextChanged(s: Editable?) {}
}
