/*
 * Serializable cart whose item list is null until set.
 */
package com.dalrania.model.entities

import java.io.Serializable

class Cart : Serializable {

    var items: List<CartItem>? = null
}
