/*
 * A list adapter that shows one editable row per search filter: numeric range bars, switches,
 * collapsible checkbox and radio lists, and a row of sort buttons. Each row's view holder writes
 * user input straight into the shared item models in `list`, so the models hold the state and the
 * views are redrawn from them. Range and sort holders request partial redraws through `Payloads`,
 * so a redraw can skip the parts the user is still dragging. `getChangedValues` reads the models
 * back into a map keyed by control name, and `resetAllFilters` restores every model to its
 * server-given state and redraws everything.
 */
package com.tallebex.stroyland.android.ui.adapters.filters

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.filters.CheckBoxFilterList
import com.tallebex.stroyland.android.ui.models.ui.filters.FilterType
import com.tallebex.stroyland.android.ui.models.ui.filters.RadioButtonFilterList
import com.tallebex.stroyland.android.ui.models.ui.filters.RangeBarFilter
import com.tallebex.stroyland.android.ui.models.ui.filters.SortFilter
import com.tallebex.stroyland.android.ui.models.ui.filters.SwitchFilter
import com.tallebex.stroyland.android.ui.models.ui.filters.UiFiltersItem
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.rizlee.rangeseekbar.RangeSeekBar
import com.suke.widget.SwitchButton
import kotlin.math.roundToInt
import kotlinx.android.extensions.LayoutContainer

/**
 * Every holder is an inner class, so it reads and mutates `list` and calls the adapter's notify
 * methods directly; the models are changed in place, not copied.
 */
