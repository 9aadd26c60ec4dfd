/*
 * Maps an Order to the string form of its id.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.Order

internal object OrderStoreKey : Function1<Order, String> {
    override fun invoke(p1: Order): String {
        return p1.id.toString()
    }
}
