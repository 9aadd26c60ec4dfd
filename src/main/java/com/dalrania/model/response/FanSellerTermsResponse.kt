/*
 * Extends Production with a listing fee percentage, last shippable dates for hard stock and for
 * pdf, and an oss flag that isOss returns.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.Production

import org.joda.time.DateTime

class FanSellerTermsResponse : Production() {
    var listingFeePercentage: Int = 0
    var lastShippableDateHardStock: DateTime? = null
    var lastShippableDatePdf: DateTime? = null
    var oss: Boolean = false

    fun isOss(): Boolean {
        return oss
    }
}
