/*
 * Adds a user's active orders, empty by default, to the inherited FanListingManagerCounts data.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.FanListingManagerCounts
import com.dalrania.model.entities.Order
import java.io.Serializable

class TicketsForUserResponse: FanListingManagerCounts(), Serializable {
    var activeOrders: List<Order> = emptyList()
}
