/*
 * Serializable holder for a gift card transaction's masked code, amount and balance.
 */
package com.dalrania.model.entities

import java.io.Serializable
import java.math.BigDecimal

class GiftCardTransaction : Serializable {

    var maskedCode: String? = null
    var amount: BigDecimal? = null
    var balance: BigDecimal? = null
}
