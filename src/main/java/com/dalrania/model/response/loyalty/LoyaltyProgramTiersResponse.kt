/*
 * Holds Gson-parsed general program information and tiers, and derives cash-back rates, multiplier
 * state and display strings from them. Most helpers go through lowestTier, which takes the first
 * list element instead of comparing tierIds, so they assume a non-empty, lowest-first list.
 * highestTier instead picks the largest tierId.
 */
package com.dalrania.model.response.loyalty

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.dalrania.android.R
import com.dalrania.android.utils.DateUtils
import com.dalrania.model.entities.loyalty.GeneralLoyaltyProgramInformation
import com.dalrania.model.entities.loyalty.LoyaltyProgramTier

import java.io.Serializable
import java.math.BigDecimal

import unnamed.MoneyFormatter

data class LoyaltyProgramTiersResponse(
        @SerializedName("generalLoyaltyProgramInformation")
        val generalInformation: GeneralLoyaltyProgramInformation = GeneralLoyaltyProgramInformation(),

        @SerializedName("tiers")
        val tiers: List<LoyaltyProgramTier> = emptyList()

) : Serializable {

    /**
     * Gives null for an empty list, which is why callers use ?. on the result.
     */
    fun highestTier() = tiers.maxBy { it.tierId }

    /**
     * Throws IndexOutOfBoundsException on an empty list, so every lowest-tier helper does too.
     */
    fun lowestTier() = tiers[0]

    fun getCashBackPercentageForLowestTier(): BigDecimal {
        return lowestTier().creditAmount
    }

    fun getCashBackPercentageForHighestTier(): BigDecimal? {
        return highestTier()?.creditAmount
    }

    fun getCashBackPercentageWithMultiplierForHighestTier(): BigDecimal? {
        val highestTier = highestTier()
        val multiplier = highestTier()?.tierMultiplier?.multiplier
        // Gives null unless both the tier and its multiplier exist; for example, credit 2 times
        // multiplier 3 gives 6.
        return if (highestTier != null && multiplier != null) {
            highestTier.creditAmount.multiply(multiplier)
        } else {
            null
        }
    }

    fun getCashBackPercentageWithMultiplierForLowestTier(): BigDecimal? {
        val lowestTier = lowestTier()
        val multiplier = lowestTier.tierMultiplier?.multiplier
        return if (lowestTier.tierMultiplier != null && multiplier != null) {
            lowestTier.creditAmount.multiply(multiplier)
        } else {
            null
        }
    }

    /**
     * Elvis binds before >, so a missing multiplier counts as 0, and toInt truncates, so 1.5
     * counts as 1 and 0.5 as invalid.
     */
    fun hasValidMultiplier() = lowestTier().tierMultiplier?.multiplier?.toInt() ?: 0 > 0

    fun getMultiplierSource() = lowestTier().tierMultiplier?.source

    fun getMultiplierBadge(context: Context): String? {
        return if (hasValidMultiplier()) {
            // hasValidMultiplier has already confirmed a multiplier, so the formatted badge is
            // returned from the function here.
            lowestTier().tierMultiplier?.multiplier?.let { return MoneyFormatter.formatMultiplierBadge(it, context) }
        } else {
            return null
        }
    }

    fun getMultiplierValidUntilString(context: Context, dateUtils: DateUtils): String {
        val endDate = lowestTier().tierMultiplier?.endDate
        val dateText = dateUtils.print("M/d", endDate)
        // When the lowest tier has no multiplier, the first format argument is null.
        return context.getString(R.string.loyalty_program_multiplier_expiry_date,
                lowestTier().tierMultiplier?.let { loyaltyProgramTier ->
                    context.getString(R.string.loyalty_more_points,
                            MoneyFormatter.formatMultiplier(loyaltyProgramTier.multiplier))
                }, dateText)
    }
}
