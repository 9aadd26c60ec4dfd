/*
 * Pairs an order ticket listing with the delivery options offered for it.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.Delivery
import com.dalrania.model.entities.OrderTicket

import java.io.Serializable
import java.util.Arrays

class ListingResponse : Serializable {
    var listing: OrderTicket? = null
    var deliveryOptions: Array<Delivery>? = null
    /**
     * Arrays.toString prints each delivery option in turn, or "null" when the array is unset.
     */
    override fun toString(): String {
        return "ListingResponse{" +
                "listing=" + listing +
                ", deliveryOptions=" + Arrays.toString(deliveryOptions) +
                '}'
    }
}
