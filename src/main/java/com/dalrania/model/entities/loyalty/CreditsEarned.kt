/*
 * Holds one Gson-mapped, Serializable credit result: eligibility and tier-change flags, earned and
 * pending amounts, the member's tier and an optional multiplier.
 */
package com.dalrania.model.entities.loyalty

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class CreditsEarned(
    @SerializedName("eligibleForCredit")
    val eligibleForCredit: Boolean = false,
    @SerializedName("tierDidChange")
    val tierDidChange: Boolean = false,
    @SerializedName("creditEarned")
    val creditEarned: BigDecimal = BigDecimal.ZERO,
    @SerializedName("creditPending")
    val creditPending: BigDecimal = BigDecimal.ZERO,
    @SerializedName("currentTier")
    val currentTier: LoyaltyProgramTier,
    @SerializedName("creditMultiplier")
    val creditMultiplier: BigDecimal? = null
) : Serializable {

    /**
     * Computed from currentTier on every read and has no backing field, so it always matches the
     * tier and Gson never writes it as a key.
     */
    val isHallOfFamer: Boolean
        get() = currentTier.loyaltyTier == LoyaltyTier.HALL_OF_FAMER
}
