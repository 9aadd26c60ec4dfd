/*
 * Carries Gson-mapped loyalty program text and numbers (notes, labels, a multiplier and a reward
 * threshold) as one Serializable value.
 */
package com.dalrania.model.entities.loyalty

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Only legalNote and multiplier can be null; when built from Kotlin, the other texts default to
 * empty strings and rewardThreshold to zero.
 */
data class GeneralLoyaltyProgramInformation(
    @SerializedName("legalNote")
    val legalNote: String? = null,
    @SerializedName("multiplierNote")
    val multiplierNote: String = "",
    @SerializedName("multiplier")
    val multiplier: BigDecimal? = null,
    @SerializedName("rewardThreshold")
    val rewardThreshold: BigDecimal = BigDecimal.ZERO,
    @SerializedName("unauthedLabel")
    val unauthedLabel: String = "",
    @SerializedName("authedMultiplierNote")
    val authedMultiplierNote: String = "",
    @SerializedName("modalLabel")
    val modalLabel: String = "",
    @SerializedName("modalNote")
    val modalNote: String = ""
) : Serializable
