/*
 * Converts date strings between a request form (yyyy-MM-dd) and a UI form (dd.MM.yyyy), converts
 * H:mm times, and shows a date picker dialog. Each string parser tries the request form first,
 * then the UI form, and falls back to the current moment when both fail, so bad input quietly
 * becomes today. show bounds the picker and preselects a date. On confirm it hands the picked date
 * and the dialog to the callback, which must dismiss the dialog itself.
 */
package com.tallebex.stroyland.android.utils

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.DatePicker
import android.widget.TextView

import com.tallebex.stroyland.android.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DatePickerDialog {

    private val locale = getRussianLocale()

    /**
     * The formats are built lazily, once the patterns below are set. These
     * SimpleDateFormat instances are shared and the class is not thread-safe, so use them from one
     * thread at a time.
     */
    private val requestDateFormat by lazy { SimpleDateFormat(requestDatePattern, locale) }
    private val uiDateFormat by lazy { SimpleDateFormat(uiDatePattern, locale) }
    private val timeFormat by lazy { SimpleDateFormat(timePattern, locale) }

    private const val requestDatePattern = "yyyy-MM-dd"
    private const val uiDatePattern = "dd.MM.yyyy"
    private const val timePattern = "H:mm"

    /**
     * Only the date is parsed and normalised to the request form; the time is appended as given,
     * plus ":00". For example, time 9:30 yields "<date> 9:30:00".
     */
    fun getDateWithTime(date: String, time: String) =
        "${getRequestDate(date)} $time:00"

    fun getCalendarFromTimeString(time: String): Calendar =
        Calendar.getInstance(locale).also {
            it.time = try {
                // A parsed time keeps only the hour and minute on the epoch day. The fallback
                // keeps today's full date and time instead.
                timeFormat.parse(time)
            } catch (e: ParseException) {
                Date()
            }
        }

    fun getTimeStringFromCalendar(calendar: Calendar) =
        try {
            timeFormat.format(calendar.time)
        } catch (e: ParseException) {
            ""
        }

    fun getCalendarFromString(date: String): Calendar =
        Calendar.getInstance(locale).also {
            it.time = try {
                // A UI-form string fails here at the first '.' where '-' is expected, so it falls
                // through to uiDateFormat.
                requestDateFormat.parse(date)
            } catch (e: ParseException) {
                try {
                    uiDateFormat.parse(date)
                } catch (e: ParseException) {
                    Date()
                }
            }
        }

    fun getRequestDate(calendar: Calendar) =
        try {
            requestDateFormat.format(calendar.time)
        } catch (e: ParseException) {
            ""
        }

    fun getUiDate(calendar: Calendar) =
        try {
            uiDateFormat.format(calendar.time)
        } catch (e: ParseException) {
            ""
        }

    /**
     * Accepts either form and returns the request form. Unparseable text yields today's date in
     * the request form.
     */
    fun getRequestDate(date: String) =
        date.let {
            val parsedDate = try {
                requestDateFormat.parse(it)
            } catch (e: ParseException) {
                try {
                    uiDateFormat.parse(it)
                } catch (e: ParseException) {
                    Date()
                }
            }
            requestDateFormat.format(parsedDate)
        }

    /**
     * Mirrors getRequestDate(String) but outputs the UI form.
     */
    fun getUiDate(date: String) =
        date.let {
            val parsedDate = try {
                requestDateFormat.parse(date)
            } catch (e: ParseException) {
                try {
                    uiDateFormat.parse(date)
                } catch (e: ParseException) {
                    Date()
                }
            }
            uiDateFormat.format(parsedDate)
        }

    fun show(
        minDateMillis: Long,
        maxDateMillis: Long,
        activity: Activity,
        currentDateCalendar: Calendar? = null,
        onDateSelected: (Calendar, Dialog) -> Unit
    ) {
        val dialog =
            Dialog(activity, R.style.DatePickerDialogTheme).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.fragment_date_picker)
            }

        val datePicker = dialog.findViewById<View>(R.id.datePicker) as DatePicker
        val cancelText = dialog.findViewById<View>(R.id.cancel_layout) as TextView
        val confirmText = dialog.findViewById<View>(R.id.ok_layout) as TextView

        // Cancel only dismisses; onDateSelected is not called.
        cancelText.setOnClickListener { dialog.dismiss() }

        datePicker.minDate = minDateMillis
        datePicker.maxDate = maxDateMillis

        // Without a calendar the picker keeps its default date.
        currentDateCalendar?.let {
            datePicker.updateDate(
                it.get(Calendar.YEAR),
                it.get(Calendar.MONTH),
                it.get(Calendar.DAY_OF_MONTH)
            )
        }

        confirmText.setOnClickListener {
            // The new Calendar uses the default locale and keeps the current time of day; only the
            // year, month and day are replaced. DatePicker months are 0-based, like
            // Calendar.MONTH, so they copy over directly.
            onDateSelected(
                Calendar.getInstance().apply {
                    set(Calendar.YEAR, datePicker.year)
                    set(Calendar.MONTH, datePicker.month)
                    set(Calendar.DAY_OF_MONTH, datePicker.dayOfMonth)
                },
                dialog
            )
        }
        dialog.show()
    }
}
