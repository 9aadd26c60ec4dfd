/*
 * Order status as read from JSON; its description value is what the cancellation test checks.
 */
package com.dalrania.model.entities

import java.io.Serializable

class OrderStatus : Serializable {
    var id = 0
    var shortDescription: OrderStatusDescription? = null
    var title: String? = null
    var isDownloadReady = false
    var stateMessage: String? = null
    var cssClassName: String? = null

    /**
     * A null shortDescription gives false, since the constant's equals is the one called.
     */
    fun isOrderStatusCancelled(): Boolean {
        return OrderStatusDescription.CANCELLED == shortDescription
    }
}
