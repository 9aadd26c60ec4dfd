/*
 * Groups a user's sales into completed, pending-shipment and unconfirmed lists, each null until
 * set.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.Sale

class MySalesResponse {
    var completedSales: List<Sale>? = null
    var pendingShipmentSales: List<Sale>? = null
    var unconfirmedSales: List<Sale>? = null
}
