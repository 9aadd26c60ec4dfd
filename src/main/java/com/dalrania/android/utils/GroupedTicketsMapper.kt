/*
 * Merges GA sections into a displayed ticket list, changing and returning the list passed in. Each
 * map entry is expanded into its own listings, collapsed into one grouped row built from the
 * cheapest listing for the active quantity, or added as its single listing. Filter state comes
 * from the injected TicketFilterManager, and an expansion returns at once, so entries after it are
 * skipped.
 */
package com.dalrania.android.utils

import com.dalrania.android.managers.TicketFilterManager
import com.dalrania.model.entities.GroupedTickets
import com.dalrania.model.entities.TicketBundle

class GroupedTicketsMapper(private val ticketFilterManager: TicketFilterManager) {

    fun mapGroupedTickets(
        groupedTicketsMap: Map<String, GroupedTickets>,
        ticketList: MutableList<TicketBundle>
    ): MutableList<TicketBundle> {
        groupedTicketsMap.entries.forEach {
            // Keys must be numeric strings, because toInt throws on anything else.
            val sectionId = it.key.toInt()
            val groupedTicket = it.value
            val quantityFilter = ticketFilterManager.ticketFilters.quantity
            val priceFilter = ticketFilterManager.ticketFilters.price
            val sectionFilters = ticketFilterManager.ticketFilters.sections
            // Filters count as on only when the list already has rows and is not equal, by ==, to
            // this section's full listing list.
            val isFiltersOn = ticketList.isNotEmpty() && ticketList != groupedTicket.fullTicketList

            // GA section with more than one listing
            if (groupedTicket.fullTicketList.size > 1) {
                // The returns below are non-local: they leave mapGroupedTickets from inside
                // forEach, so later map entries are never processed.
                if (sectionFilters.size == 1 && sectionFilters.map { s -> s.second }.contains(sectionId)) {
                    return handleSingleGASectionSelected(groupedTicket, sectionId.toString(), ticketList)
                }

                if (!isFiltersOn) {
                    return handleSingleGASectionSelected(groupedTicket, sectionId.toString(), ticketList)
                }

                // Create grouped TicketBundle for GA listings
                groupedTicket.lowestCostTicketPerQuantityMap[quantityFilter?.toInt() ?: groupedTicket.maxQuantity]?.let { bundle ->
                    val bundleCopy = TicketBundle(bundle)
                    // Falls back to minPrice when no quantity filter is set or that quantity has
                    // no entry in the map.
                    val lowestListPrice = quantityFilter?.let { q -> groupedTicket.lowestCostPerQuantityMap[q.toInt()] } ?: groupedTicket.minPrice

                    val scopedTicketList = ticketFilterManager.filterTickets(groupedTicket.fullTicketList)
                    bundleCopy.price = lowestListPrice
                    // For example, with a quantity filter of 2, no price filter and one listing
                    // left after filtering, isGrouped is false.
                    bundleCopy.isGrouped = (quantityFilter == null && priceFilter == null) || scopedTicketList.size > 1
                    bundleCopy.validQuantitySplits = getGAValidQuantitySplits(groupedTicket, scopedTicketList).toTypedArray()

                    // Dropping rows with the same groupId and sectionId first means a repeated
                    // call replaces the grouped row instead of adding a second one.
                    removeExistingGARow(bundleCopy, ticketList)
                    ticketList.add(bundleCopy)
                }
            }

            if (groupedTicket.fullTicketList.size == 1) {
                // A lone listing is added ungrouped, and only if it is not already present; a
                // section with no listings adds nothing.
                if (!ticketList.contains(groupedTicket.fullTicketList[0])) {
                    groupedTicket.fullTicketList[0].isGrouped = false
                    ticketList.add(groupedTicket.fullTicketList[0])
                }
            }
        }

        return ticketList
    }


    /**
     * Expands a section: removes rows whose groupId equals the section id, appends every listing,
     * then sets isGrouped to false on every row in the list, not only on the added ones.
     */
    private fun handleSingleGASectionSelected(
        groupedTickets: GroupedTickets,
        sectionId: String,
        ticketList: MutableList<TicketBundle>
    ): MutableList<TicketBundle> {
        ticketList.iterator().let {
            while (it.hasNext()) {
                val ticket = it.next()
                if (ticket.groupId == sectionId) {
                    it.remove()
                }
            }
        }
        ticketList.addAll(groupedTickets.fullTicketList)
        ticketList.forEach { ticketBundle ->
            ticketBundle.isGrouped = false
        }
        return ticketList
    }

    private fun removeExistingGARow(
        ticketBundle: TicketBundle,
        ticketList: MutableList<TicketBundle>
    ) {
        ticketList.iterator().let {
            while (it.hasNext()) {
                val ticket = it.next()
                if (ticket.groupId == ticketBundle.groupId && ticket.sectionId == ticketBundle.sectionId) {
                    it.remove()
                }
            }
        }
    }

    /**
     * With exactly one filtered listing, its splits are used as they are; otherwise the splits of
     * all listings in the full section, not the filtered ones, are merged in first-seen order
     * without repeats, so [2,4] and [4,6] give [2,4,6].
     */
    private fun getGAValidQuantitySplits(groupedTickets: GroupedTickets, scopedTicketList: List<TicketBundle>): ArrayList<String> {
        val allValidSplits = ArrayList<String>()

        if (scopedTicketList.size == 1) {
            allValidSplits.addAll(scopedTicketList[0].validQuantitySplits)
        } else {
            groupedTickets.fullTicketList.forEach { listing ->
                for (quantitySplit in listing.validQuantitySplits) {
                    if (!allValidSplits.contains(quantitySplit)) {
                        allValidSplits.add(quantitySplit)
                    }
                }
            }
        }

        return allValidSplits
    }
}
