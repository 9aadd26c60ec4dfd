/*
 * Gives each delivery method a name to match, a shipping flag, an optional drawable and a display
 * name. The two lookups scan the constants in declaration order for an exact, case-sensitive
 * string match and return UNKNOWN when nothing matches. Delivery resolves its method through
 * fromName and uses requiresShipping when the backend sends no shipping flag.
 */
package com.dalrania.model.entities

import androidx.annotation.DrawableRes
import com.dalrania.android.R

/**
 * drawableRes defaults to 0, which Android never assigns as a resource id, so non-shipping methods
 * carry no icon.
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
     * This is the only constant whose displayName differs from dmName, so fromDisplayName("Local
     * Pickup") returns it while fromName("Local Pickup") gives UNKNOWN.
     */
    SPECIAL_DELIVERY(dmName = "Special Delivery", requiresShipping = false, drawableRes = 0, displayName = "Local Pickup"),
    EMAIL_DELIVERY("Email Delivery", false),
    INSTANT_DELIVERY("Instant Delivery", false),
    UPS_INTERNATIONAL("UPS International", true, R.drawable.ic_delivery_ups_express),
    UPS_SATURDAY("UPS Saturday", true, R.drawable.ic_delivery_ups_express),
    UPS_US_CANADA("UPS US-Canada", true, R.drawable.ic_delivery_ups_ground),
    UPS_CANADA_OVERNIGHT("UPS Canada Overnight", true, R.drawable.ic_delivery_ups_express),
    UPS_CANADA_BASIC("UPS Canada Basic", true, R.drawable.ic_delivery_ups_ground),
    UPS_OVERNIGHT("UPS Overnight", true, R.drawable.ic_delivery_ups_express),
    UPS_BASIC("UPS Basic", true, R.drawable.ic_delivery_ups_ground),
    INTERNATIONAL_SPECIAL_DELIVERY("International Special Delivery", false),
    VENUE_WILL_CALL("Venue Will Call", false),
    STANDARD_MAIL("Standard Mail", true, R.drawable.ic_delivery_standard),
    TWO_DAY_CANADA_DELIVERY("2-Day Canada Delivery", true, R.drawable.ic_delivery_express),
    SATURDAY_DELIVERY("Saturday Delivery", true, R.drawable.ic_delivery_express),
    PRIORITY_OVERNIGHT_DELIVERY("Priority Overnight Delivery", true, R.drawable.ic_delivery_express),
    STANDARD_OVERNIGHT_DELIVERY(dmName = "Standard Overnight Delivery", requiresShipping = true, drawableRes = R.drawable.ic_delivery_express),
    TWO_DAY_DELIVERY(dmName = "2-Day Delivery", requiresShipping = true, drawableRes = R.drawable.ic_delivery_standard),
    THREE_DAY_DELIVERY(dmName = "3-Day Delivery", requiresShipping = true, drawableRes = R.drawable.ic_delivery_standard),
    INSTANT_FLASH_SEATS("Instant Flash Seats", false),
    INSTANT_ELECTRONIC_TRANSFER("Instant Transfer", false),
    /**
     * Both lookups fall back to this constant, and fromName("Unknown") also returns it directly.
     */
    UNKNOWN("Unknown", false);

    fun requiresShipping(): Boolean = requiresShipping

    companion object {

        /**
         * Every constant has a non-null displayName, so a null name never matches and yields
         * UNKNOWN.
         */
        fun fromDisplayName(name: String?): DeliveryMethod = DeliveryMethod.values().find { it.displayName == name } ?: UNKNOWN

        /**
         * For example, "UPS Basic" gives UPS_BASIC, whose requiresShipping is true, while "ups
         * basic" gives UNKNOWN.
         */
        fun fromName(dmName: String?): DeliveryMethod = DeliveryMethod.values().find { it.dmName == dmName } ?: UNKNOWN
    }
}
