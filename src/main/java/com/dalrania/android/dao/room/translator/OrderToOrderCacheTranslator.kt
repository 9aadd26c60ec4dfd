/*
 * Flattens an `Order`'s venue, production, ticket, quantity and status into an `OrderCache` row,
 * and rebuilds a nested `Order` from such a row. On the way in, the injected `DateUtils` parses
 * the production date to a `Date`; on the way out, it prints that date back as text. Missing parts
 * become nulls, zero or false.
 */
package com.dalrania.android.dao.room.translator

import com.dalrania.android.dao.AbstractTranslator
import com.dalrania.android.dao.room.entities.cache.OrderCache
import com.dalrania.android.utils.DateUtils
import com.dalrania.model.entities.Cart
import com.dalrania.model.entities.CartItem
import com.dalrania.model.entities.Order
import com.dalrania.model.entities.OrderStatus
import com.dalrania.model.entities.OrderTicket
import com.dalrania.model.entities.Production
import com.dalrania.model.entities.Venue

import java.util.Date

import javax.inject.Inject

class OrderToOrderCacheTranslator @Inject constructor(private val dateUtils: DateUtils) : AbstractTranslator<Order?, OrderCache?>() {

    override fun from(order: Order?): OrderCache? {
        if (order != null) {
            val cache = OrderCache()
            val cartItem: CartItem? = order.cartItem
            val ticket: OrderTicket? = order.ticket
            val production: Production? = order.production
            // The venue is reached only through the production, so a missing production also
            // leaves the venue fields null.
            val venue: Venue? = production?.venue

            cache.orderId = order.id
            cache.venueName = venue?.name
            cache.venueCity = venue?.city
            cache.venueRegion = venue?.regionCode
            cache.productionId = production?.id ?: 0
            cache.productionName = production?.name
            // When the date is missing or `parseDateTime` yields null, the current time is stored
            // instead, so the cached date is never null.
            cache.productionDate = (dateUtils.parseDateTime(production?.prodDate)?.toDate() ?: Date())
            cache.ticketRow = ticket?.row
            cache.ticketSection = ticket?.section
            // A missing cart item caches a quantity of 0, and a missing status caches not ready.
            cache.ticketQuantity = cartItem?.quantity ?: 0
            cache.isDownloadReady = order.orderStatus?.isDownloadReady ?: false
            cache.isMobileScanEnabled = order.isMobileScanEnabled()

            cache.expectedShipDate = order.expectedShipDate

            return cache
        }
        return null
    }

    override fun to(cache: OrderCache?): Order? {
        if (cache != null) {
            val order = Order()
            val venue = Venue()

            venue.name = cache.venueName
            venue.city = cache.venueCity
            venue.regionCode = cache.venueRegion

            val production = Production()
            production.id = cache.productionId
            production.venue = venue
            production.name = cache.productionName
            // Prints the cached `Date` back as text with the weekday, short month, day, year,
            // 12-hour time and an AM/PM marker.
            production.prodDate = dateUtils.print("EEEE, MMM d, yyyy h:mm aa", cache.productionDate)

            val ticket = OrderTicket()
            // The rebuilt production is attached only through the ticket, and the ticket only
            // through the cart's single item.
            ticket.production = production
            ticket.section = cache.ticketSection
            ticket.row = cache.ticketRow

            val cartItem = CartItem()
            cartItem.ticket = ticket
            cartItem.quantity = cache.ticketQuantity

            val cart = Cart()
            cart.items = listOf(cartItem)

            val status = OrderStatus()
            status.isDownloadReady = cache.isDownloadReady

            order.cart = cart
            order.orderStatus = status
            order.id = cache.orderId
            order.expectedShipDate = cache.expectedShipDate
            order.mobileScanEnabled = cache.isMobileScanEnabled

            return order
        }
        return null
    }

}
