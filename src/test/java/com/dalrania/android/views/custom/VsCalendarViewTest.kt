/*
 * Lays out a VsCalendarView whose initial date, 10 March 2031, acts as the minimum selectable day.
 * The test collects the adapter's CalendarDayItems and taps days through their view holders. It
 * checks both the ranges reported to the DateChangeListener and each day's selection state. Each
 * tap is followed by another layout pass so that the new states are bound before the next lookup.
 */
package com.dalrania.android.views.custom

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R
import com.xwray.groupie.GroupAdapter
import net.danlew.android.joda.JodaTimeAndroid
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.CalendarDayItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VsCalendarViewTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun tapsPickARangeFromTheFirstDayAtOrAfterTheMinimumToALaterDay() {
        // Joda-Time is initialised with the context before any LocalDate work in the view.
        JodaTimeAndroid.init(context)
        val calendar = VsCalendarView(context)
        val first = LocalDate(2031, 3, 10)
        calendar.setInitialDate(first)
        val picked = mutableListOf<Pair<LocalDate, LocalDate>>()
        calendar.setOnDateChangeListener(object : VsCalendarView.DateChangeListener {
            override fun onDateChanged(startDate: LocalDate, endDate: LocalDate) {
                picked.add(startDate to endDate)
            }
        })
        // At 700×3000 the whole month is laid out, so findViewHolderForAdapterPosition finds a
        // holder for each tapped day instead of null, which the !! would turn into an exception.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        calendar.layout(0, 0, 700, 3000)
        val list = calendar.findViewById<RecyclerView>(R.id.calendar_recycler_view)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as GroupAdapter<*>
        // The safe cast with mapNotNull keeps only the day items and drops any other item types in
        // the adapter.
        val days = (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) as? CalendarDayItem }
        // Days are matched by full date within the initial month. first throws if that date is not
        // in the adapter.
        fun day(dayOfMonth: Int) = days.first { it.date == first.withDayOfMonth(dayOfMonth) }
        fun tap(dayOfMonth: Int) {
            list.findViewHolderForAdapterPosition(adapter.getAdapterPosition(day(dayOfMonth)))!!.itemView.performClick()
            calendar.layout(0, 0, 700, 3000)
        }

        // The month starts before the minimum date: those days can't start a selection.
        tap(5)
        assertEquals(emptyList<Pair<LocalDate, LocalDate>>(), picked)

        // The first valid tap reports a one-day range, 12→12, and the second extends it to 12→15.
        tap(12)
        tap(15)
        assertEquals(listOf(first.withDayOfMonth(12) to first.withDayOfMonth(12), first.withDayOfMonth(12) to first.withDayOfMonth(15)), picked)
        // For days 11 to 16 the expected states are NONE, START, MIDDLE, MIDDLE, END, NONE: the
        // 12th to the 15th is the range, and the days on either side stay unselected.
        assertEquals(
            listOf(CalendarDayItem.State.NONE, CalendarDayItem.State.START, CalendarDayItem.State.MIDDLE, CalendarDayItem.State.MIDDLE,
                CalendarDayItem.State.END, CalendarDayItem.State.NONE),
            (11..16).map { day(it).state }
        )

        // A new tap starts over; an earlier day then becomes the start of the range.
        tap(20)
        tap(14)
        // After 20 restarts the range, a tap on the earlier 14th becomes the start, giving 14→20.
        // The 12th loses its earlier START state.
        assertEquals(first.withDayOfMonth(14) to first.withDayOfMonth(20), picked.last())
        assertEquals(CalendarDayItem.State.NONE, day(12).state)
        assertEquals(CalendarDayItem.State.START, day(14).state)
        assertEquals(CalendarDayItem.State.END, day(20).state)
    }
}
