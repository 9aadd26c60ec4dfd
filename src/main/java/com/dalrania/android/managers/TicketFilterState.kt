package com.dalrania.android.managers

/**
 * The filters set on a ticket list: the ticket quantity wanted, the price bounds, and whether
 * eTix listings come first. Unset values are null.
 */
data class TicketFilterState(
    private val quantity: String? = null,
    private val minPrice: Float? = null,
    private val maxPrice: Float? = null,
    private val etixFirst: Boolean = false
) {

    fun getQuantity(): String? = quantity

    fun getMinPrice(): Float? = minPrice

    fun getMaxPrice(): Float? = maxPrice

    fun isEtixFirst(): Boolean = etixFirst
}
