/*
 * Describes a reward program's promo and reward amounts and its balance caps, defaulting to 10,
 * 10, 100 and 1000 when built without arguments.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RewardProgram(
    val programName: String? = null,
    @SerializedName("promoAmount") val promoAmount: Double = 10.0,
    @SerializedName("rewardAmount") val rewardAmount: Double = 10.0,
    @SerializedName("maxActiveBalance") val maxActiveBalance: Double = 100.0,
    @SerializedName("lifetimeMax") val lifetimeMax: Double = 1000.0
) : Serializable
