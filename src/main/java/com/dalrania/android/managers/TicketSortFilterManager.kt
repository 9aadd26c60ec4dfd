/*
 * Saves the ticket sort option as its ordinal in preferences and turns the stored number back into
 * an option; when nothing is stored, PRICE_LOW_HIGH's ordinal is read.
 */
package com.dalrania.android.managers

import com.dalrania.model.entities.filters.TicketSortOption
import javax.inject.Inject

/** The sort order chosen for ticket lists, saved by its ordinal. */
class TicketSortFilterManager @Inject constructor(private val preferencesManager: PreferencesManager) {

    companion object {
        private const val TICKET_SORT_OPTION_KEY = "TICKET_SORT_OPTION"
    }

    fun getCurrentSortOption(): TicketSortOption = TicketSortOption.getSortTicketByFromOrdinal(
        preferencesManager.getInt(TICKET_SORT_OPTION_KEY, TicketSortOption.PRICE_LOW_HIGH.ordinal)
    )

    fun setCurrentSortOption(sortOption: TicketSortOption) {
        // Because the option is saved by ordinal, reordering TicketSortOption changes which option
        // a saved value reads back as.
        preferencesManager.putInt(TICKET_SORT_OPTION_KEY, sortOption.ordinal)
    }
}
