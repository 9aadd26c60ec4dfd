/*
 * Carries a member's current tier, stamp progress, lifetime spend and credit balances, mapped from
 * JSON. The two numeric money amounts are BigDecimal and default to zero in the constructor, while
 * the display balance is a separate nullable string.
 */
package com.dalrania.model.entities.loyalty.v2

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

class LoyaltyModel(
        @SerializedName("currentTierDetails") val currentTierDetails: LoyaltyTierModel,
        @SerializedName("lifetimeSpend") val lifetimeSpend: BigDecimal = BigDecimal.ZERO,
        @SerializedName("stampStatus") val stampStatus: StampStatus,
        @SerializedName("totalCreditBalance") val totalCreditBalance: BigDecimal = BigDecimal.ZERO,
        @SerializedName("displayCreditBalance") val displayCreditBalance: String?
) : Serializable
