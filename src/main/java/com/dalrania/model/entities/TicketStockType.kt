/*
 * Pairs each stock type constant with a stock type string. Several constants share the same
 * string, so a string does not always identify one constant.
 */
package com.dalrania.model.entities

enum class TicketStockType(val stockType: String) {
    ETICKET("E-tickets"),
    /**
     * This constant shares "E-tickets" with ETICKET. Likewise, SPECIAL_DELIVERY shares "Hard" with
     * HARDSTOCK.
     */
    ETICKET_INSTANT_DELIVERY("E-tickets"),
    HARDSTOCK("Hard"),
    MOBILE_SCREEN_CAP("Mobile Screencap"),
    MOBILE_SCREEN_CAP_INSTANT_DELIVERY("Mobile Screencap"),
    PAPERLESS_CARD("Paperless Card"),
    PAPERLESS_WALKIN("Paperless Walk-in"),
    ELECTRONIC_TRANSFER("Ticketmaster Transfer"),
    FLASH_SEATS("Flash"),
    SPECIAL_DELIVERY("Hard"),
    UNKNOWN("")
}
