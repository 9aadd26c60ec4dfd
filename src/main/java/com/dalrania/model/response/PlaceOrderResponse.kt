/*
 * Order subclass with no fields of its own; toString wraps Order's text in a labelled brace.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.Order
import java.io.Serializable

class PlaceOrderResponse : Order(), Serializable {

    override fun toString(): String {
        return "PlaceOrderResponse{ ${super.toString()} }"
    }
}
