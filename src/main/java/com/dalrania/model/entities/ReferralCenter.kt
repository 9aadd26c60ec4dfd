/*
 * Gson-mapped referral status holding eligibility, program and account. Every field has a default,
 * so @JvmOverloads lets Java callers omit trailing arguments.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReferralCenter @JvmOverloads constructor(
    @SerializedName("isEligible") val isEligible: Boolean = false,
    @SerializedName("rewardProgram") val rewardProgram: RewardProgram = RewardProgram(),
    @SerializedName("rewardAccount") val rewardAccount: RewardAccount = RewardAccount()
) : Serializable
