/*
 * Rewrites delivery-method text into display wording by plain, case-sensitive substring
 * replacement. Null or blank input is returned unchanged.
 */
package com.dalrania.android.utils

object DeliveryMethodUtils {

    private const val FLASH_SEATS = "Flash Seats"
    private const val INSTANT_DOWNLOAD = "Instant Download"
    private const val SPECIAL_DELIVERY = "Special Delivery"
    private const val INSTANT_FLASH_SEATS = "Instant Flash Seats"
    private const val INSTANT_ELECTRONIC_TRANSFER = "Instant Transfer"
    private const val ELECTRONIC_TRANSFER = "Electronic Transfer"
    private const val INSTANT_DELIVERY = "Instant Delivery"
    private const val MOBILE_TICKETS = "Mobile Tickets"
    private const val LOCAL_PICKUP = "Local Pickup"

    /**
     * When the flag is false, the input is returned as is. Otherwise only two rules apply, so
     * "Instant Flash Seats" becomes "Instant Electronic Transfer".
     */
    fun getLineItemCopy(pLineItemDeliveryMethod: String?, shouldBeTransformed: Boolean): String? {
        if (!shouldBeTransformed) {
            return pLineItemDeliveryMethod
        }

        val replacedText = if (StringUtils.isBlank(pLineItemDeliveryMethod)) {
            pLineItemDeliveryMethod
        } else {
            pLineItemDeliveryMethod
                ?.replace(INSTANT_DOWNLOAD, INSTANT_DELIVERY)
                ?.replace(FLASH_SEATS, ELECTRONIC_TRANSFER)
        }

        return replacedText
    }

    /**
     * The order matters. "Instant Flash Seats" is replaced before the shorter "Flash Seats", so it
     * becomes "Instant Delivery" rather than "Instant Mobile Tickets".
     */
    fun getUserCopy(pDeliveryMethod: String?): String? {
        return if (StringUtils.isBlank(pDeliveryMethod)) pDeliveryMethod else
            pDeliveryMethod
                ?.replace(INSTANT_DOWNLOAD, INSTANT_DELIVERY)
                ?.replace(ELECTRONIC_TRANSFER, MOBILE_TICKETS)
                ?.replace(SPECIAL_DELIVERY, LOCAL_PICKUP)
                ?.replace(INSTANT_FLASH_SEATS, INSTANT_DELIVERY)
                ?.replace(INSTANT_ELECTRONIC_TRANSFER, INSTANT_DELIVERY)
                ?.replace(FLASH_SEATS, MOBILE_TICKETS)
    }
}
