package com.dalrania.android.utils

import android.content.Context
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager

import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog
import com.dalrania.android.R

import org.joda.time.DateTime

import unnamed.DatePickerListener

/**
 * Helper class for the [DatePickerListener], provides functionality for displaying a [CalendarDatePickerDialog]
 * to the current activity and returning the values back up to the caller in a nice [DateTime] format.
 */
class CalendarDatePickerHelper @JvmOverloads constructor(calendarDatePickerDialog: CalendarDatePickerDialog,
                               private val calendarPicker: DatePickerListener,
                               private val context: Context,
                               private val dateUtils: DateUtils,
                               initialDate: DateTime,
                               fm: FragmentManager,
                               // If true, it will show the beginDate error, if false it will show the endDate error when necessary.
                               // Yes, the naming of the start and end dates is confusing.
                               private val isStartDate: Boolean = false,
                               @StringRes private val startDateErrorId: Int = R.string.date_picker_begin_date_error)
    : CalendarDatePickerDialog.OnDateSetListener {
    init {
        // The dialog counts months from 0 and Joda counts them from 1, so month 3 is passed as 2.
        calendarDatePickerDialog.initialize(this, initialDate.year, initialDate.monthOfYear - 1,
                initialDate.dayOfMonth)
        // The dialog is shown as soon as the helper is constructed. The result arrives later
        // through onDateSet.
        calendarDatePickerDialog.show(fm, FragmentTag.DATE_PICKER.tag)
    }

    override fun onDateSet(calendarDatePickerDialog: CalendarDatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // This converts the dialog's 0-based month back to Joda's 1-based month. The time is set
        // to midnight.
        val selectedDate = DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0)
        val selectedDateString = dateUtils.print("MMM dd, yyyy", selectedDate)
        val currentDate = DateTime()

        if (isStartDate) {
            // Both sides are compared as LocalDate, so today's date passes whatever the time. Only
            // earlier days show the error.
            if (selectedDate.toLocalDate().isBefore(currentDate.toLocalDate())) {
                // A rejected date shows a toast and never reaches the listener.
                Toast.makeText(context, context.getString(startDateErrorId), Toast.LENGTH_SHORT).show()
            } else {
                calendarPicker.onDateChanged(selectedDateString, selectedDate)
            }
        } else {
            if (selectedDate.toLocalDate().isBefore(currentDate.toLocalDate())) {
                Toast.makeText(context, context.getString(R.string.date_picker_end_date_error), Toast.LENGTH_SHORT).show()
            } else {
                calendarPicker.onDateChanged(selectedDateString, selectedDate)
            }
        }
    }
}
