package com.dalrania.model.entities

import androidx.annotation.DrawableRes

/**
 * Lookups return the first constant whose name matches, so dmName and displayName values should
 * stay unique across constants.
 */
enum class DeliveryMethod(
        val dmName: String, // Name matched by fromName
        val requiresShipping: Boolean,
        @DrawableRes val drawableRes: Int = 0,
        // Name matched by fromDisplayName; defaults to dmName
        val displayName: String? = dmName) {

    FLASH_SEATS("Flash Seats", false),
    MOBILE_TICKETS("Mobile Tickets", false),
    /**
     * The only constant whose displayName differs from dmName: fromDisplayName("Local Pickup")
     * finds it, but fromDisplayName("Special Delivery") gives UNKNOWN.
     */
    SPECIAL_DELIVERY(dmName = "Special Delivery", requiresShipping = false, drawableRes = 0, displayName = "Local Pickup"),
    EMAIL_DELIVERY("Email Delivery", false),
    INSTANT_DELIVERY("Instant Delivery", false),
    UPS_INTERNATIONAL("UPS International", true, 2131231468),
    UPS_SATURDAY("UPS Saturday", true, 2131231468),
    UPS_US_CANADA("UPS US-Canada", true, 2131231469),
    UPS_CANADA_OVERNIGHT("UPS Canada Overnight", true, 2131231468),
    UPS_CANADA_BASIC("UPS Canada Basic", true, 2131231469),
    UPS_OVERNIGHT("UPS Overnight", true, 2131231468),
    UPS_BASIC("UPS Basic", true, 2131231469),
    INTERNATIONAL_SPECIAL_DELIVERY("International Special Delivery", false),
    VENUE_WILL_CALL("Venue Will Call", false),
    STANDARD_MAIL("Standard Mail", true, 2131231466),
    TWO_DAY_CANADA_DELIVERY("2-Day Canada Delivery", true, 2131231400),
    SATURDAY_DELIVERY("Saturday Delivery", true, 2131231400),
    PRIORITY_OVERNIGHT_DELIVERY("Priority Overnight Delivery", true, 2131231400),
    STANDARD_OVERNIGHT_DELIVERY(dmName = "Standard Overnight Delivery", requiresShipping = true, drawableRes = 2131231400),
    TWO_DAY_DELIVERY(dmName = "2-Day Delivery", requiresShipping = true, drawableRes = 2131231466),
    THREE_DAY_DELIVERY(dmName = "3-Day Delivery", requiresShipping = true, drawableRes = 2131231466),
    INSTANT_FLASH_SEATS("Instant Flash Seats", false),
    INSTANT_ELECTRONIC_TRANSFER("Instant Transfer", false),
    /**
     * Fallback for both lookups; requiresShipping is false.
     */
    UNKNOWN("Unknown", false);

    fun requiresShipping(): Boolean = requiresShipping

    companion object {

        /**
         * A null name matches nothing, because every displayName declared here is non-null.
         */
        fun fromDisplayName(name: String?): DeliveryMethod = DeliveryMethod.values().find { it.displayName == name } ?: UNKNOWN

        /**
         * Exact, case-sensitive comparison against dmName.
         */
        fun fromName(dmName: String?): DeliveryMethod = DeliveryMethod.values().find { it.dmName == dmName } ?: UNKNOWN
    }
}
