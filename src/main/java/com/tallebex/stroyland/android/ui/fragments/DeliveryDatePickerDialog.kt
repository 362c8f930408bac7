/*
 * Dialog fragment for picking a delivery day on a CalendarView whose bounds come from a
 * DeliveryDatePickerDTO. The chosen day is shown as text and passed back when OK is pressed. The
 * static show puts the DTO and an optional date into arguments and sets the callback before
 * showing the dialog. onCreateDialog binds the lateinit views first and only then runs
 * setupDatePicker, which writes to them. findCurrentOrOldSelectedDate sets the bounds and the
 * start day, and its Calendar is then changed by the date listener and handed out by the OK
 * button.
 */
package com.tallebex.stroyland.android.ui.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CalendarView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ext.styleDialog
import com.tallebex.stroyland.android.ui.models.ui.DeliveryDatePickerDTO
import com.tallebex.stroyland.android.utils.DateUtils
import com.tallebex.stroyland.android.views.ButtonView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

private const val dataPattern = "dd MMMM, EE"

class DeliveryDatePickerDialog : DialogFragment() {

    /**
     * Set only by show and not stored in arguments, so a dialog recreated by the framework keeps
     * this no-op.
     */
    private var okPressedCallback: (Calendar, String) -> Unit = { _, _ -> }

    private fun findCurrentOrOldSelectedDate(deliveryDatePickerDTO: DeliveryDatePickerDTO): Calendar {
        val now = Calendar.getInstance()
        val nowDayOfMonth = now[Calendar.DAY_OF_MONTH]

        // Example: customDayShift 2 and customDayInterval 5 give minDate = today+3, then 4 more
        // days give maxDate = today+7, a window of 5 days counting both ends.
        now.add(Calendar.DAY_OF_MONTH, deliveryDatePickerDTO.customDayShift.toInt() + 1)
        val minDate = now.timeInMillis

        now.add(Calendar.DAY_OF_MONTH, deliveryDatePickerDTO.customDayInterval.toInt() - 1)
        val maxDate = now.timeInMillis
        calendarView.minDate = minDate
        calendarView.maxDate = maxDate

        // Falls back to today when no date was passed.
        val deliveryDate =
            (arguments?.getSerializable(DELIVERY_CURRENT_DATE) ?: Calendar.getInstance()) as Calendar

        // Here this serves only as a fresh Calendar instance; both branches below overwrite its
        // time.
        val selectedDate = DateUtils.parseToCalendar(DateUtils.formatLongDate(now))
        // A passed date is kept only when its day of month differs from today's. Otherwise the
        // selection starts at minDate. Example with today the 10th and shift 0: a passed 12th is
        // kept, while a passed 10th becomes the 11th.
        if (arguments?.getSerializable(DELIVERY_CURRENT_DATE) != null && nowDayOfMonth != deliveryDate[Calendar.DAY_OF_MONTH]) {
            calendarView.date = deliveryDate.time.time
            selectedDate.time = deliveryDate.time
        } else {
            selectedDate.timeInMillis = minDate
            calendarView.date = selectedDate.time.time
        }
        return selectedDate
    }

    private lateinit var dialogButtonOk: ButtonView
    private lateinit var calendarView: CalendarView
    private lateinit var currentData: TextView

    private fun setupDatePicker() {
        val deliveryDatePickerDTO =
            arguments?.getParcelable<DeliveryDatePickerDTO>(DELIVERY_DTO_KEY)
        // Without the DTO the calendar keeps its default bounds and the OK button gets no
        // listener, but the dialog still opens.
        if (deliveryDatePickerDTO == null) {
            timber.log.Timber.e("Не переданы данные в DeliveryDateFragment")
            return
        }
        val dateFormat = SimpleDateFormat(dataPattern, Locale.getDefault())

        // The listener below and the OK click both use this one Calendar instance.
        val now = findCurrentOrOldSelectedDate(deliveryDatePickerDTO)

        currentData.text = dateFormat.format(now.time)

        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            now[year, month] = dayOfMonth
            currentData.text = dateFormat.format(now.time)
        }

        dialogButtonOk.setOnClickListener {
            // The callback receives the same Calendar instance the listener mutates, along with
            // its long-date string.
            okPressedCallback(
                now,
                DateUtils.formatLongDate(now)
            )
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val customView = View.inflate(requireContext(), R.layout.dialog_date_picker, null)
        dialogButtonOk = customView.findViewById(R.id.btn_apply)
        calendarView = customView.findViewById(R.id.calendar_view)
        currentData = customView.findViewById(R.id.current_data)

        dialogButtonOk.setText(resources.getString(R.string.apply))
        // Must run after the three views are bound above, because it writes to them.
        setupDatePicker()

        return AlertDialog.Builder(requireContext()).apply {
            setView(customView)
        }.create()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes = attributes?.apply {
                // Darkens what lies behind the dialog to 70% dim.
                dimAmount = 0.7f
            }
        }

        styleDialog()
    }

    companion object {
        @JvmStatic
        fun show(
            manager: FragmentManager,
            deliveryDatePickerDTO: DeliveryDatePickerDTO,
            date: Calendar?,
            okPressedCallback: (Calendar, String) -> Unit
        ) {
            // A null date is stored as null, which makes findCurrentOrOldSelectedDate start at
            // minDate.
            val bundle = Bundle().apply {
                putParcelable(DELIVERY_DTO_KEY, deliveryDatePickerDTO)
                putSerializable(DELIVERY_CURRENT_DATE, date)
            }

            DeliveryDatePickerDialog().apply {
                this.okPressedCallback = okPressedCallback
                arguments = bundle
            }.show(manager, DeliveryDatePickerDialog::class.java.simpleName)
        }

        /**
         * show and setupDatePicker must use these same keys to write and read the arguments.
         */
        private const val DELIVERY_DTO_KEY = "MAX_DAYS_COUNTS_KEYS"
        private const val DELIVERY_CURRENT_DATE = "CURRENT_DATE"
    }
}
