/*
 * Sort options for ticket bundles, each pairing a display string resource with the comparator that
 * orders bundles; a stored ordinal maps back to an option, falling back to price low to high.
 */
package com.dalrania.model.entities.filters

import androidx.annotation.StringRes

import com.dalrania.android.R
import com.dalrania.model.entities.TicketBundle

import java.util.Comparator

import unnamed.PriceHighLowComparator
import unnamed.PriceLowHighComparator
import unnamed.RowAscendingComparator
import unnamed.RowDescendingComparator
import unnamed.SectionAscendingComparator
import unnamed.SectionDescendingComparator

enum class TicketSortOption constructor(@StringRes val stringId: Int, val comparator: Comparator<TicketBundle>) {
    PRICE_LOW_HIGH(R.string.sort_price_low_high, PriceLowHighComparator()),
    PRICE_HIGH_LOW(R.string.sort_price_high_low, PriceHighLowComparator()),
    ROW_ASCENDING(R.string.sort_row_ascending, RowAscendingComparator()),
    ROW_DESCENDING(R.string.sort_row_descending, RowDescendingComparator()),
    SECTION_ASCENDING(R.string.sort_section_ascending, SectionAscendingComparator()),
    SECTION_DESCENDING(R.string.sort_section_descending, SectionDescendingComparator());

    companion object {

        /**
         * Built from values() on each access, so it lists every option in declaration order.
         */
        val validTicketSortList: List<TicketSortOption>
            get() = values().toList()

        /**
         * Negative or out-of-range ordinals such as -1 or 6 give PRICE_LOW_HIGH, while 2 gives
         * ROW_ASCENDING.
         */
        fun getSortTicketByFromOrdinal(ordinal: Int): TicketSortOption {
            return if (ordinal >= 0) {
                // Keeps the one value whose ordinal matches, or none.
                val sortTicketByOptions = values().flatMap { it -> listOf(it).filter { it.ordinal == ordinal } }
                sortTicketByOptions.firstOrNull() ?: PRICE_LOW_HIGH
            } else {
                TicketSortOption.PRICE_LOW_HIGH
            }
        }
    }
}
