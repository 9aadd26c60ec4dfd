/*
 * Holds a tier's numeric id and name; loyaltyTier resolves that id to a LoyaltyTierRedesign entry
 * on every read.
 */
package com.dalrania.model.entities.loyalty.v2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoyaltyTierModel(
        @SerializedName("id") val tierId: Int,
        @SerializedName("name") val name: String
): Serializable {
    val loyaltyTier: LoyaltyTierRedesign?
        get() = LoyaltyTierRedesign.fromId(tierId)
}
