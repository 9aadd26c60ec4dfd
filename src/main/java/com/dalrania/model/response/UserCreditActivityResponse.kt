/*
 * Holds a user's credit activity: total balance, referral-credit cap flags, and active and past
 * credit transactions.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.CreditTransaction
import java.io.Serializable
import java.math.BigDecimal

data class UserCreditActivityResponse(
    var totalBalance: BigDecimal = BigDecimal.ZERO,
    var referralCreditsMaxed: Boolean = false,
    var lifetimeReferralCreditsMaxed: Boolean = false,
    var activeCredits: List<CreditTransaction> = emptyList(),
    var pastCredits: List<CreditTransaction> = emptyList()
) : Serializable
