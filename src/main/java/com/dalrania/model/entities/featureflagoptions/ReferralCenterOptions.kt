/*
 * Home-card settings for the referral center: a position and a hiding switch, both nullable and
 * with no defaults.
 */
package com.dalrania.model.entities.featureflagoptions

import com.google.gson.annotations.SerializedName

data class ReferralCenterOptions(
    @SerializedName("home_card_position")
    val homeCardPosition: Int?,

    @SerializedName("home_card_enable_hiding")
    val homeCardEnableHiding: Boolean?
)
