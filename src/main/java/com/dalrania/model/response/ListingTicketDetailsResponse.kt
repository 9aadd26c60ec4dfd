/*
 * Pairs a listing's ticket with its event metadata; both start null and either may stay null.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.EventMetadata
import com.dalrania.model.entities.OrderTicket

import java.io.Serializable

data class ListingTicketDetailsResponse(
    var listing: OrderTicket? = null,
    var eventMetadata: EventMetadata? = null
) : Serializable
