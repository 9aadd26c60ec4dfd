/*
 * Serializable cart line: id, ticket, quantity, and nullable BigDecimal unit price and line total.
 */
package com.dalrania.model.entities

import java.io.Serializable
import java.math.BigDecimal

class CartItem : Serializable {

    var id: Long = 0
    var ticket: OrderTicket? = null
    var lineTotal: BigDecimal? = null
    var unitPrice: BigDecimal? = null
    var quantity = 0
}
