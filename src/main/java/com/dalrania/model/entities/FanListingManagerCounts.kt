/*
 * Serializable tally of active listings, pending-shipment sales and unconfirmed sales, each
 * starting at zero; isEmpty is true only when all three are zero.
 */
package com.dalrania.model.entities

import java.io.Serializable

open class FanListingManagerCounts : Serializable {

    companion object {
        const val ID = "0"
    }

    var activeListingsCount = 0
    var pendingShipmentSalesCount = 0
    var unconfirmedSalesCount = 0

    fun isEmpty(): Boolean {
        return activeListingsCount == 0 && unconfirmedSalesCount == 0 && pendingShipmentSalesCount == 0
    }
}
