/*
 * Pairs an optional account name with optional loyalty details, both null unless supplied.
 */
package com.dalrania.model.entities.loyalty.v2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoyaltyInformation(
        @SerializedName("name") val name: AccountName? = null,
        @SerializedName("loyalty") val loyalty: LoyaltyModel? = null
) : Serializable
