/*
 * Serializable holder for a list of orders that stays null until assigned.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.Order
import java.io.Serializable

class OrderResponse : Serializable {
    var orders: List<Order>? = null
}
