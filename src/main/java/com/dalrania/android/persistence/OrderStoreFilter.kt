/*
 * Accepts every Order: invoke ignores its argument and always returns true.
 */
package com.dalrania.android.persistence

import com.dalrania.model.entities.Order

internal object OrderStoreFilter : Function1<Order, Boolean> {
    override fun invoke(p1: Order): Boolean {
        return true
    }
}
