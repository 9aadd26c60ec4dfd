/*
 * Serializable, Gson-mapped result of a loyalty credit check for one ticket. Every field has a
 * default, so the object can be built without arguments.
 */
package com.dalrania.model.response.loyalty

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

data class LoyaltyCreditsForTicketResponse(
    @SerializedName("eligibleForCredit")
    val eligibleForCredit: Boolean = false,

    @SerializedName("creditsEarned")
    val creditsEarned: BigDecimal = BigDecimal.ZERO,

    @SerializedName("loyaltyDetails")
    val loyaltyDetails: CurrentLoyaltyProgramResponse = CurrentLoyaltyProgramResponse()

): Serializable {

    /**
     * True only when credits are strictly positive, whatever eligibleForCredit holds.
     */
    fun isEarningCredit() = creditsEarned > BigDecimal.ZERO

}
