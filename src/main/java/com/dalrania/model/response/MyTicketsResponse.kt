/*
 * Counts shown for a user's tickets, orders, sales and listings; every count starts at zero.
 */
package com.dalrania.model.response

import java.io.Serializable

class MyTicketsResponse : Serializable {

    var mobileTicketCount: Int = 0
    var activeOrdersCount: Int = 0
    var pastOrdersCount: Int = 0
    var unconfirmedSalesCount: Int = 0
    var pendingShipmentSalesCount: Int = 0
    var activeListingsCount: Int = 0
}
