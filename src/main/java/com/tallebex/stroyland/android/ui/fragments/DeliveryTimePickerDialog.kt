/*
 * Shows a dialog where the user picks a delivery time from fixed half-hour slots and returns the
 * chosen string through a callback. The companion show() puts the initial time into the fragment
 * arguments and stores the callback in a field. onCreateDialog inflates the layout, wires the OK
 * button and sets up the picker, which preselects the slot that matches the argument. While the
 * wheel turns, controlNumberPicker keeps the time field in step with the allowed slots, and OK
 * passes that field to the callback before dismissing.
 */
package com.tallebex.stroyland.android.ui.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ext.styleDialog
import com.tallebex.stroyland.android.views.ButtonView
import com.shawnlin.numberpicker.NumberPicker

class DeliveryTimePickerDialog : DialogFragment() {

    private lateinit var dialogButtonOk: ButtonView
    private lateinit var timePicker: NumberPicker

    /**
     * Defaults to a no-op, so the OK handler can invoke it without a null check when no callback
     * was set.
     */
    private var okPressedCallback: Function1<String, Unit> = { _ -> }

    /**
     * Holds the currently chosen slot; setupTimePicker assigns it before the dialog is built,
     * because reading an unassigned lateinit throws.
     */
    lateinit var time: String

    // The first two and the last two slots cannot be picked: the picker snaps back to the previous value
    private fun controlNumberPicker(oldVal: Int, newVal: Int) {
        when {
            // With 25 slots the bound is 22, so indices 23 and 24 (20:30, 21:00) are rejected and
            // index 0 and 1 below; in both rejected branches time keeps its previous value.
            newVal > getTimePeriod().size - 3 -> {
                timePicker.value = oldVal
                getTimePeriod()[oldVal]
            }

            newVal < 2 -> {
                timePicker.value = oldVal
                getTimePeriod()[oldVal]
            }

            else -> {
                time = getTimePeriod()[newVal]
            }
        }
    }

    private fun editTimePicker() {
        val timeString = getArgument()
        val timePeriod = getTimePeriod()
        // indexOf gives -1 when the argument is empty or not in the list, for example "08:00".
        val correctTimeValueIndex = timePeriod.indexOf(timeString)
        timePicker.minValue = 0
        // Range 0..24 matches the list, so each picker index maps to exactly one label.
        timePicker.maxValue = timePeriod.size - 1

        val valuesToDisplay = timePeriod.toTypedArray()
        timePicker.displayedValues = valuesToDisplay

        if (correctTimeValueIndex == -1) {
            // Falls back to index 2, which is 10:00, the first slot controlNumberPicker accepts.
            timePicker.value = 2
        } else {
            timePicker.value = correctTimeValueIndex
        }
    }

    /**
     * Logs an error and returns an empty string when no time was put in the arguments, which sends
     * editTimePicker to its fallback slot.
     */
    private fun getArgument(): String {
        return arguments?.getString(TIME_STRING_KEY)
            ?: run {
                timber.log.Timber.e("Не передано значение времени")
                ""
            }
    }

    /**
     * Builds a new list on each call; positions here are the picker values, so the list size
     * drives the bounds in controlNumberPicker.
     */
    private fun getTimePeriod(): MutableList<String> {
        return mutableListOf(
            "09:00",
            "09:30",
            "10:00",
            "10:30",
            "11:00",
            "11:30",
            "12:00",
            "12:30",
            "13:00",
            "13:30",
            "14:00",
            "14:30",
            "15:00",
            "15:30",
            "16:00",
            "16:30",
            "17:00",
            "17:30",
            "18:00",
            "18:30",
            "19:00",
            "19:30",
            "20:00",
            "20:30",
            "21:00"
        )
    }

    private fun setTypeface() {
        // context is null only when the fragment is detached, and then typeface is null too.
        val typeface = context?.let { ResourcesCompat.getFont(it, R.font.helveticaneuecyr_roman) }
        timePicker.setTypeface(typeface)
        timePicker.setSelectedTypeface(typeface)
    }

    private fun setupTimePicker() {
        setTypeface()
        editTimePicker()
        val timePeriod = getTimePeriod()
        // Seeds time from the preselected slot so OK returns a value even if the wheel is never
        // moved.
        time = timePeriod[timePicker.value]
        timePicker.setOnValueChangedListener { _, oldVal: Int, newVal: Int ->
            controlNumberPicker(oldVal, newVal)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val picker = View.inflate(requireContext(), R.layout.dialog_time_picker, null)
        dialogButtonOk = picker.findViewById(R.id.button_apply)
        timePicker = picker.findViewById(R.id.time_picker)

        "${resources.getString(R.string.apply)}".also { dialogButtonOk.setText(it) }
        "${resources.getString(R.string.apply)}".also { dialogButtonOk.setText(it) }
        dialogButtonOk.setOnClickListener {
            okPressedCallback.invoke(time)
            dismiss()
        }

        setupTimePicker()

        builder.setView(picker)
        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.apply {
            // Writing the modified attributes back makes the window apply the 0.7 dim.
            dimAmount = 0.7f
            dialog?.window?.attributes = this
        }
        styleDialog()
    }

    companion object {
        private const val TIME_STRING_KEY = "TIME_STRING_KEY"

        @JvmStatic
        fun show(
            manager: FragmentManager,
            timeString: String,
            okPressedCallback: Function1<String, Unit>
        ) {
            val arg = Bundle().apply {
                putString(TIME_STRING_KEY, timeString)
            }
            // The callback lives only in this instance's field, while the initial time travels in
            // the arguments bundle.
            val dialog = DeliveryTimePickerDialog().apply {
                this.okPressedCallback = okPressedCallback
                arguments = arg
            }
            // Uses the class's simple name as the fragment tag.
            dialog.show(manager, DeliveryTimePickerDialog::class.java.simpleName)
        }
    }

}
