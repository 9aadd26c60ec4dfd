/*
 * Represents a performer's production as an Event and adds no state of its own. Every argument has
 * a default, so callers can pass only the fields they have.
 */
package com.dalrania.model.entities.performer

import com.dalrania.model.entities.Event
import com.dalrania.model.entities.Venue
import com.dalrania.model.enums.PrimaryTicketProvider

/**
 * Passes the arguments to Event positionally in Event's own order, with startTime second, and
 * forwards primaryTicketProvider by name as integratedPrimaryTicketProvider.
 */
class PerformerProduction constructor(id: Long = 0, name: String? = null, code: String? = null, venue: Venue? = null, description: String? = null,
                                            url: String? = null, imageUrl: String? = null, startTime: Long = 0, primaryTicketProvider: PrimaryTicketProvider? = null,
                                            featured: Boolean = false, visible: Boolean = false)
    : Event(id, startTime, name, code, featured, visible, venue, description, url, imageUrl, integratedPrimaryTicketProvider = primaryTicketProvider)
