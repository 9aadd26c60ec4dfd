/*
 * Holds the user's referral center, which defaults to an empty one when absent.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserData(
    @SerializedName("referralCenter")
    var referralCenter: ReferralCenter = ReferralCenter()
) : Serializable
