/*
 * Holds loyalty banner state and turns it into display text. Earned credits are formatted as US
 * currency, optionally without the dollar sign, and paired with a localized sentence chosen by
 * whether an amount-to-go is known and whether rounding is requested. The multiplier banner picks
 * its message by multiplier source and amount-to-go, then passes both credit amounts to
 * createMultiplierSpannable.
 */
package com.dalrania.model.entities.loyalty

import android.content.Context
import android.text.Spannable
import com.dalrania.android.R
import com.dalrania.model.response.loyalty.CurrentLoyaltyProgramResponse
import unnamed.createMultiplierSpannable
import unnamed.formatCurrency
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale

data class LoyaltyProgramBannerModel(
    val creditsEarned: BigDecimal? = null,
    val loyaltyDetails: CurrentLoyaltyProgramResponse? = null,
    val hasLoyaltyPurchaseMade: Boolean = false,
    val tierColor: Int?,
    val useDarkRewards: Boolean? = false,
    val tierName: String? = null,
    val tierCreditAmount: BigDecimal? = null,
    val amountToGo: String? = null,
    val meterMaxAmount: Float? = null,
    val meterBalance: Float? = null,
    val multiplierBadge: String? = null,
    val multipliedAmount: BigDecimal? = null,
    val multiplierSource: LoyaltyMultiplierSource? = LoyaltyMultiplierSource.UNKNOWN,
    val multiplierValidUntil: String? = null,
    val rewardThreshold: String? = null
) {
    /**
     * Null, zero and negative credits all return false; the comparison uses compareTo, so 0.00
     * also counts as zero.
     */
    fun isEarningCredit(): Boolean = creditsEarned != null && creditsEarned > BigDecimal.ZERO

    /**
     * Returns the full sentence and the formatted amount on its own, so callers can style the
     * amount inside the sentence.
     */
    private fun getLoyaltyBannerEarningText(creditsEarn: BigDecimal, includeCurrencySymbol: Boolean, context: Context): Pair<String, String> {
        var formattedCreditsEarn = DecimalFormat.getCurrencyInstance(Locale.US).format(creditsEarn.toDouble())
        if (!includeCurrencySymbol) {
            // For example, 12.5 formats as "$12.50" and becomes "12.50" here.
            formattedCreditsEarn = formattedCreditsEarn.replace("$", "")
        }
        return Pair(context.resources.getString(R.string.loyalty_banner_earning_credit_text, formattedCreditsEarn), formattedCreditsEarn)
    }

    /**
     * Only these five fields are checked; amountToGo and rewardThreshold may still be null.
     */
    fun hasValidMultiplierInfo(): Boolean {
        return (multiplierBadge != null &&
            tierCreditAmount != null &&
            multipliedAmount != null &&
            multiplierSource != null &&
            multiplierValidUntil != null)
    }

    /**
     * The amountToGo parameter shadows the property of the same name, so the property is ignored
     * here. A null creditsEarn returns null.
     */
    fun getLoyaltyBannerInfoToDisplay(creditsEarn: BigDecimal?,
                                      includeCurrencySymbol: Boolean,
                                      isRounded: Boolean,
                                      amountToGo: String?,
                                      context: Context): Pair<String, String>? {
        return creditsEarn?.let {
            amountToGo?.let {
                var formattedCreditsEarn = DecimalFormat.getCurrencyInstance(Locale.US).format(creditsEarn.toDouble())
                if (!includeCurrencySymbol) {
                    formattedCreditsEarn = formattedCreditsEarn.replace("$", "")
                }
                Pair(context.resources.getString(R.string.credits_earned_in_banner_with_remaining_amount_to_go, formattedCreditsEarn, amountToGo), formattedCreditsEarn)
            } ?: run {
                if (isRounded) {
                    val formattedCurrency = formatCurrency(creditsEarn)
                    Pair(context.resources.getString(R.string.loyalty_banner_earning_credit_text_rounded_down, formattedCurrency), formattedCurrency)
                } else {
                    getLoyaltyBannerEarningText(creditsEarn, includeCurrencySymbol, context)
                }
            }
        }
    }

    fun getLoyaltyBannerInfoToDisplayForMultiplier(context: Context): Spannable {
        // PROMO falls back from amountToGo to rewardThreshold in a single message. Other sources
        // switch to a different message when amountToGo is null.
        val messageText = if (multiplierSource == LoyaltyMultiplierSource.PROMO) {
            context.resources.getString(R.string.loyalty_multiplier_message_promo, amountToGo ?: rewardThreshold)
        } else {
            amountToGo?.let {
                context.resources.getString(R.string.loyalty_multiplier_message_qualifying, amountToGo)
            } ?: run {
                context.resources.getString(R.string.loyalty_multiplier_message, rewardThreshold)
            }
        }

        // Both amounts are asserted non-null, so this throws unless hasValidMultiplierInfo()
        // returns true.
        return createMultiplierSpannable(
            context.resources,
            formatCurrency(tierCreditAmount!!),
            formatCurrency(multipliedAmount!!),
            messageText,
            context
        )
    }
}
