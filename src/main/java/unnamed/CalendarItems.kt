/*
 * Provides the Groupie items that a seven-column grid calendar is built from: month and year
 * headers sharing one row, spacers that shift a month's first day under its weekday, day cells and
 * a gap under each month. The caller sets each day's state as the range selection changes. The
 * setter redraws only that one item, and bind turns the state into colours and the selected flag.
 */
package unnamed

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalrania.android.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import java.util.Locale
import org.joda.time.LocalDate

/** A day of the date-range calendar; its [state] says where it sits in the selected range. */
class CalendarDayItem(val date: LocalDate) : Item<GroupieViewHolder>() {

    enum class State { NONE, START, MIDDLE, END, START_END }

    /**
     * Setting the same state again does nothing, so reassigning every day's state after a
     * selection change rebinds only the cells whose state actually moved; notifyChanged asks
     * Groupie to rebind this one item.
     */
    var state: State = State.NONE
        set(value) {
            if (field != value) {
                field = value
                notifyChanged()
            }
        }

    override fun getLayout(): Int = R.layout.item_calendar_day

    override fun getSpanSize(spanCount: Int, position: Int): Int = 1

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val day = viewHolder.itemView.findViewById<TextView>(R.id.calendar_day)
        day.text = date.dayOfMonth.toString()
        val context = viewHolder.itemView.context
        // START, END and START_END share the filled style, while MIDDLE gets a lighter fill, so
        // the range reads as a band between its two ends.
        when (state) {
            State.NONE -> {
                day.setBackgroundColor(Color.TRANSPARENT)
                day.setTextColor(ContextCompat.getColor(context, R.color.gray1))
            }
            State.MIDDLE -> {
                day.setBackgroundColor(ContextCompat.getColor(context, R.color.clickable_hyperlink_text_color_secondary))
                day.setTextColor(ContextCompat.getColor(context, R.color.gray1))
            }
            State.START, State.END, State.START_END -> {
                day.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_regular))
                day.setTextColor(Color.WHITE)
            }
        }
        // Every state except NONE marks the view selected, MIDDLE days included.
        day.isSelected = state != State.NONE
    }
}

/** The month's name over its days; four of the seven columns wide. */
class CalendarMonthHeaderItem(val date: LocalDate) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.item_calendar_header

    /**
     * In a 7-span grid this is 4, which leaves 3 for the year header beside it, so together they
     * fill one row: 4 + 3 = 7.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = spanCount - 3

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.calendar_header).apply {
            text = date.monthOfYear().getAsText(Locale.getDefault())
            setTypeface(typeface, Typeface.BOLD)
        }
    }
}

/** The year, beside the header of a year's first month; three columns wide. */
class CalendarYearHeaderItem(val date: LocalDate) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.item_calendar_header

    override fun getSpanSize(spanCount: Int, position: Int): Int = 3

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.calendar_header).text = date.year.toString()
    }
}

/** Empty cells that line days up with their weekday column. */
class SpacerItem(private val columns: Int) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.item_calendar_spacer

    /**
     * A spacer of 3 pushes the next day cell into the fourth column.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = columns

    override fun bind(viewHolder: GroupieViewHolder, position: Int) = Unit
}

/** The gap under a month; the full width. */
class CalendarFooterItem : Item<GroupieViewHolder>() {

    /**
     * getSpanSize is not overridden, so Groupie's default spans the whole row.
     */
    override fun getLayout(): Int = R.layout.item_calendar_footer

    override fun bind(viewHolder: GroupieViewHolder, position: Int) = Unit
}
