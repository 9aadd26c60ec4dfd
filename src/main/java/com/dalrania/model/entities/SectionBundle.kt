/*
 * Describes a section with a ticket counter kept apart from its tickets list.
 */
package com.dalrania.model.entities

import java.io.Serializable

class SectionBundle(var id: String?, var name: String?, var groupId: String?,
                    var seatViewUrl: String?, var ticketCount: Int) : Serializable {
    val tickets = ArrayList<TicketBundle>()

    /**
     * Checks the counter, not tickets.size.
     */
    fun hasTickets(): Boolean = ticketCount > 0

    fun incTicketCount() {
        ticketCount++
    }
}
