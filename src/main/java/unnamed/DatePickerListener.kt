package unnamed

import org.joda.time.DateTime

/** Hears a date picker: a date picked (as shown text and as a date), cleared, or the picker closed. */
interface DatePickerListener {

    fun onDateChanged(dateString: String, date: DateTime)

    fun onDateCleared(dateString: String, date: DateTime)

    fun onPickerDismissed()
}
