/*
 * A scrollable date picker that lays out 25 consecutive months of days in a seven-column grid and
 * lets the user pick one day or a range by tapping or dragging. The outer view owns the selection
 * (selectedStart, selectedEnd, selectionState, dragDate, minDate) and turns taps and drag
 * callbacks into selectRange or selectSingleDate. Those calls update its fields, ask the nested
 * CalendarAdapter to restyle the affected day items, and notify the optional DateChangeListener.
 * CalendarAdapter builds one Section per month and tags day items START, MIDDLE, END or START_END.
 * Sticky month and year headers come from an item decoration that binds the adapter's own header
 * items into its views.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.dalrania.android.R
import com.dalrania.android.views.custom.behavior.CalendarSmoothScroller
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Section
import com.xwray.groupie.GroupieViewHolder

import java.util.TimeZone

import net.danlew.android.joda.JodaTimeAndroid

import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

import unnamed.CalendarDayItem
import unnamed.CalendarFooterItem
import unnamed.CalendarMonthHeaderItem
import unnamed.CalendarYearHeaderItem
import unnamed.DateRangeUtils
import unnamed.DragSelectTouchListener
import unnamed.GridSpacingItemDecoration
import unnamed.GroupAdapterBase
import unnamed.SpacerItem
import unnamed.StickyHeaderItemDecoration
import unnamed.disableChangeAnimations

class VsCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val calendarAdapter: CalendarAdapter
    private val layoutManager: GridLayoutManager

    /**
     * selectedStart and selectedEnd mirror the range last handed to the adapter; both are null
     * until the first selection and again after setInitialDate, and they are equal for a single
     * day.
     */
    private var selectedStart: LocalDate? = null
    private var selectedEnd: LocalDate? = null
    private var dateChangeListener: DateChangeListener? = null
    /**
     * Drives tap handling: NONE or END means the next tap starts a new selection, START means the
     * next tap completes a range, and DRAG makes taps do nothing until onDragReset.
     */
    private var selectionState = SelectionState.NONE
    /**
     * Fixed end of the range during a drag; null when no drag is in progress.
     */
    private var dragDate: LocalDate? = null
    /**
     * Earliest date taps and drags may start a selection on; it starts as today and is replaced by
     * setInitialDate.
     */
    private var minDate: LocalDate
    
    init {
        LayoutInflater.from(context).inflate(R.layout.vs_calendar_view, this)
        // Joda time-zone data is initialised here only in the layout-editor preview; the view does
        // no such initialisation at runtime.
        if (isInEditMode) {
            JodaTimeAndroid.init(context)
        }

        minDate = LocalDate.now(DateTimeZone.forTimeZone(TimeZone.getDefault()))
        calendarAdapter = CalendarAdapter(minDate)
        // Seven columns, one per weekday, matching the adapter's spanCount; the adapter's lookup
        // decides how many columns each item spans.
        layoutManager = GridLayoutManager(context, 7)

        layoutManager.setSpanSizeLookup(calendarAdapter.getSpanSizeLookup())

        findViewById<RecyclerView>(R.id.calendar_recycler_view).apply {
            layoutManager = this@VsCalendarView.layoutManager
            adapter = calendarAdapter
            disableChangeAnimations()
            addItemDecoration(
                GridSpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.margin_default),
                    resources.getDimensionPixelSize(R.dimen.margin_default)
                )
            )
            // Header type 1 is the month header and type 2 the year header, as isHeader below maps
            // them.
            addItemDecoration(StickyHeaderItemDecoration(
                    listOf(1, 2),
                    object: StickyHeaderItemDecoration.Callback {
                        override fun isHeader(position: Int, type: Int): Boolean {
                            return when (type) {
                                1 -> {
                                    calendarAdapter.getItem(position) is CalendarMonthHeaderItem
                                }
                                2 -> {
                                    calendarAdapter.getItem(position) is CalendarYearHeaderItem
                                }
                                else -> false
                            }
                        }

                        // Walks backward from startPosition to 0 and returns the nearest header of
                        // the given type, or NO_POSITION if none precedes it; for example, from a
                        // day at position 10 under a month header at 0, type 1 yields 0.
                        override fun findHeaderPosition(startPosition: Int, type: Int): Int {
                            var position = startPosition
                            do {
                                if (isHeader(position, type)) {
                                    return position
                                }
                            } while (--position >= 0)
                            return RecyclerView.NO_POSITION
                        }

                        override fun getHeaderSpanSize(headerPosition: Int, type: Int): Int {
                            val item = calendarAdapter.getItem(headerPosition)
                            return item.getSpanSize(calendarAdapter.spanCount, headerPosition)
                        }

                        // Wraps the decoration's header view in a new view holder and binds the
                        // adapter item into it, so the sticky header shows the same content as the
                        // header in the list.
                        override fun bindHeader(header: View, headerPosition: Int, type: Int) {
                            val item = calendarAdapter.getItem(headerPosition)
                            val viewHolder = item.createViewHolder(header)
                            item.bind(viewHolder, headerPosition)
                        }
                    },
                    resources.getDimensionPixelSize(R.dimen.margin_default),
                    resources.getDimensionPixelSize(R.dimen.margin_default),
                    ContextCompat.getColor(context, R.color.white)
                ))
            addOnItemTouchListener(DragSelectTouchListener(object: DragSelectTouchListener.Callbacks {
                override fun isSelectable(position: Int): Boolean {
                    return calendarAdapter.getItem(position) is CalendarDayItem
                }

                // A drag can start only on a selection endpoint (START, END or START_END), never
                // on a MIDDLE day or an unselected one.
                override fun canDrag(position: Int): Boolean {
                    val item = calendarAdapter.getItem(position)
                    return if(item is CalendarDayItem)
                        item.state != CalendarDayItem.State.NONE &&
                            item.state != CalendarDayItem.State.MIDDLE
                    else
                        false
                }

                // For range 3–10, grabbing day 3 (START) anchors on 10; grabbing day 10 anchors on
                // selectedStart, 3.
                override fun onDragStart(position: Int) {
                    val item = calendarAdapter.getItem(position) as CalendarDayItem
                    // The opposite end of the current selection stays fixed while dragging
                    dragDate = if (dragDate == null
                                    && item.state == CalendarDayItem.State.START) {
                        selectedEnd
                    } else {
                        selectedStart
                    }
                    selectionState = SelectionState.DRAG
                }

                // Orders the release date and the anchor into start and end: with anchor 10,
                // releasing on 5 gives 5–10, on 14 gives 10–14, on 10 gives the one-day range
                // 10–10. A range starting before minDate leaves the selection unchanged.
                override fun onDragEnd(position: Int) {
                    val item = calendarAdapter.getItem(position) as CalendarDayItem

                    dragDate?.let { dragDate ->
                        val startDate: LocalDate
                        val endDate: LocalDate

                        if(item.date < dragDate) {
                            startDate = item.date
                            endDate = dragDate
                        } else if (item.date > dragDate) {
                            startDate = dragDate
                            endDate = item.date
                        } else {
                            startDate = dragDate
                            endDate = startDate
                        }
                        if(startDate >= minDate) {
                            selectRange(startDate, endDate)
                        }
                    }
                }

                // Returns to NONE and drops the anchor, so the next tap starts a fresh selection.
                override fun onDragReset() {
                    selectionState = SelectionState.NONE
                    dragDate = null
                }
            }))
        }

        calendarAdapter.setOnItemClickListener(object: OnItemClickListener {
            override fun onItemClick(item: Item<*>, view: View) {
                if(item is CalendarDayItem) {
                    // A first tap on a day not before minDate selects that single day and waits
                    // for the second tap in START.
                    if((selectionState == SelectionState.NONE || selectionState == SelectionState.END) &&
                        item.date >= minDate) {
                        smoothScrollTo(calendarAdapter.getAdapterPosition(item))
                        selectSingleDate(item.date)
                        selectionState = SelectionState.START
                        return
                    }

                    // Second tap: a later day gives a range ending there and returns to NONE; an
                    // earlier day not before minDate becomes the new start and leaves END. Tapping
                    // day 5 then 12, or 12 then 5, both select 5–12. Re-tapping the start day or
                    // tapping before minDate changes nothing.
                    if (selectionState == SelectionState.START &&
                            (item.date != selectedStart)) {
                        if(item.date > selectedStart) {
                            smoothScrollTo(calendarAdapter.getAdapterPosition(item))
                            selectRange(selectedStart!!, item.date)
                            selectionState = SelectionState.NONE
                        } else if(item.date < selectedStart && item.date >= minDate) {
                            smoothScrollTo(calendarAdapter.getAdapterPosition(item))
                            selectRange(item.date, selectedStart!!)
                            selectionState = SelectionState.END
                        }
                        return
                    }
                }
            }
        })
    }

    /**
     * Uses the value of StickyHeaderItemDecoration.headerHeight() when non-zero, otherwise the
     * height of the list's first child, otherwise 0, as the offset for setDefaultPosition.
     */
    fun updateDefaultPosition() {
        val offset = StickyHeaderItemDecoration.headerHeight().run {
            if (this != 0) this else findViewById<RecyclerView>(R.id.calendar_recycler_view)?.getChildAt(0)?.height ?: 0
        }

        setDefaultPosition(offset)
    }

    /**
     * Does not check order or minDate; the tap and drag handlers order the dates before calling.
     * Pass notifyListener false to set a range without a callback.
     */
    fun selectRange(startDate: LocalDate, endDate: LocalDate, notifyListener: Boolean = true) {
        selectedStart = startDate
        selectedEnd = endDate
        calendarAdapter.setRange(startDate, endDate)
        if(notifyListener) {
            dateChangeListener?.onDateChanged(startDate, endDate)
        }
    }

    /**
     * Stores the same date as both ends, so the listener receives it twice.
     */
    fun selectSingleDate(startDate: LocalDate, notifyListener: Boolean = true) {
        selectedStart = startDate
        selectedEnd = startDate
        calendarAdapter.setSingleDate(startDate)
        if(notifyListener) {
            dateChangeListener?.onDateChanged(startDate, startDate)
        }
    }

    /**
     * The scroller's dt brings the target's top to the list's top plus offset: with viewStart 400,
     * boxStart 0 and offset 120, dt is -280, leaving the item 120 px down, below a sticky header
     * of that height.
     */
    fun setDefaultPosition(offset: Int) {
        val scrollPosition = calendarAdapter.findInitialScrollPosition()
        val smoothScroller: RecyclerView.SmoothScroller =
        object : LinearSmoothScroller(context) {
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int,
                                          boxEnd: Int, snapPreference: Int): Int {
                return boxStart - viewStart + offset
            }
        }
        smoothScroller.targetPosition = scrollPosition
        layoutManager.startSmoothScroll(smoothScroller)
    }

    /**
     * Clears the selection and rebuilds the months from initialDate; since minDate moves too,
     * earlier days can no longer start a selection.
     */
    fun setInitialDate(initialDate: LocalDate) {
        minDate = initialDate
        selectedStart = null
        selectedEnd = null
        selectionState = SelectionState.NONE
        calendarAdapter.setInitialDate(initialDate)
    }

    fun setOnDateChangeListener(listener: DateChangeListener?) {
        dateChangeListener = listener
    }

    /**
     * Scrolls the tapped day into view, passing 100 as the CalendarSmoothScroller duration.
     */
    private fun smoothScrollTo(position: Int) {
        layoutManager.startSmoothScroll(
            CalendarSmoothScroller(
                context,
                position,
                duration = 100
            )
        )
    }

    /**
     * currentMonth holds the date of the last month added.
     */
    class CalendarAdapter(private var currentMonth: LocalDate): GroupAdapterBase() {
        /**
         * Keyed by monthKey, so each month is added once and can be looked up by date.
         */
        private val monthSections: MutableMap<String, Section> = mutableMapOf()
        private var rangeStart: LocalDate? = null
        private var rangeEnd: LocalDate? = null
        /**
         * Year of the last month added; a change triggers a year header.
         */
        private var lastYear: Int? = null

        init {
            spanCount = 7
            setInitialDate(currentMonth)
        }

        /**
         * A date in month 3 of year Y gives the key "3-Y"; the day is ignored, so any date in a
         * month finds that month's section.
         */
        private fun monthKey(date: LocalDate): String {
            return "${date.monthOfYear}-${date.year}"
        }

        private fun addMonth(date: LocalDate) {
            val key = monthKey(date)
            if(key !in monthSections) {
                val header = Section()
                // The year header is only shown for the first month of each year
                if(lastYear == null || date.year != lastYear) {
                    lastYear = date.year
                    header.add(CalendarMonthHeaderItem(date))
                    header.add(CalendarYearHeaderItem(date))
                } else {
                    header.add(CalendarMonthHeaderItem(date))
                    header.add(SpacerItem(3))
                }
                val section = Section(header)
                // Number of days in this month, 28 to 31.
                val max = date.dayOfMonth().maximumValue
                (1..max).forEach { dayOfMonth ->
                    val day = date.withDayOfMonth(dayOfMonth)
                    // Joda numbers Monday 1 to Sunday 7; modulo 7 puts Sunday in column 0. A month
                    // whose 1st is a Wednesday gets SpacerItem(3) before it; one ending on a
                    // Thursday gets SpacerItem(2) after it; no spacer goes before a Sunday 1st or
                    // after a Saturday last day.
                    val dayOfWeek = day.dayOfWeek % 7
                    // Pad the first and last week so days line up with their weekday column
                    if(dayOfWeek > 0 && dayOfMonth == 1) {
                        section.add(SpacerItem(dayOfWeek))
                    }
                    section.add(CalendarDayItem(day))

                    if (dayOfWeek < 6 && dayOfMonth == max) {
                        section.add(SpacerItem(7 - dayOfWeek - 1))
                    }
                }
                section.add(CalendarFooterItem())
                // The section is registered and then added, so months appear in the order addMonth
                // is called.
                monthSections[key] = section
                add(section)
            }
        }

        /**
         * Looks only at today's month: it returns the first START or START_END day there,
         * otherwise today's day item, and 0 if today's month is not loaded.
         */
        fun findInitialScrollPosition(): Int {
            val today = LocalDate.now(DateTimeZone.forTimeZone(TimeZone.getDefault()))
            val key = monthKey(today)
            var position = 0
            monthSections[key]?.let { section ->
                (0 until section.itemCount)
                    .mapNotNull { section.getItem(it) as? CalendarDayItem }
                    .let { days ->
                        days.firstOrNull { it.state == CalendarDayItem.State.START
                                || it.state == CalendarDayItem.State.START_END }
                            ?: days.first { it.date == today }
                    }
                    .let {
                        position = getAdapterPosition(it)
                    }
            }
            return position
        }

        /**
         * Keeps month sections whose header month starts on or before startDate or on or before
         * endDate, then runs action on day items DateRangeUtils.isInRange accepts for startDate to
         * endDate (endDate defaults to startDate). A null startDate runs nothing.
         */
        private fun forEachDayInRange(startDate: LocalDate?,
                              endDate: LocalDate?,
                              action: (day: CalendarDayItem) -> Unit) {
            monthSections
                    .filterValues { monthSection ->
                            monthSection.getItem(0).let { item ->
                            item is CalendarMonthHeaderItem && ((
                                startDate != null &&
                                        item.date.withDayOfMonth(1) <= startDate
                            ) || (
                                endDate != null &&
                                        item.date.withDayOfMonth(1) <= endDate
                            ))
                        }
                    }.forEach { monthSection ->
                        (0 until monthSection.value.itemCount)
                                .mapNotNull { monthSection.value.getItem(it) as? CalendarDayItem }
                                .filter {
                                    startDate != null && DateRangeUtils.isInRange(
                                        it.date,
                                        startDate,
                                        endDate ?: startDate)
                                }
                                .forEach(action)
                    }
        }

        /**
         * Resets the previously stored range to NONE so old states do not linger when a new range
         * is set.
         */
        fun clearRange() {
            forEachDayInRange(rangeStart, rangeEnd) {
                it.state = CalendarDayItem.State.NONE
            }
            rangeStart = null
            rangeEnd = null
        }
        
        /**
         * Empties the adapter and map and resets lastYear, so the first month rebuilt always gets
         * a year header.
         */
        fun setInitialDate(initialDate: LocalDate) {
            clear()
            monthSections.clear()
            lastYear = null
            rangeStart = null
            rangeEnd = null
            currentMonth = initialDate
            addMonth(initialDate)
            // The initial month plus the following 24 months
            (1..24).forEach {
                currentMonth = currentMonth.plusMonths(1)
                addMonth(currentMonth)
            }
        }

        /**
         * For start 3 and end 6, day 3 becomes START, 4 and 5 MIDDLE, 6 END; when start equals
         * end, that day becomes START_END.
         */
        fun setRange(startDate: LocalDate, endDate: LocalDate) {
            clearRange()
            rangeStart = startDate
            rangeEnd = endDate
            forEachDayInRange(startDate, endDate) {
                when {
                    it.date == startDate && it.date == endDate -> {
                        it.state = CalendarDayItem.State.START_END
                    }
                    it.date == startDate -> {
                        it.state = CalendarDayItem.State.START
                    }
                    it.date > startDate && it.date < endDate -> {
                        it.state = CalendarDayItem.State.MIDDLE
                    }
                    it.date == endDate -> {
                        it.state = CalendarDayItem.State.END
                    }
                }
            }
        }

        /**
         * Clears the old range first, then marks the single day START_END.
         */
        fun setSingleDate(startDate: LocalDate) {
            clearRange()
            rangeStart = startDate
            rangeEnd = startDate
            forEachDayInRange(startDate, startDate) {
                it.state = CalendarDayItem.State.START_END
            }
        }
    }

    /**
     * Receives the new start and end, which are equal for a single-day selection.
     */
    interface DateChangeListener {
        fun onDateChanged(startDate: LocalDate, endDate: LocalDate)
    }

    /**
     * NONE, START, END and DRAG are assigned in this view.
     */
    enum class SelectionState {
        NONE, START, END, DRAG, DRAG_END
    }
}
