/*
 * Holds ticket bundles grouped by quantity, along with the lowest cost and cheapest bundle for
 * each quantity, and finds a bundle by price; every map starts empty.
 */
package com.dalrania.model.entities

import android.annotation.SuppressLint

import java.io.Serializable

@SuppressLint("UseSparseArrays")
class GroupedTickets : Serializable {
    var maxQuantity = 0
    var minPrice = 0.0f
    var fullTicketList: List<TicketBundle> = ArrayList()
    var ticketsPerQuantityMap: MutableMap<Int, MutableList<TicketBundle>> = LinkedHashMap()

    var lowestCostPerQuantityMap: MutableMap<Int, Float> = LinkedHashMap()

    var lowestCostTicketPerQuantityMap: MutableMap<Int, TicketBundle> = LinkedHashMap()

    fun getTicketBundleForPrice(price: Float): TicketBundle? {
        // Returns the first cheapest-per-quantity bundle whose price equals the given float
        // exactly; otherwise it falls back to the bundle stored under key 0, or null if there is
        // none.
        return lowestCostTicketPerQuantityMap.values.firstOrNull { it.price == price } ?: lowestCostTicketPerQuantityMap[0]
    }
}
