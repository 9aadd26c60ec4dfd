/*
 * Bundles an available credit amount, a spend-credit string and two hex color strings into one
 * Serializable value.
 */
package com.dalrania.model.entities.loyalty

import java.io.Serializable
import java.math.BigDecimal

data class LoyaltyCreditsBannerModel(
    val availableCredit: BigDecimal,
    val spendCredit: String,
    val baseColorHex: String,
    val alternateColorHex: String
) : Serializable
