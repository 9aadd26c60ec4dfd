/*
 * Holds ticket data as four nullable arrays of global entries, tickets, sections and groups, each
 * null until set.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.Global
import com.dalrania.model.entities.Group
import com.dalrania.model.entities.Section
import com.dalrania.model.entities.Ticket

class TicketResponse {

    var global: Array<Global>? = null
    var tickets: Array<Ticket>? = null
    var sections: Array<Section>? = null
    var groups: Array<Group>? = null
}