class FiltersAdapter(list: List<UiFiltersItem>, var onClick: (UiFiltersItem) -> Unit) :
    BaseAdapter<UiFiltersItem, BaseAdapter.BaseViewHolder>(list) {

    /**
     * The layout resource id doubles as the view type, so `createViewHolder` can map it back to
     * the matching holder class.
     */
    override fun getItemViewType(position: Int): Int {

        // The `when` has no `else` and is used as a value, so it must cover every FilterType;
        // adding a constant fails to compile until a layout is given here.
        return when (list[position].filterType) {
            FilterType.RANGE_BAR -> R.layout.filters_list_range_bar
            FilterType.SWITCH -> R.layout.filters_list_switch
            FilterType.CHECK_BOX -> R.layout.filters_list_checkbox_section
            FilterType.RADIO -> R.layout.filters_list_radio_button_section
            FilterType.SORT -> R.layout.filters_list_sort
        }

    }

    /**
     * The `layoutId` received here is the value returned by `getItemViewType`, so each branch
     * pairs a layout with the holder that knows its view ids.
     */
    override fun createViewHolder(view: View, layoutId: Int): BaseViewHolder {

        return when (layoutId) {

            R.layout.filters_list_range_bar -> RangeBarViewHolder(
                view
            )

            R.layout.filters_list_switch -> SwitchViewHolder(view)

            R.layout.filters_list_checkbox_section -> CheckBoxViewHolder(
                view
            )

            R.layout.filters_list_radio_button_section -> RadioButtonViewHolder(
                view
            )

            // Any unknown id falls through to the range bar holder.
            R.layout.filters_list_sort -> SortViewHolder(view)

            else -> RangeBarViewHolder(view)

        }
    }

    /**
     * Keeps a range filter's two text fields, the seek bar and the model's `userMin`/`userMax` in
     * step, clamping typed values against the server range and against each other.
     */
    inner class RangeBarViewHolder(view: View) : BaseViewHolder(view),
        LayoutContainer {

        init {


            // Both text fields get the Done-key handler; `true` marks the lower-bound field,
            // `false` the upper.
            with(containerView.findViewById<EditText>(R.id.filters_range_bar_from_edit_text)) {

                setOnValueChangeListener(this, true)


                setOnValueChangeListener(
                    containerView.findViewById(R.id.filters_range_bar_to_edit_text),
                    false
                )
            }

            with(containerView.findViewById<RangeSeekBar>(R.id.filters_range_seek_bar)) {
                // Both overloads do the same thing; the bar reports floats or ints depending on
                // whether it was set up through the float or int `setRange`.
                setListenerRealTime(object : RangeSeekBar.OnRangeSeekBarRealTimeListener {
                    override fun onValuesChanging(minValue: Float, maxValue: Float) {
                        try {
                            Log.d("T-L.FiltersAdapter", "onValuesChanging: START")
                            // Writes the dragged values into the model first, so the drag is saved
                            // even if the notify call below throws.
                            with(list[adapterPosition].values as RangeBarFilter) {
                                userMin = minValue
                                userMax = maxValue
                            }
                            // Sets the bar's own labels at once instead of waiting for a rebind.
                            with(containerView.findViewById<RangeSeekBar>(R.id.filters_range_seek_bar)) {
                                setCenterText("")
                                setLeftText(minValue.toString())
                                setRightText(maxValue.toString())
                                // RANGE_CALLBACK makes the payload bind refresh only the text
                                // fields and return before it resets the bar, which would
                                // otherwise jump under the user's finger. Calling notify while the
                                // list is computing a layout throws IllegalStateException, which
                                // the catch below swallows.
                                notifyItemChanged(adapterPosition, Payloads.RANGE_CALLBACK)
                            }
                        } catch (e: IllegalStateException) {
                            Log.d("T-L.FiltersAdapter", "onValuesChanging: ERROR")
                        }
                    }

                    // Integer overload for bars set up with step 1; values are widened to Float
                    // because the model stores floats.
                    override fun onValuesChanging(minValue: Int, maxValue: Int) {
                        try {
                            Log.d("T-L.FiltersAdapter", "onValuesChanging: START")
                            with(list[adapterPosition].values as RangeBarFilter) {
                                userMin = minValue.toFloat()
                                userMax = maxValue.toFloat()
                            }
                            with(containerView.findViewById<RangeSeekBar>(R.id.filters_range_seek_bar)) {
                                setCenterText("")
                                setLeftText(minValue.toString())
                                setRightText(maxValue.toString())
                                notifyItemChanged(adapterPosition, Payloads.RANGE_CALLBACK)
                            }
                        } catch (e: IllegalStateException) {
                            Log.d("T-L.FiltersAdapter", "onValuesChanging: ERROR")
                        }
                    }

                })
            }

            // Every edit of the lower field is copied to the model at once, without clamping;
            // clamping happens only on Done or in `getChangedValues`. An empty or unparsable text
            // stores 0.0.
            containerView.findViewById<EditText>(R.id.filters_range_bar_from_edit_text)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable) {
                        (list[adapterPosition].values as RangeBarFilter).userMin =
                            if (p0.toString().isEmpty()) 0.0f else p0.toString().toFloatOrNull() ?: 0.0f
                    }

                    override fun beforeTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) = Unit

                    override fun onTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) = Unit

                })

            // Same for the upper field; note that empty text here also stores 0.0, while the Done
            // handler treats an empty upper field as 1.0.
            containerView.findViewById<EditText>(R.id.filters_range_bar_to_edit_text)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable) {
                        (list[adapterPosition].values as RangeBarFilter).userMax =
                            if (p0.toString().isEmpty()) 0.0f else p0.toString().toFloatOrNull() ?: 0.0f
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) =
                        Unit

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) =
                        Unit

                })


        }

        /**
         * All drawing for this row is done in the payload overload below.
         */
        override fun bind(pos: Int) {
            Unit
        }

        /**
         * Null user values fall back to 0 and 1, and null server bounds to 0 and 1 as well, so a
         * filter with no data still gets a valid 0–1 range.
         */
        override fun bind(pos: Int, payloads: MutableList<Any>) {

            val filter = list[pos].values as RangeBarFilter

            val filterMinLoc = filter.userMin ?: 0.0f
            val filterMaxLoc = filter.userMax ?: 1.0f

            val filterMinSer = filter.min?.value?.toFloat() ?: 0.0f
            val filterMaxSer = filter.max?.value?.toFloat() ?: 1.0f

            // The integer or half-step mode is chosen from the display name, so renaming that
            // filter changes how its values are stepped and shown.
            containerView.findViewById<TextView>(R.id.filters_range_bar_name).text = list[pos].name
            // every filter except the width one uses whole-number values
            val isNotFloat = !list[pos].name.contains("Ширина")

            // The text fields are refreshed for every payload. `setText` triggers the TextWatchers
            // above, which parse the text back into the same model field; "12.0" parses back to
            // 12.0, so nothing changes.
            initTextValues(filterMinLoc, filterMaxLoc, isNotFloat)

            // Only the first payload counts; a RANGE_CALLBACK or any unknown payload stops here,
            // while EDIT_TEXT_CALLBACK or no payload goes on to reset the bar.
            if (payloads.isNotEmpty()) {
                when (payloads[0]) {
                    Payloads.RANGE_CALLBACK -> return
                    Payloads.EDIT_TEXT_CALLBACK -> Unit
                    else -> return
                }
            }

            // Moves the bar to the current user values inside the server range.
            initRangeBarValues(
                filterMinSer, filterMaxSer,
                filterMinLoc, filterMaxLoc,
                isNotFloat
            )

        }

        /**
         * In integer mode every value is truncated by `toInt`, not rounded: a stored 12.7 shows
         * and sets as 12, with a step of 1.
         */
        private fun initRangeBarValues(
            minSer: Float,
            maxSer: Float,
            minLoc: Float,
            maxLoc: Float,
            isNotFloatValue: Boolean
        ) {
            if (isNotFloatValue) {
                containerView.findViewById<RangeSeekBar>(R.id.filters_range_seek_bar).setRange(
                    minSer.toInt(),
                    maxSer.toInt(),
                    1
                )
                containerView.findViewById<RangeSeekBar>(R.id.filters_range_seek_bar).setCurrentValues(
                    minLoc.toInt(),
                    maxLoc.toInt()
                )
                containerView.findViewById<RangeSeekBar>(R.id.filters_range_seek_bar)
                    .setLeftText(
                        minLoc.toInt().toString()
                    )
                containerView.findViewById<RangeSeekBar>(R.id.filters_range_seek_bar)
                    .setRightText(
                        maxLoc.toInt().toString()
                    )
            } else {
                // In float mode the bar moves in steps of 0.5 and the labels show the raw float,
                // e.g. "12.5".
                containerView.findViewById<RangeSeekBar>(R.id.filters_range_seek_bar).setRange(
                    minSer,
                    maxSer,
                    0.5f
                )
                containerView.findViewById<RangeSeekBar>(R.id.filters_range_seek_bar).setCurrentValues(
                    minLoc,
                    maxLoc
                )
                containerView.findViewById<RangeSeekBar>(R.id.filters_range_seek_bar)
                    .setLeftText(minLoc.toString())
                containerView.findViewById<RangeSeekBar>(R.id.filters_range_seek_bar)
                    .setRightText(maxLoc.toString())
            }

            // Clears any middle label the bar might show.
            containerView.findViewById<RangeSeekBar>(R.id.filters_range_seek_bar)
                .setCenterText("")

        }

        /**
         * Writes the values as float strings such as "5.0"; in integer mode the input type is
         * limited to whole numbers, which governs new typing but not the text set here.
         */
        private fun initTextValues(
            minLoc: Float,
            maxLoc: Float,
            isNotFloatValue: Boolean
        ) {
            containerView.findViewById<EditText>(R.id.filters_range_bar_from_edit_text).setText(minLoc.toString())
            if (isNotFloatValue) {
                containerView.findViewById<EditText>(R.id.filters_range_bar_from_edit_text).inputType =
                    InputType.TYPE_CLASS_NUMBER
            }

            containerView.findViewById<EditText>(R.id.filters_range_bar_to_edit_text).setText(maxLoc.toString())
            if (isNotFloatValue) {
                containerView.findViewById<EditText>(R.id.filters_range_bar_to_edit_text).inputType =
                    InputType.TYPE_CLASS_NUMBER
            }

        }

        /**
         * Runs when Done is pressed in one of the fields: it parses the text, clamps it into the
         * model, closes the keyboard and requests a full redraw of the row.
         */
        private fun checkMinMaxRanges(view: TextView, fromValue: Boolean) {

            // Empty or unparsable text becomes the neutral bound: 0 for the lower field, 1 for the
            // upper.
            val textValue = if (view.text.toString().isEmpty()) {
                if (fromValue) {
                    0.0f
                } else {
                    1.0f
                }
            } else {
                view.text.toString().toFloatOrNull() ?: if (fromValue) 0.0f else 1.0f
            }

            // Calls the adapter-level clamp, which writes the corrected value into the model.
            this@FiltersAdapter.checkMinMaxRanges(adapterPosition, textValue, fromValue)
            // Dropping focus and hiding the soft keyboard end the edit, so the redraw below can
            // replace the text without the user still typing in it.
            view.clearFocus()
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)

            // EDIT_TEXT_CALLBACK redraws both the text fields and the bar from the clamped model
            // values.
            try {
                notifyItemChanged(adapterPosition, Payloads.EDIT_TEXT_CALLBACK)
            } catch (e: IllegalStateException) {
                // the item can no longer be notified; ignored
            }

        }

        /**
         * Only IME_ACTION_DONE is handled and consumed (`true`); other actions return `false`, so
         * the system still handles them, e.g. moving focus on Next.
         */
        private fun setOnValueChangeListener(editText: EditText, fromValue: Boolean) {

            editText.setOnEditorActionListener { v, actionId, _ ->
                return@setOnEditorActionListener when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        checkMinMaxRanges(v, fromValue)
                        true
                    }
                    else -> false
                }
            }

        }

    }

    /**
     * Binds an on/off filter; the toggle writes its state into the model's `userValue` as soon as
     * it changes.
     */
    inner class SwitchViewHolder(view: View) : BaseViewHolder(view),
        LayoutContainer {

        init {
            containerView.findViewById<SwitchButton>(R.id.filters_switch)
                .setOnCheckedChangeListener { _, isChecked ->
                    (list[adapterPosition].values as SwitchFilter).userValue = isChecked
                }
        }

        /**
         * A null `disabled` counts as enabled and a null `userValue` as off.
         */
        override fun bind(pos: Int) {

            val filter = list[pos].values as SwitchFilter

            containerView.findViewById<TextView>(R.id.filters_switch_name).text = list[pos].name
            with(containerView.findViewById<SwitchButton>(R.id.filters_switch))
            {
                isEnabled = !(filter.disabled ?: false)
                isChecked = filter.userValue ?: false
            }

        }

    }

    /**
     * Shows a checkbox group as a nested list that can be collapsed to `minimalVisibleCount` rows.
     */
    inner class CheckBoxViewHolder(view: View) : BaseViewHolder(view),
        LayoutContainer {

        init {
            // The collapsed flag lives in the model, so it survives holder reuse; the full rebind
            // that follows redraws the list and the button label.
            containerView.findViewById<Button>(R.id.check_box_show_hide_button).setOnClickListener {
                with(list[adapterPosition].values as CheckBoxFilterList) {
                    this.shouldHideViews =
                        !this.shouldHideViews
                    notifyItemChanged(adapterPosition)
                }
            }
        }

        /**
         * A new child adapter is created on each bind, so the nested list always reflects the
         * model's current entries and collapse state.
         */
        override fun bind(pos: Int) {

            val filter = list[pos].values as CheckBoxFilterList

            containerView.findViewById<TextView>(R.id.filters_checkbox_section_name).text = list[pos].name

            with(containerView.findViewById<RecyclerView>(R.id.filters_checkbox_list)) {
                this.setVerticalLayoutManager()
                adapter = FiltersCheckBoxChildAdapter(filter.filter)
                (adapter as FiltersCheckBoxChildAdapter).run {
                    showOrHideViews(
                        filter.minimalVisibleCount,
                        filter.shouldHideViews
                    )
                }
            }

            // The show/hide row is only shown when there is something to hide: with 7 entries and
            // a minimum of 5 it is visible, with 5 entries it is gone.
            containerView.findViewById<RelativeLayout>(R.id.check_box_show_hide_layout)
                .visibility =
                if (filter.filter.size > filter.minimalVisibleCount) View.VISIBLE else View.GONE
            // The label says "show more" while collapsed and "hide" while expanded.
            containerView.findViewById<Button>(R.id.check_box_show_hide_button)
                .text =
                containerView.findViewById<Button>(R.id.check_box_show_hide_button).context.getString(
                    if (filter.shouldHideViews) R.string.filters_show_more
                    else R.string.filters_hide
                )


        }

    }

    /**
     * Same collapsible pattern as the checkbox section, backed by a radio group model.
     */
    inner class RadioButtonViewHolder(view: View) : BaseViewHolder(view),
        LayoutContainer {

        init {
            // Toggles the model's collapsed flag, then rebinds the row so the child list and the
            // label follow it.
            containerView.findViewById<Button>(R.id.radio_button_show_hide_button).setOnClickListener {
                with(list[adapterPosition].values as RadioButtonFilterList) {
                    this.shouldHideViews =
                        !this.shouldHideViews
                    notifyItemChanged(adapterPosition)
                }
            }
        }

        /**
         * Builds a fresh radio child adapter per bind from the model's entries.
         */
        override fun bind(pos: Int) {

            val filter = (list[pos].values as RadioButtonFilterList)

            containerView.findViewById<TextView>(R.id.filters_radio_button_name).text = list[pos].name

            with(containerView.findViewById<RecyclerView>(R.id.filters_radio_button_list)) {
                this.setVerticalLayoutManager()
                adapter = FiltersRadioButtonChildAdapter(filter.filter)
                (adapter as FiltersRadioButtonChildAdapter).run {
                    showOrHideViews(
                        filter.minimalVisibleCount,
                        filter.shouldHideViews
                    )
                }
            }

            containerView.findViewById<RelativeLayout>(R.id.check_box_show_hide_layout)
                .visibility =
                if (filter.filter.size > filter.minimalVisibleCount) View.VISIBLE else View.GONE
            // Label choice mirrors the checkbox section: "show more" when collapsed.
            containerView.findViewById<Button>(R.id.radio_button_show_hide_button)
                .text =
                containerView.findViewById<Button>(R.id.radio_button_show_hide_button).context.getString(
                    if (filter.shouldHideViews) R.string.filters_show_more
                    else R.string.filters_hide
                )


        }

    }

    /**
     * Six sort buttons (rating, name and price, each down and up) of which at most one is active;
     * the active one is stored in the SortFilter model.
     */
    inner class SortViewHolder(view: View) : BaseViewHolder(view), LayoutContainer {

        /**
         * Active buttons get the blue stroke with white text; inactive ones the gray stroke with
         * the normal text color.
         */
        private fun setBackground(button: Button, isChecked: Boolean) {

            button.setBackgroundResource(
                if (isChecked) {
                    R.drawable.button_stroke_blue_ripple
                } else {
                    R.drawable.button_stroke_gray_white_ripple
                }
            )

            button.setTextColor(
                ContextCompat.getColor(
                    button.context,
                    if (isChecked) {
                        R.color.colorWhite
                    } else {
                        R.color.colorTextViewNormal
                    }
                )
            )

        }

        /**
         * Makes the pressed button the only active one, or turns sorting off if it was already
         * active. Example: price-up is on and the user taps price-up, so `buttonValue` is true,
         * everything is cleared and nothing is set again; tapping name-down instead clears
         * price-up and sets name-down.
         */
        private fun setClick(button: View, pos: Int) {

            try {

                // The whole body sits in a catch-all, so a bad position, a wrong model type or a
                // notify during layout leaves the row unchanged instead of crashing.
                val filter = list[pos].values as SortFilter
                val buttonId = button.id

                // current value of the pressed button
                val buttonValue = when (buttonId) {
                    // Reads the pressed button's state before `clearAll` wipes it, because that
                    // old value decides whether to switch it on.
                    containerView.findViewById<Button>(R.id.rating_down_button).id -> filter.rating.valueDown
                    containerView.findViewById<Button>(R.id.rating_up_button).id -> filter.rating.valueUp
                    containerView.findViewById<Button>(R.id.name_down_button).id -> filter.name.valueDown
                    containerView.findViewById<Button>(R.id.name_up_button).id -> filter.name.valueUp
                    containerView.findViewById<Button>(R.id.price_down_button).id -> filter.price.valueDown
                    containerView.findViewById<Button>(R.id.price_up_button).id -> filter.price.valueUp
                    else -> false
                }

                //reset all buttons
                filter.clearAll()

                // Matches ids again after clearing; an id outside the six leaves every direction
                // cleared.
                when (buttonId) {
                    containerView.findViewById<Button>(R.id.rating_down_button).id -> if (!buttonValue) filter.rating.setDown()
                    containerView.findViewById<Button>(R.id.rating_up_button).id -> if (!buttonValue) filter.rating.setUp()
                    containerView.findViewById<Button>(R.id.name_down_button).id -> if (!buttonValue) filter.name.setDown()
                    containerView.findViewById<Button>(R.id.name_up_button).id -> if (!buttonValue) filter.name.setUp()
                    containerView.findViewById<Button>(R.id.price_down_button).id -> if (!buttonValue) filter.price.setDown()
                    containerView.findViewById<Button>(R.id.price_up_button).id -> if (!buttonValue) filter.price.setUp()
                    else -> Unit
                }
                // The payload bind repaints all six buttons from the model, whatever the payload
                // is.
                notifyItemChanged(pos, Payloads.SORT_CALLBACK)
            } catch (ignored: Exception) {
                // the item can no longer be updated; ignored
            }

        }

        /**
         * Every button shares `setClick`; the position is read at click time, so it stays right
         * after the row moves.
         */
        init {

            containerView.findViewById<Button>(R.id.rating_down_button)
                .setOnClickListener { button -> setClick(button, adapterPosition) }
            containerView.findViewById<Button>(R.id.rating_up_button)
                .setOnClickListener { button -> setClick(button, adapterPosition) }
            containerView.findViewById<Button>(R.id.name_down_button)
                .setOnClickListener { button -> setClick(button, adapterPosition) }
            containerView.findViewById<Button>(R.id.name_up_button)
                .setOnClickListener { button -> setClick(button, adapterPosition) }
            containerView.findViewById<Button>(R.id.price_down_button)
                .setOnClickListener { button -> setClick(button, adapterPosition) }
            containerView.findViewById<Button>(R.id.price_up_button)
                .setOnClickListener { button -> setClick(button, adapterPosition) }

        }

        /**
         * All painting is in the payload overload.
         */
        override fun bind(pos: Int) {

        }

        /**
         * Repaints each button from the model, ignoring the payload contents.
         */
        override fun bind(pos: Int, payloads: MutableList<Any>) {

            val filter = list[pos].values as SortFilter

            setBackground(
                containerView.findViewById<Button>(R.id.rating_down_button),
                filter.rating.valueDown
            )
            setBackground(
                containerView.findViewById<Button>(R.id.rating_up_button),
                filter.rating.valueUp
            )
            setBackground(
                containerView.findViewById(R.id.name_down_button),
                filter.name.valueDown
            )
            setBackground(
                containerView.findViewById(R.id.name_up_button),
                filter.name.valueUp
            )
            setBackground(
                containerView.findViewById(R.id.price_down_button),
                filter.price.valueDown
            )
            setBackground(
                containerView.findViewById(R.id.price_up_button),
                filter.price.valueUp
            )

        }

    }

    /**
     * Builds the map of filter values to send, with only entries that `compare*` reports as
     * differing from their server state. Keys are control names, with "" for null names; any
     * repeated key keeps the value put last.
     */
    fun getChangedValues(): HashMap<String, Any> {

        // An empty map is returned when nothing differs or the list is empty.
        val resultMap = hashMapOf<String, Any>()

        // Range models are clamped here too, because text typed without pressing Done is stored
        // unclamped by the TextWatchers.
        list.forEachIndexed { i: Int, filterItem: UiFiltersItem ->
            when (val filter = filterItem.values) {

                is RangeBarFilter -> {

                    // Lower bound first, so the upper-bound check below compares against an
                    // already clamped `userMin`.
                    checkMinMaxRanges(
                        i,
                        filter.userMin ?: 0.0f,
                        true
                    )

                    checkMinMaxRanges(
                        i,
                        filter.userMax ?: 1.0f,
                        false
                    )

                    // Range values are sent as whole numbers: `roundToInt` turns 12.5 into 13 and
                    // 12.4 into 12.
                    if (!filter.compareMin()) {
                        resultMap.put(
                            filter.min?.controlName ?: "",
                            filter.userMin?.roundToInt() ?: 0
                        )
                    }

                    // A null `userMax` is sent as 1, matching the default upper bound used
                    // elsewhere.
                    if (!filter.compareMax()) {
                        resultMap.put(
                            filter.max?.controlName ?: "",
                            filter.userMax?.roundToInt() ?: 1
                        )
                    }

                }

                is SwitchFilter -> {

                    // The value put is the model's `value`, not `userValue`.
                    if (!filter.compareValue()) {
                        resultMap.put(
                            filter.controlName ?: "",
                            filter.value ?: false
                        )
                    }
                }

                is CheckBoxFilterList -> {

                    // Each checkbox child is checked on its own, so one group can add several
                    // keys.
                    filter.filter.forEach {
                        if (!it.compareValue()) {
                            resultMap.put(
                                it.controlName ?: "",
                                it.value ?: false
                            )
                        }
                    }

                }

                is RadioButtonFilterList -> {

                    filter.filter.forEach {
                        if (!it.compareValue()) {
                            resultMap.put(
                                it.controlName ?: "",
                                it.value ?: false
                            )
                        }
                    }

                }

                is SortFilter -> {

                    // Sort is only sent when a direction is selected, keyed by the filter's own
                    // `controlName`.
                    if (filter.getSelected().isNotEmpty()) {
                        resultMap.put(
                            filter.controlName,
                            filter.getSelected()
                        )
                    }

                }

            }

        }

        return resultMap

    }

    /**
     * Clamps one typed bound into the model for a range filter; any other model type is left
     * untouched. The lower bound is kept within the server minimum and the current upper value,
     * and the upper bound within the current lower value and the server maximum.
     */
    private fun checkMinMaxRanges(pos: Int, textValue: Float, fromValue: Boolean) {

        when (val values = list[pos].values) {

            is RangeBarFilter -> {

                // Null user values fall back to 0 and 1, and null server bounds likewise, matching
                // the holder's defaults.
                val filterMinLoc = values.userMin ?: 0.0f
                val filterMaxLoc = values.userMax ?: 1.0f

                val filterMinSer = values.min?.value?.toFloat() ?: 0.0f
                val filterMaxSer = values.max?.value?.toFloat() ?: 1.0f

                if (fromValue) {

                    when {

                        // Lower bound below the server minimum snaps up to it: with a server range
                        // of 10–100, typing 3 stores 10.
                        textValue < filterMinSer -> values.userMin = filterMinSer

                        // A lower bound above the current upper value is pushed one unit below it.
                        // Only this case and the one above are checked, so a lower value above the
                        // server maximum but not above `userMax` is stored as typed.
                        textValue > filterMaxLoc -> {

                            // This branch runs when the current upper value is still inside the
                            // server range.
                            if (filterMaxLoc >= filterMinSer) {

                                // Example: range 0–100, upper 50, typed 70, so the lower bound
                                // becomes 49.
                                val coerceMin = (filterMaxLoc - 1)
                                // If one below would leave the server range, e.g. upper 0 with
                                // minimum 0 giving -1, the lower bound equals the upper one
                                // instead.
                                if (coerceMin >= filterMinSer) {
                                    values.userMin = coerceMin
                                } else {
                                    values.userMin = filterMaxLoc
                                }


                            } else {

                                // If the upper value is itself below the server minimum, there is
                                // no sensible limit, so the typed value is kept.
                                values.userMin = textValue

                            }

                        }
                        else -> values.userMin = textValue

                    }

                } else {

                    // The upper bound is checked against the current lower value first, then
                    // against the server maximum.
                    when {

                        // An upper bound below the lower value is pushed one unit above it: lower
                        // 30, typed 10, so it becomes 31.
                        textValue < filterMinLoc -> {

                            // When one above would pass the server maximum, e.g. lower 100 with
                            // maximum 100, the upper bound equals the lower one.
                            val coerceMax = (filterMinLoc + 1)
                            if (coerceMax <= filterMaxSer) {
                                values.userMax = coerceMax
                            } else {
                                values.userMax = filterMinLoc
                            }
                        }

                        // Upper bound above the server maximum snaps down to it.
                        textValue > filterMaxSer -> values.userMax = filterMaxSer

                        else -> values.userMax = textValue

                    }

                }

            }

        }

    }

    /**
     * Tags for partial redraws so the payload binds can choose how much of a row to refresh.
     */
    enum class Payloads {

        /**
         * From seek bar drags: refresh the text fields only and leave the bar alone.
         */
        RANGE_CALLBACK,
        /**
         * From Done in a text field: refresh the text fields and reset the bar to the clamped
         * values.
         */
        EDIT_TEXT_CALLBACK,
        /**
         * From sort buttons: repaint the six buttons.
         */
        SORT_CALLBACK

    }

    /**
     * Restores every model's user state to its server-given state: range bounds to the server min
     * and max (0 and 1 when missing), switches and list entries to their initial selection (false
     * when null), and sort to no selection.
     */
    fun resetAllFilters() {
        list.forEach {

            when (val values = it.values) {

                is RangeBarFilter -> {
                    values.userMin = values.min?.value?.toFloat() ?: 0.0f
                    values.userMax = values.max?.value?.toFloat() ?: 1.0f
                }

                is SwitchFilter -> {
                    // Uses `select` as the switch's initial state, defaulting to off.
                    values.userValue = values.select ?: false
                }

                is CheckBoxFilterList -> {
                    // Resets each checkbox entry to its `checkhed` flag, defaulting to unchecked.
                    values.filter.forEach { values2 ->
                        values2.userValue = values2.checkhed ?: false
                    }
                }

                is RadioButtonFilterList -> {
                    values.filter.forEach { values2 ->
                        values2.userValue = values2.checkhed ?: false
                    }
                }

                is SortFilter -> {
                   values.clearAll()
                }

            }

        }

        // A full redraw without payloads, so range rows reset both their text fields and their
        // bars from the new values.
        notifyDataSetChanged()

    }
}
