package com.dalrania.android.managers

import com.dalrania.android.utils.PromoUtils
import com.dalrania.model.response.loyalty.CurrentLoyaltyProgramResponse
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton

/** The user's current loyalty-program standing, and the kind of promo active in this session. */
@Singleton
class LoyaltyProgramManager @Inject constructor(private val promoUtils: PromoUtils) {

    var currentLoyaltyProgram: CurrentLoyaltyProgramResponse? = null

    fun getCreditBalance(): BigDecimal? = currentLoyaltyProgram?.loyaltyCreditsEarned

    /** The amount type of the active promo, e.g. "LOYALTY_MULTIPLIER". */
    fun getSessionPromoType(): String? = promoUtils.getLatestPromo()?.amountType?.name

    fun getRewardMultiplierAmount(): BigDecimal? = validMultiplierProgram()?.currentTier?.tierMultiplier?.multiplier

    /** Where the multiplier comes from: TIER, PROMO or UNKNOWN. */
    fun getRewardMultiplierType(): String? = validMultiplierProgram()?.loyaltyMultiplierSource?.name

    private fun validMultiplierProgram() = currentLoyaltyProgram?.takeIf { it.hasValidMultiplier() }
}
