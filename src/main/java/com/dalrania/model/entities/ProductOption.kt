/*
 * Holds one priced product offer with its quote reference, its offer sequence and a declination
 * flag.
 */
package com.dalrania.model.entities

import java.io.Serializable
import java.math.BigDecimal

class ProductOption : Serializable {

    var productCode: String? = null
    var individualPrice: BigDecimal? = null
    var totalPrice: BigDecimal? = null
    var html: String? = null
    var declination: Boolean = false

    var quoteId: String? = null
    var offerSequenceNumber: Int = 0

    /**
     * Java-style getter for declination, alongside the property's own accessor.
     */
    fun isDeclination(): Boolean = declination
}
