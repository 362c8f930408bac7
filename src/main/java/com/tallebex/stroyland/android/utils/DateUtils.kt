/*
 * Turns date strings into a Calendar or a dd.MM.yyyy string, formats calendars for display, and
 * shows a date-picker dialog. Parsing tries the year-month-day request format first and then the
 * dotted UI format, and falls back to the current moment when neither matches. All the methods
 * share the formatter fields below, and every formatter uses the Russian locale. The dialog hands
 * the picked date and the dialog itself back to the caller.
 */
package com.tallebex.stroyland.android.utils

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.DatePicker
import android.widget.TextView
import com.tallebex.stroyland.android.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * Year-month-day order with hyphens, the first form tried on input.
     */
    private val requestDateFormat = SimpleDateFormat("yyyy-MM-dd", getRussianLocale())
    private val dateFormatMonthFull = SimpleDateFormat("dd MMMM yyyy", getRussianLocale())
    private val uiDateFormat = SimpleDateFormat("dd.MM.yyyy", getRussianLocale())
    private val uiDateFormatMonthFull = SimpleDateFormat("dd MMMM yyyy", getRussianLocale())
    private val uiTimeFormat = SimpleDateFormat("H:mm", getRussianLocale())

    /**
     * SimpleDateFormat.parse(String) reads from the start of the text and ignores trailing
     * characters, so a request-format prefix wins over the UI form. Text matching neither form
     * yields a Calendar set to now, with no error.
     */
    fun parseToCalendar(date: String): Calendar {
        var usedDate = Date()
        try {
            usedDate = requestDateFormat.parse(date)
        } catch (parseException: ParseException) {
            try {
                usedDate = uiDateFormat.parse(date)
            } catch (dateParseException: ParseException) {
                // Unparseable input falls back to the current date
            }
        }
        // A Calendar made with the Russian locale takes that locale's first day of the week.
        val calendar = Calendar.getInstance(getRussianLocale())
        calendar.time = usedDate
        return calendar
    }

    /**
     * Turns either accepted input form into dd.MM.yyyy. Input already in that form comes back
     * reformatted, and text neither parser reads comes back as today's date.
     */
    fun normalizeDate(date: String): String {
        var usedDate = Date()
        try {
            usedDate = requestDateFormat.parse(date)
        } catch (parseException: ParseException) {
            try {
                usedDate = uiDateFormat.parse(date)
            } catch (dateParseException: ParseException) {
                // Unparseable input falls back to the current date
            }
        }
        return uiDateFormat.format(usedDate)
    }

    fun formatShortDate(calendar: Calendar): String {
        return try {
            uiDateFormat.format(calendar.time)
        } catch (parseException: ParseException) {
            ""
        }
    }

    /**
     * Spells out the full month name from the Russian locale between the day and the year.
     */
    fun formatLongDate(calendar: Calendar): String {
        return try {
            uiDateFormatMonthFull.format(calendar.time)
        } catch (parseException: ParseException) {
            ""
        }
    }

    /**
     * minDate and maxDate are epoch milliseconds. The cancel button dismisses the dialog itself,
     * but the OK button does not, so onDateSelected must dismiss the dialog it receives.
     */
    fun showDatePicker(
        minDate: Long,
        maxDate: Long,
        activity: Activity,
        calendar: Calendar?,
        onDateSelected: (Calendar, Dialog) -> Unit
    ) {
        val dialog = Dialog(activity, R.style.DatePickerDialogTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_date_picker)

        val datePicker = dialog.findViewById(R.id.datePicker) as DatePicker
        val cancelText = dialog.findViewById(R.id.cancel_layout) as TextView
        val okText = dialog.findViewById(R.id.ok_layout) as TextView
        // Button labels are upper-cased with the device locale, not the Russian one.
        okText.text = activity.resources.getString(R.string.ok).uppercase(Locale.getDefault())
        cancelText.text =
            activity.resources.getString(R.string.cancel).uppercase(Locale.getDefault())
        cancelText.setOnClickListener { dialog.dismiss() }
        datePicker.minDate = minDate
        datePicker.maxDate = maxDate
        // With a null calendar the picker keeps its own starting date.
        calendar?.let { calendarNotNull ->
            datePicker.updateDate(
                calendarNotNull.get(Calendar.YEAR),
                calendarNotNull.get(Calendar.MONTH),
                calendarNotNull.get(Calendar.DAY_OF_MONTH)
            )
        }
        okText.setOnClickListener {
            // A fresh default-locale Calendar keeps the current time of day, and only the year,
            // zero-based month and day come from the picker.
            val chosenDate = Calendar.getInstance()
            chosenDate.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
            onDateSelected(chosenDate, dialog)
        }
        dialog.show()
    }
}
