package com.dalrania.model.entities.filters

import androidx.annotation.StringRes

import com.dalrania.model.entities.TicketBundle

import java.util.Comparator

import unnamed.PriceHighLowComparator
import unnamed.PriceLowHighComparator
import unnamed.RowAscendingComparator
import unnamed.RowDescendingComparator
import unnamed.SectionAscendingComparator
import unnamed.SectionDescendingComparator

/**
 * Ordinals are persisted and read back by getSortTicketByFromOrdinal, so reordering constants
 * changes saved choices.
 */
enum class TicketSortOption constructor(@StringRes val stringId: Int, val comparator: Comparator<TicketBundle>) {
    PRICE_LOW_HIGH(2131888094, PriceLowHighComparator()),
    PRICE_HIGH_LOW(2131888095, PriceHighLowComparator()),
    ROW_ASCENDING(2131888096, RowAscendingComparator()),
    ROW_DESCENDING(2131888097, RowDescendingComparator()),
    SECTION_ASCENDING(2131888098, SectionAscendingComparator()),
    SECTION_DESCENDING(2131888099, SectionDescendingComparator());

    companion object {

        val validTicketSortList: List<TicketSortOption>
            get() = values().toList()

        /**
         * A negative ordinal, or one at or beyond the number of options, falls back to
         * PRICE_LOW_HIGH.
         */
        fun getSortTicketByFromOrdinal(ordinal: Int): TicketSortOption {
            return if (ordinal >= 0) {
                val sortTicketByOptions = values().flatMap { it -> listOf(it).filter { it.ordinal == ordinal } }
                sortTicketByOptions.firstOrNull() ?: PRICE_LOW_HIGH
            } else {
                TicketSortOption.PRICE_LOW_HIGH
            }
        }
    }
}
