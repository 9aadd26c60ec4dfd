/*
 * Holds one rewards tier as read by Gson from JSON fields, with defaults for any absent value, and
 * is Serializable so it can be passed whole. Getters derive display values on each read: the tier
 * enum from tierId, a color int from the base hex, and hero image URLs chosen by device type.
 */
package com.dalrania.model.entities.loyalty

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import com.dalrania.android.managers.DeviceConfig
import java.io.Serializable
import java.math.BigDecimal
import java.math.BigDecimal.ZERO

/***
 * entity class representing a rewards tier
 */
data class LoyaltyProgramTier(

    @SerializedName("creditAmount")
    val creditAmount: BigDecimal = ZERO,

    @SerializedName("creditExpirationDays")
    val creditExpirationDays: Int = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("baseColorHex")
    val baseColorHex: String = "",

    @SerializedName("nextTierName")
    val nextTierName: String? = null,

    @SerializedName("rewardThreshold")
    val rewardThreshold: BigDecimal = ZERO,

    @SerializedName("minimumSpend")
    val minimumSpend: BigDecimal? = null,

    @SerializedName("tierId")
    val tierId: Int = 0,

    @SerializedName("tierMultiplier")
    val tierMultiplier: TierMultiplier? = null,

    @SerializedName("mobileHeroImage")
    val mobileHeroImage: String? = null,

    @SerializedName("heroImage")
    val heroImage: String? = null,

    @SerializedName("alternateColorHex")
    val alternateColorHex: String = "",

    @SerializedName("mobileModalHeroImage")
    val mobileModalHeroImage: String? = null,

    @SerializedName("modalHeroImage")
    val modalHeroImage: String? = null

) : Serializable {

    /**
     * Computed on each read with no backing field, so Java serialization and Gson skip it; the
     * tier is derived from tierId.
     */
    val loyaltyTier: LoyaltyTier?
        get() {
            // fromId returns null for any id without a matching entry, so the default tierId of 0
            // yields no tier.
            return LoyaltyTier.fromId(tierId)
        }

    /**
     * Only an empty string is screened out; any other value goes straight to Color.parseColor,
     * which expects a form such as "#RRGGBB".
     */
    val loyaltyTierBaseColor: Int?
        get() = if (baseColorHex.isNotEmpty()) Color.parseColor(baseColorHex) else null

    /**
     * A tablet prefers heroImage and falls back to mobileHeroImage when it is null; a phone always
     * gets mobileHeroImage.
     */
    val heroImageUrl: String?
        get() = if (DeviceConfig.isTablet()) heroImage ?: mobileHeroImage else mobileHeroImage

    /**
     * This uses the same tablet fallback as heroImageUrl, but for the modal images.
     */
    val modalHeroImageUrl: String?
        get() =
            if (DeviceConfig.isTablet()) modalHeroImage ?: mobileModalHeroImage else mobileModalHeroImage
}
