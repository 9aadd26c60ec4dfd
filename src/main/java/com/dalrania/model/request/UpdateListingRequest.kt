/*
 * Editable listing fields; askingPrice, activeQuantity and validSplit stay null until set, and
 * renewRequest starts false.
 */
package com.dalrania.model.request

import java.io.Serializable
import java.math.BigDecimal

class UpdateListingRequest : Serializable{
    var askingPrice: BigDecimal?= null
    var activeQuantity: Int?= null
    var validSplit: Int?= null
    var renewRequest: Boolean = false
}
