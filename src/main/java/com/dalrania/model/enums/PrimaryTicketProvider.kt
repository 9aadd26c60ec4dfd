/*
 * Ticket providers, each with a numeric id from zero and a display name.
 */
package com.dalrania.model.enums

enum class PrimaryTicketProvider(val id: Int, val displayName: String) {
    TICKETMASTER(0, "TicketMaster"),
    AXS(1, "AXS"),
    AUDIENCEVIEW(2, "AudienceView")
}
