/*
 * Holds stamp counts from JSON: stamps earned, stamps needed for a credit, and total stamps for
 * the next tier.
 */
package com.dalrania.model.entities.loyalty.v2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StampStatus(
        @SerializedName("stampsEarned") val stampsEarned: Int,
        @SerializedName("stampsNeededForCredit") val stampsNeededForCredit: Int,
        @SerializedName("totalStampsForNextTier") val totalStampsForNextTier: Int
) : Serializable
