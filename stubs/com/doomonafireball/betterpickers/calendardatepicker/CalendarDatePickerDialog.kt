// Stand-in for betterpickers' CalendarDatePickerDialog (com.doomonafireball.betterpickers), which no registry
// reachable here serves. It keeps only what the app calls: a dialog that picks a date and hands it to its listener.
package com.doomonafireball.betterpickers.calendardatepicker

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** A dialog fragment that lets the user pick a date; the month is counted from 0, as in [java.util.Calendar]. */
open class CalendarDatePickerDialog : DialogFragment() {

    fun interface OnDateSetListener {
        fun onDateSet(dialog: CalendarDatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }

    private var listener: OnDateSetListener? = null
    private var year = 0
    private var monthOfYear = 0
    private var dayOfMonth = 0

    fun initialize(listener: OnDateSetListener, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        this.listener = listener
        this.year = year
        this.monthOfYear = monthOfYear
        this.dayOfMonth = dayOfMonth
    }

    /** Picks [year]/[monthOfYear]/[dayOfMonth] as the user's tap on the dialog's done button does. */
    fun setDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        listener?.onDateSet(this, year, monthOfYear, dayOfMonth)
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        DatePickerDialog(requireContext(), { _, y, m, d -> listener?.onDateSet(this, y, m, d) }, year, monthOfYear, dayOfMonth)
}
