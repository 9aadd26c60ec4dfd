/*
 * Holds a deserialized loyalty status and turns it into two view models, a banner model and a card
 * model, computing every derived value afresh on each call from the immutable constructor fields.
 * Both builders read the current tier, the optional highest tier and the balances, format dollar
 * amounts as whole US currency strings, and call the multiplier helpers below, most of which gate
 * on hasValidMultiplier. A Context is needed only to resolve string resources for multiplier text.
 */
package com.dalrania.model.response.loyalty

import android.content.Context
import android.graphics.Color
import com.google.gson.annotations.SerializedName
import com.dalrania.android.R
import com.dalrania.android.utils.DateUtils
import com.dalrania.model.entities.loyalty.LoyaltyMultiplierSource
import com.dalrania.model.entities.loyalty.LoyaltyProgramBannerModel
import com.dalrania.model.entities.loyalty.LoyaltyProgramTier
import com.dalrania.model.entities.loyalty.LoyaltyTier
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import unnamed.LoyaltyCardModel
import unnamed.MoneyFormatter
import unnamed.toSpannedLoyaltyCredit

/**
 * Nullable amounts default to zero and the tiers default to an empty current tier; being
 * Serializable lets the instance travel inside the models it builds, since both builders pass this
 * along.
 */
data class CurrentLoyaltyProgramResponse(
        @SerializedName("loyaltyPurchaseMade")
        val loyaltyPurchaseMade: Boolean = false,
        @SerializedName("zeroSpendLabel")
        val zeroSpendLabel: String? = null,
        @SerializedName("balanceTowardsNextReward")
        val balanceTowardsNextReward: BigDecimal? = BigDecimal.ZERO,
        @SerializedName("remainingSpendToNextReward")
        val remainingSpendToNextReward: BigDecimal? = BigDecimal.ZERO,
        @SerializedName("currentTier")
        val currentTier: LoyaltyProgramTier = LoyaltyProgramTier(),
        @SerializedName("nextTier")
        val nextTier: LoyaltyProgramTier? = null,
        @SerializedName("loyaltyCreditsEarned")
        val loyaltyCreditsEarned: BigDecimal? = BigDecimal.ZERO,
        @SerializedName("pendingBalance")
        val pendingBalance: BigDecimal? = BigDecimal.ZERO,
        @SerializedName("totalYearlySpend")
        val totalYearlySpend: BigDecimal? = BigDecimal.ZERO,
        @SerializedName("authedMultiplierNote")
        val authedMultiplierNote: String = "",
        @SerializedName("loyaltyTierValidUntil")
        val loyaltyTierValidUntil: String? = null,
        @SerializedName("highestTier")
        val highestTier: LoyaltyProgramTier? = null,
        @SerializedName("firstName")
        val firstName: String? = null
) : Serializable {

        /**
         * userGoal is passed through unchanged; the badge and expiry text are null without a valid
         * multiplier, while multipliedCreditAmount depends only on the current tier having a
         * multiplier.
         */
        fun getLoyaltyProgramBannerModelFromResponse(
                userGoal: BigDecimal? = null,
                context: Context
        ): LoyaltyProgramBannerModel {
                val loyaltyPurchaseMade = this.loyaltyPurchaseMade
                val loyaltyTierColor = loyaltyTierColor
                val isHallOfFamer = isHallOfFamer
                val currentTierName = currentTier.name
                val creditAmount = tierCreditAmountForCurrentTier

                // Rounding up to scale 0 makes the cents always ".00", so the replace strips them:
                // 12.01 becomes 13, then "$13.00", then "$13"; 1234.5 gives "$1,235".
                val formattedRemainingSpendToNextReward =
                        remainingSpendToNextReward?.let {
                                DecimalFormat.getCurrencyInstance(Locale.US)

                                        .format(it.setScale(0, RoundingMode.CEILING).toDouble())
                                        .replace(".00", "")
                        }

                // Raw floats feed progress toward the threshold; a null balance stays null rather
                // than becoming zero.
                val rewardThreshold = currentTier.rewardThreshold.toFloat()
                val balanceTowardsNextReward = balanceTowardsNextReward?.toFloat()

                val multiplierBadge = getMultiplierBadge(context)
                // Current-tier credit times its multiplier, formatted by MoneyFormatter and parsed
                // back into a BigDecimal; null when the current tier has no multiplier.
                val multipliedCreditAmount = getCashBackPercentageWithMultiplier(true)?.toBigDecimal()
                val multiplierSource = loyaltyMultiplierSource
                val multiplierValidUntilDate = getMultiplierValidUntilString(context)

                // Same whole-dollar formatting as above, so a threshold of 99.5 shows as "$100".
                val formattedRewardThreshold =
                        DecimalFormat.getCurrencyInstance(Locale.US)
                                .format(currentTier.rewardThreshold.setScale(0, RoundingMode.CEILING).toDouble())
                                .replace(".00", "")

                return LoyaltyProgramBannerModel(
                        userGoal,
                        this,
                        loyaltyPurchaseMade,
                        loyaltyTierColor,
                        isHallOfFamer,
                        currentTierName,
                        creditAmount,
                        formattedRemainingSpendToNextReward,
                        rewardThreshold,
                        balanceTowardsNextReward,
                        multiplierBadge,
                        multipliedCreditAmount,
                        multiplierSource,
                        multiplierValidUntilDate,
                        formattedRewardThreshold
                )
        }


        /**
         * Tier name, color and credit come from the current tier, while the two cashback
         * percentages use their default of the highest tier.
         */
        fun getLoyaltyCardModelFromResponse(context: Context): LoyaltyCardModel {
                // Null when there is no multiplier or no multiplied amount; otherwise rounded up,
                // so 7.2 shows as "$8".
                val multipliedCreditAmount = currentTier
                        .tierMultiplier
                        ?.multipliedAmount
                        ?.setScale(0, RoundingMode.CEILING)
                        ?.run {
                                DecimalFormat.getCurrencyInstance(Locale.US)
                                        .format(this.toDouble())
                                        .replace(".00", "")
                        }

                // toInt truncates, so 0.75 earned credits counts as none and visibility then
                // depends on the current tier's legal note having text.
                val isMultiplierNoteVisible = if (loyaltyCreditsEarned != null && loyaltyCreditsEarned.toInt() > 0) {
                        true
                } else {
                        MoneyFormatter.hasText(currentTier.tierMultiplier?.legalNote)
                }

                // Uses the highest tier's multiplier, not the current one, and is null when either
                // is missing.
                val rewardMultiplierFormatted = highestTier?.tierMultiplier?.let {
                        MoneyFormatter.formatMultiplier(
                                it.multiplier,
                                context
                        )
                }

                // Unlike the other amounts this rounds down, so a credit of 4.99 shows as "$4".
                val groupFormattedCreditAmount = DecimalFormat.getCurrencyInstance(Locale.US)
                        .format(currentTier.creditAmount.setScale(0, RoundingMode.FLOOR).toDouble())
                        .replace(".00", "")

                // Shadows the property of the same name with its rounded, formatted string; stays
                // null when the field is null.
                val remainingSpendToNextReward = remainingSpendToNextReward?.setScale(0, RoundingMode.CEILING)?.run {
                        DecimalFormat.getCurrencyInstance(Locale.US)
                                .format(this.toDouble())
                                .replace(".00", "")
                }

                // Arguments are positional and must follow the constructor's order; the multiplier
                // is handed over only when hasValidMultiplier holds.
                return LoyaltyCardModel(
                        currentTier.name,
                        loyaltyTierColor,
                        groupFormattedCreditAmount,
                        multipliedCreditAmount,
                        isMultiplierNoteVisible,
                        rewardMultiplierFormatted,
                        zeroSpendLabel,
                        loyaltyPurchaseMade,
                        currentTier.rewardThreshold.toFloat(),
                        balanceTowardsNextReward?.toFloat(),
                        getCashBackPercentage(),
                        getCashBackPercentageWithMultiplier(),
                        remainingSpendToNextReward,
                        isHallOfFamer,
                        tierMultiplier = if (hasValidMultiplier()) currentTier.tierMultiplier else null,
                        loyaltyCreditsEarned != null && loyaltyCreditsEarned.toInt() > 0,
                        currentTier.alternateColorHex,
                        loyaltyCreditsEarned?.toSpannedLoyaltyCredit(),
                        this
                )
        }


        /**
         * With the default false this reads the highest tier and returns null when there is none;
         * true reads the always-present current tier.
         */
        fun getCashBackPercentage(
                isCurrentTierForUser: Boolean = false
        ): String? {
                return when {
                        isCurrentTierForUser -> MoneyFormatter.format(currentTier.creditAmount)
                        else -> highestTier?.creditAmount?.let { MoneyFormatter.format(it) }
                }
        }

        /**
         * Multiplies the chosen tier's credit amount by its multiplier, e.g. 2 × 3 = 6, then
         * formats it; null when that tier or its multiplier is absent.
         */
        fun getCashBackPercentageWithMultiplier(
                isCurrentTierForUser: Boolean = false
        ): String? {
                return when {
                        isCurrentTierForUser -> {
                                val multipliedCredit =  currentTier.tierMultiplier?.multiplier?.let {
                                   currentTier.creditAmount.times(it)
                                }

                                multipliedCredit
                        }
                        else -> {
                                val multipliedCredit = highestTier?.tierMultiplier?.multiplier?.let {
                                        highestTier.creditAmount.times(it)
                                }
                                multipliedCredit
                        }
                }?.let { MoneyFormatter.format(it) }
        }

         /**
          * Null only when the current tier has no multiplier; unlike the badge it skips
          * hasValidMultiplier, so a multiplier below 1 still yields text.
          */
         fun getMultiplierAppliedStringForCheckout(context: Context) =
                currentTier.tierMultiplier?.let { tierMultiplier ->
                        context.getString(R.string.multiplier_applied_on_order,
                                context.getString(R.string.multiplier_format,
                                        MoneyFormatter.format(tierMultiplier.multiplier)))
                }

        /**
         * A multiplier such as 0.5 truncates to 0, so no badge is shown.
         */
        fun getMultiplierBadge(context: Context): String? {
                return if (hasValidMultiplier()) {
                        currentTier.tierMultiplier?.multiplier
                                ?.let { multiplier ->
                                        MoneyFormatter.formatMultiplier(multiplier, context)
                                }
                } else {
                        null
                }
        }

        /**
         * Null only for an empty hex string; Color.parseColor throws IllegalArgumentException on
         * any other string it cannot parse.
         */
        val loyaltyTierColor: Int?
                get() = if (currentTier.baseColorHex.isNotEmpty()) {
                        Color.parseColor(currentTier.baseColorHex)
                } else {
                        null
                }


        val tierCreditAmountForCurrentTier: BigDecimal
                get() = currentTier.creditAmount

        /**
         * Null when the response carries no highest tier.
         */
        val tierCreditAmountForHighestTier: BigDecimal?
                get() = highestTier?.creditAmount

        fun getMultiplierValidUntilString(context: Context): String? {
                // The "M/d" date is built before the validity check, so it is computed even when
                // the result is null.
                val dateUtils = DateUtils()

                val date = dateUtils.print(
                        "M/d",
                        currentTier.tierMultiplier?.endDate
                )

                // The expiry text combines the multiplier label and the end date; null when
                // hasValidMultiplier is false.
                return if (hasValidMultiplier()) {
                        currentTier.tierMultiplier?.let { multiplier ->
                                context.getString(
                                        R.string.multiplier_expires_on,
                                        context.getString(
                                                R.string.multiplier_format,
                                                MoneyFormatter.format(multiplier.multiplier)
                                        ),
                                        date
                                )
                        }
                } else {
                        null
                }
        }

        val loyaltyMultiplierSource: LoyaltyMultiplierSource?
                get() = currentTier.tierMultiplier?.source

        /**
         * Identity comparison; for enum constants this matches equality.
         */
        val isHallOfFamer: Boolean
                get() = currentTier.loyaltyTier === LoyaltyTier.HALL_OF_FAMER

        fun hasName() = MoneyFormatter.hasText(firstName)

        /**
         * Null credits give false, and truncation means 0.5 credits also gives false.
         */
        fun hasAvailableCredit(): Boolean {
                return loyaltyCreditsEarned?.toInt()?.let { it > 0 } ?: false
        }

        /**
         * The multiplier is truncated before the test, so 1.9 counts as valid but 0.9 does not; a
         * missing multiplier counts as 0.
         */
        fun hasValidMultiplier(): Boolean {
                return (currentTier.tierMultiplier?.multiplier?.toInt() ?: 0) > 0
        }
}
