/*
 * Shows each entry of the adapter's main list as a payment button and keeps only one of them
 * selected. Tapping a button clears every selected flag, sets it on the tapped row and rebinds all
 * rows. A selected row can then expand a panel: id "8" shows the online sub-options from
 * onlinePaymentList, id "1" shows a courier dropdown built from courierPaymentList, and id "24"
 * shows an INN text field. Sub-option taps restyle the panel and report the chosen item through
 * onClick, and onRButtonClick receives true or false depending on the row. addPaymentList fills
 * all three lists and should run before rows are bound, since every bind reads them.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiPaySystemItem
import com.tallebex.stroyland.android.utils.getColor
import com.tallebex.stroyland.android.utils.getDrawable
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.invisible
import com.tallebex.stroyland.android.utils.visible
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_sub_payment.view.*
import kotlinx.android.synthetic.main.item_sub_payment_courier.view.*
import kotlinx.android.synthetic.main.paysystem_list_item.*

class PaySystemListAdapter(
    list: List<UiPaySystemItem>,
    var onClick: (UiPaySystemItem) -> Unit = { _ -> },
    var onRButtonClick: (Boolean) -> Unit = { _ -> }
) : BaseAdapter<UiPaySystemItem, PaySystemListAdapter.ViewHolder>(list) {

    // Sub-options drawn inside the expanded row with id "8", not rows of their own. Replaced by
    // addPaymentList and read again on every bind.
    private val onlinePaymentList: MutableList<UiPaySystemItem> = mutableListOf()
    // Options for the courier dropdown under the row with id "1". Rows whose list is empty keep
    // whatever dropdown children they already had.
    private val courierPaymentList: MutableList<UiPaySystemItem> = mutableListOf()

    // There is no middle value, so in a list of more than one, every index after 0 counts as
    // LAST_ELEMENT. For example, with size 3, index 1 is drawn with the bottom-rounded drawable.
    private enum class SpinnerElementPosition {
        SINGLE_ELEMENT,
        FIRST_ELEMENT,
        LAST_ELEMENT
    }

    // Puts the dropdown into the same closed state that the cl_show_payment_types toggle produces:
    // arrow pointing down and panel gone.
    private fun disableSpinnerCourier(holder: ViewHolder) {
        holder.iv_arrow.setImageResource(R.drawable.ic_arrow_down_fill)
        holder.cv_spinner_courier_payment.gone()
    }

    // Header text for the card choice. The tip under the header is hidden here and shown only for
    // cash.
    private fun setupCourierByCardSpinner(holder: ViewHolder) {
        holder.tv_spinner_selected_payment_courier_text.text =
            holder.itemView.resources.getString(R.string.courier_by_card)
        holder.tv_courier_tip.visibility = View.GONE
    }

    // Same header update as the card variant, but the tip stays visible for cash.
    private fun setupCourierByCashSpinner(holder: ViewHolder) {
        holder.tv_spinner_selected_payment_courier_text.text =
            holder.itemView.resources.getString(R.string.courier_by_cash)
        holder.tv_courier_tip.visibility = View.VISIBLE
    }

    // Replaces all three lists rather than appending to them. Only otherList becomes adapter rows;
    // the other two are rendered inside rows. A full notifyDataSetChanged is used because both the
    // row count and the content of every row can change.
    fun addPaymentList(
        onlineList: List<UiPaySystemItem>,
        otherList: List<UiPaySystemItem>,
        courierList: List<UiPaySystemItem>
    ) {
        list.clear()
        list.addAll(otherList)
        onlinePaymentList.clear()
        onlinePaymentList.addAll(onlineList)
        courierPaymentList.clear()
        courierPaymentList.addAll(courierList)
        notifyDataSetChanged()
    }

    // The row the user last selected, or null when none is.
    fun getCheckedItem(): UiPaySystemItem? = list.firstOrNull { it.selected }

    // Every row uses the same holder type; layoutId is not used.
    override fun createViewHolder(view: View, layoutId: Int): ViewHolder =
        ViewHolder(view)

    // The layout resource id doubles as the view type value, and it is the same for all positions.
    override fun getItemViewType(position: Int): Int = R.layout.paysystem_list_item

    // Inner class so that click handlers can read and mutate the adapter's lists and call its
    // callbacks. LayoutContainer lets the synthetic view properties resolve against containerView.
    inner class ViewHolder(override val containerView: View) :
        BaseAdapter.BaseViewHolder(containerView), LayoutContainer {

        init {
            inn_edit_text.hint = itemView.resources.getString(R.string.company_inn_two)
            // Single selection: every flag is cleared before the tapped row is set, and the full
            // rebind redraws the other rows as unselected and collapses their panels.
            button_payment.setOnClickListener {
                list.forEach { item -> item.selected = false }
                list[adapterPosition].selected = true
                onClick(list[adapterPosition])
                notifyDataSetChanged()
            }
            // Opens or closes the dropdown based only on its current visibility, and swaps the
            // arrow icon to match.
            cl_show_payment_types.setOnClickListener {
                if (cv_spinner_courier_payment.visibility == View.VISIBLE) {
                    cv_spinner_courier_payment.gone()
                    iv_arrow.setImageResource(R.drawable.ic_arrow_down_fill)
                } else {
                    iv_arrow.setImageResource(R.drawable.ic_arrow_down_fill_open)
                    cv_spinner_courier_payment.visible()
                }
            }
            // Stores the typed text in the item so it survives rebinding. The setText call in bind
            // also fires this listener, writing back the same value.
            inn_edit_text.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    list[adapterPosition].innText = s.toString()
                }
            })
        }

        /**
         * Shared tap path for both courier options. The dropdown is collapsed first, then
         * setUpSpinner rewrites the header and tip, the tapped view is highlighted, and the item
         * is reported through onClick, followed by onRButtonClick(false).
         */
        private fun courierPaymentTypeViewClick(
            courierPaymentTypeView: View,
            courierPaymentTypes: MutableList<View>,
            uiPaySystemItem: UiPaySystemItem,
            setUpSpinner: (holder: ViewHolder) -> Unit,
        ) {
            disableSpinnerCourier(this)
            setUpSpinner(this)
            setSelectedCourierPaymentBackground(courierPaymentTypeView, courierPaymentTypes)
            onClick(uiPaySystemItem)
            onRButtonClick(false)
        }

        /**
         * Rebuilt from scratch on every bind. removeAllViews keeps views from a previous bind or a
         * recycled holder from piling up.
         */
        private fun createCourierPaymentViews() {
            timber.log.Timber.d(courierPaymentList.toString())
            if (courierPaymentList.isNotEmpty()) {
                val courierPaymentTypes = mutableListOf<View>()
                cv_spinner_courier_payment.removeAllViews()
                // The cast requires the root of item_sub_payment_courier to be a TextView.
                courierPaymentList.forEachIndexed { index, item ->
                    val characterElementView = cv_spinner_courier_payment.inflate(
                        layoutId = R.layout.item_sub_payment_courier
                    ) as TextView
                    // The view is added before its click setup, and all click closures share this
                    // list. By the time any tap happens, the list holds every option view.
                    courierPaymentTypes.add(characterElementView)
                    // Ids other than "13" and "1" still get a view, but with no text, background
                    // or click listener.
                    when (item.id) {
                        "13" -> setUpCourierPaymentTypeCard(
                            courierPaymentTypeView = characterElementView,
                            elementIndex = index,
                            courierPaymentListSize = courierPaymentList.size,
                            courierPaymentTypeViews = courierPaymentTypes,
                            uiPaySystemItem = item
                        )
                        "1" -> setUpCourierPaymentTypeCashView(
                            courierPaymentTypeView = characterElementView,
                            elementIndex = index,
                            courierPaymentListSize = courierPaymentList.size,
                            courierPaymentTypeViews = courierPaymentTypes,
                            uiPaySystemItem = item
                        )
                    }
                    cv_spinner_courier_payment.addView(characterElementView)
                }
            }
        }

        /**
         * Same rebuild pattern as the courier dropdown. Each option's click listener shares
         * paymentViews, which ends up holding every option in display order.
         */
        private fun createOnlinePaymentViews() {
            if (onlinePaymentList.isNotEmpty()) {
                cv_spinner_online_payment.removeAllViews()
                val paymentViews = mutableListOf<View>()
                // Remembers the view for id "8" so it can be highlighted by default once the whole
                // list exists.
                var backCardsView: View? = null

                onlinePaymentList.forEachIndexed { index, item ->
                    val subPaymentView =
                        cv_spinner_online_payment.inflate(R.layout.item_sub_payment)
                    when (item.id) {
                        "8" -> {
                            setUpBackCardsView(subPaymentView, paymentViews, item)
                            backCardsView = subPaymentView
                        }
                        "28" -> setUpGPayView(subPaymentView, paymentViews, item)
                        "26" -> setUpQrCodeView(subPaymentView, paymentViews, item)
                        "29" -> setUpTaldaVel(subPaymentView, paymentViews, item)
                    }

                    // Every option except the first gets a top divider as a separator.
                    if (index != 0) {
                        subPaymentView.top_divider.visible()
                    }
                    paymentViews.add(subPaymentView)

                    cv_spinner_online_payment.addView(subPaymentView)
                }

                // Runs after the loop because the highlight and divider logic needs the complete
                // view list and its last index.
                backCardsView?.let { setSelectedPaymentBackground(paymentViews, it) }
            }
        }

        /**
         * Examples: with size 1, index 0 is SINGLE_ELEMENT; with size 2, index 0 is FIRST_ELEMENT
         * and index 1 is LAST_ELEMENT.
         */
        private fun getSpinnerElementPosition(
            elementIndex: Int,
            courierPaymentListSize: Int,
        ): SpinnerElementPosition =
            when {
                courierPaymentListSize == 1 -> {
                    SpinnerElementPosition.SINGLE_ELEMENT
                }
                elementIndex == 0 -> SpinnerElementPosition.FIRST_ELEMENT
                else -> SpinnerElementPosition.LAST_ELEMENT
            }

        /**
         * Picks the highlighted drawable whose rounded corners match the option's place in the
         * dropdown.
         */
        private fun setCourierPaymentSelectedBackground(
            courierPaymentTypeView: View,
            spinnerElementPosition: SpinnerElementPosition,
        ) {
            courierPaymentTypeView.background =
                androidx.core.content.ContextCompat.getDrawable(
                    itemView.context, when (spinnerElementPosition) {
                        SpinnerElementPosition.SINGLE_ELEMENT -> R.drawable.rounded_20_selected_item_single
                        SpinnerElementPosition.FIRST_ELEMENT -> R.drawable.rounded_20_selected_item_top
                        SpinnerElementPosition.LAST_ELEMENT -> R.drawable.rounded_20_selected_item_bottom
                    }
                )
        }

        /**
         * Grey counterpart of the selected drawables, chosen by the same position rule.
         */
        private fun setCourierPaymentUnSelectedBackground(
            courierPaymentTypeView: View,
            spinnerElementPosition: SpinnerElementPosition,
        ) {
            courierPaymentTypeView.background =
                androidx.core.content.ContextCompat.getDrawable(
                    itemView.context, when (spinnerElementPosition) {
                        SpinnerElementPosition.SINGLE_ELEMENT -> R.drawable.bg_grey_all_corners_20
                        SpinnerElementPosition.FIRST_ELEMENT -> R.drawable.bg_grey_top_corners_20
                        SpinnerElementPosition.LAST_ELEMENT -> R.drawable.bg_grey_bottom_corners
                    }
                )
        }

        /**
         * Repaints every option, not just the tapped one, so a previous highlight is cleared.
         * Positions come from the size of the view list, and views are matched by equality, which
         * for View means the same instance.
         */
        private fun setSelectedCourierPaymentBackground(
            courierPaymentTypeView: View,
            courierPaymentTypeViews: MutableList<View>,
        ) {
            courierPaymentTypeViews.forEachIndexed { index, view ->
                val spinnerElementPosition =
                    getSpinnerElementPosition(
                        elementIndex = index,
                        courierPaymentListSize = courierPaymentTypeViews.size
                    )

                if (courierPaymentTypeView == view) {
                    setCourierPaymentSelectedBackground(
                        courierPaymentTypeView = courierPaymentTypeView,
                        spinnerElementPosition = spinnerElementPosition
                    )
                } else {
                    setCourierPaymentUnSelectedBackground(
                        courierPaymentTypeView = view,
                        spinnerElementPosition = spinnerElementPosition
                    )
                }
            }
        }

        /**
         * Clears the background of an unselected option and shows its separators: a top divider
         * after the first row and a bottom divider on the last row.
         */
        private fun ShowDividers(
            arrayView: View,
            index: Int,
            paymentSystems: MutableList<View>,
        ) {
            arrayView.setBackgroundResource(0)
            if (index > 0) arrayView.top_divider.visible()
            if (index == paymentSystems.lastIndex) arrayView.bottom_divider.visible()
        }

        /**
         * Hides the dividers touching the selected option: its own top, plus either the next row's
         * top or, for the last row, its own bottom. With 3 views and index 1, the top dividers of
         * 1 and 2 are hidden; with index 2, the top and bottom of 2 are hidden. An index of -1
         * only logs a warning.
         */
        private fun hideDividers(localIndex: Int, paymentSystems: MutableList<View>) {
            if (localIndex >= 0) {
                paymentSystems[localIndex].top_divider.invisible()
                if (localIndex < paymentSystems.lastIndex) {
                    paymentSystems[localIndex + 1].top_divider.invisible()
                } else {
                    paymentSystems[localIndex].bottom_divider.invisible()
                }
            } else timber.log.Timber.w("View отсутсвует в отображении")
        }

        /**
         * Order matters here. The other rows are restyled first, then the selected background is
         * set, then dividers are hidden. Reversing this would let ShowDividers re-show the next
         * row's top divider that hideDividers just hid.
         */
        private fun setSelectedPaymentBackground(
            paymentSystems: MutableList<View>,
            view: View,
        ) {
            paymentSystems.forEachIndexed { index, arrayView ->
                if (view != arrayView) ShowDividers(arrayView, index, paymentSystems)
            }
            view.background =
                androidx.core.content.ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.bg_online_payment_type_selected
                )
            // The views in the list are distinct, so lastIndexOf finds the same position that
            // indexOf would.
            hideDividers(paymentSystems.lastIndexOf(view), paymentSystems)
        }

        /**
         * This option starts highlighted, and createOnlinePaymentViews later applies the full
         * selected styling to it. Tapping it restyles the group and reports the item.
         */
        private fun setUpBackCardsView(
            containerView: View,
            paymentSystems: MutableList<View>,
            uiPaySystemItem: UiPaySystemItem,
        ) {
            containerView.tv_sub_payment_text.text = itemView.resources.getString(R.string.bank_card_payment)
            containerView.image1.visible()
            containerView.image2.visible()
            containerView.image3.visible()
            containerView.background = androidx.core.content.ContextCompat.getDrawable(
                itemView.context,
                R.drawable.bg_online_payment_type_selected
            )
            containerView.setOnClickListener { view ->
                setSelectedPaymentBackground(paymentSystems, view)
                onClick(uiPaySystemItem)
            }
        }

        /**
         * The card option starts with the grey background, while the cash option below starts
         * highlighted.
         */
        private fun setUpCourierPaymentTypeCard(
            courierPaymentTypeView: View,
            elementIndex: Int,
            courierPaymentListSize: Int,
            courierPaymentTypeViews: MutableList<View>,
            uiPaySystemItem: UiPaySystemItem
        ) {
            courierPaymentTypeView.tv_sub_payment_courier.text =
                itemView.resources.getString(R.string.courier_by_card)
            setCourierPaymentUnSelectedBackground(
                courierPaymentTypeView = courierPaymentTypeView,
                spinnerElementPosition = getSpinnerElementPosition(
                    elementIndex = elementIndex,
                    courierPaymentListSize = courierPaymentListSize
                )
            )

            // The listener's view argument is this same option view, so the shared handler
            // highlights it among the stored views.
            courierPaymentTypeView.setOnClickListener { view ->
                courierPaymentTypeViewClick(
                    courierPaymentTypeView = view,
                    courierPaymentTypes = courierPaymentTypeViews,
                    uiPaySystemItem = uiPaySystemItem,
                    setUpSpinner = { holder -> setupCourierByCardSpinner(holder) }
                )
            }
        }

        /**
         * Starts highlighted, unlike the card option. Tapping it goes through the same shared
         * handler with the cash header setup.
         */
        private fun setUpCourierPaymentTypeCashView(
            courierPaymentTypeView: View,
            elementIndex: Int,
            courierPaymentListSize: Int,
            courierPaymentTypeViews: MutableList<View>,
            uiPaySystemItem: UiPaySystemItem
        ) {
            courierPaymentTypeView.tv_sub_payment_courier.text =
                itemView.resources.getString(R.string.courier_by_cash)
            setCourierPaymentSelectedBackground(
                courierPaymentTypeView,
                getSpinnerElementPosition(
                    elementIndex = elementIndex,
                    courierPaymentListSize = courierPaymentListSize
                )
            )
            courierPaymentTypeView.setOnClickListener { view ->
                courierPaymentTypeViewClick(
                    courierPaymentTypeView = view,
                    courierPaymentTypes = courierPaymentTypeViews,
                    uiPaySystemItem = uiPaySystemItem,
                    setUpSpinner = { holder -> setupCourierByCashSpinner(holder) }
                )
            }
        }

        /**
         * Same pattern as the other online options: sets its label and icon, and a tap restyles
         * the group and reports the item.
         */
        private fun setUpGPayView(
            subPaymentView: View,
            paymentSystems: MutableList<View>,
            uiPaySystemItem: UiPaySystemItem,
        ) {
            subPaymentView.tv_sub_payment_text.text = itemView.resources.getString(R.string.google_pay)
            subPaymentView.gpay.visible()
            subPaymentView.setOnClickListener { view ->
                setSelectedPaymentBackground(paymentSystems, view)
                onClick(uiPaySystemItem)
            }
        }

        /**
         * Same pattern, with the QR-code label and image4 made visible.
         */
        private fun setUpQrCodeView(
            subPaymentView: View,
            paymentSystems: MutableList<View>,
            uiPaySystemItem: UiPaySystemItem,
        ) {
            subPaymentView.tv_sub_payment_text.text = itemView.resources.getString(R.string.qr_code_payment)
            subPaymentView.image4.visible()
            subPaymentView.setOnClickListener { view ->
                setSelectedPaymentBackground(paymentSystems, view)
                onClick(uiPaySystemItem)
            }
        }

        /**
         * Same pattern, with the sber_pay label and icon made visible.
         */
        private fun setUpTaldaVel(
            subPaymentView: View,
            paymentSystems: MutableList<View>,
            uiPaySystemItem: UiPaySystemItem,
        ) {
            subPaymentView.tv_sub_payment_text.text = itemView.resources.getString(R.string.sber_pay)
            subPaymentView.sber_pay.visible()
            subPaymentView.setOnClickListener { view ->
                setSelectedPaymentBackground(paymentSystems, view)
                onClick(uiPaySystemItem)
            }
        }

        /**
         * The selected flag picks both the background and the text colour: filled with white text
         * when selected, outlined with blue text otherwise.
         */
        override fun bind(pos: Int) {
            button_payment.text = list[pos].name
            button_payment.background =
                getDrawable(
                    id = if (list[pos].selected) R.drawable.bg_card_payment_witch_color_blue else R.drawable.bg_card_payment_witch_stocker_blue,
                    context = button_payment.context
                )
            button_payment.setTextColor(
                getColor(
                    id = if (list[pos].selected) R.color.colorWhite else R.color.blue,
                    context = button_payment.context
                )
            )

            //Добываем способы оплаты, которых нет в онлайн оплатах
            val uniquePaymentList = mutableListOf<UiPaySystemItem>()
            // Collects rows that are not also in the online list. Membership is decided by
            // UiPaySystemItem's equals.
            list.forEach { item -> if (!onlinePaymentList.contains(item)) uniquePaymentList.add(item) }
            // When the row with id "8" is the only kind of method present, its button is hidden
            // and the row is force-selected with zero margins, so the online panel shows directly.
            // The choice is reported immediately during bind.
            if (list[pos].id == "8" && uniquePaymentList.isEmpty()) {
                button_payment.gone()
                list[pos].selected = true
                (ll_select_payment_online.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
                ll_select_payment_online.requestLayout()
                onClick(list[adapterPosition])
                onRButtonClick(true)
            }

            // Visibility is computed after the forced selection above, so that case opens its
            // panel in the same bind.
            ll_select_payment_online.visibility = if (list[pos].selected && list[pos].id == "8") View.VISIBLE else View.GONE
            cv_spinner_online_payment.visibility = if (list[pos].selected && list[pos].id == "8") View.VISIBLE else View.GONE
            ll_select_payment_courier.visibility = if (list[pos].selected && list[pos].id == "1") View.VISIBLE else View.GONE
            // The INN field appears only for the selected row with id "24".
            inn_input_layout.visibility = if (list[pos].id == "24" && list[pos].selected) View.VISIBLE else View.GONE

            // Restores text saved by the TextWatcher, or clears text left over from a recycled
            // row.
            inn_edit_text.setText(list[pos].innText)

            // Both panels are rebuilt for every row, including rows whose panels are hidden.
            createOnlinePaymentViews()
            createCourierPaymentViews()

            // Only selected rows report: true for id "8" and false for any other id. Unselected
            // rows leave onRButtonClick untouched.
            if (list[pos].id == "8" && list[pos].selected) onRButtonClick(
                true
            )
            else if (list[pos].selected) onRButtonClick(false)
        }
    }
}
