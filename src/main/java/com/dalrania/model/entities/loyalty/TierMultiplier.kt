package com.dalrania.model.entities.loyalty

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import java.io.Serializable
import java.math.BigDecimal
import java.math.BigDecimal.ZERO

/**
 * class representing the details for a tier multiplier
 */
data class TierMultiplier(

    @SerializedName("endDate")
    val endDate: DateTime? = null,

    @SerializedName("legalNote")
    val legalNote: String = "",

    @SerializedName("multiplier")
    val multiplier: BigDecimal = ZERO,

    @SerializedName("multipliedAmount")
    val multipliedAmount: BigDecimal = ZERO,

    @SerializedName("startDate")
    val startDate: DateTime? = null,

    @SerializedName("source")
    val source : LoyaltyMultiplierSource? = LoyaltyMultiplierSource.UNKNOWN

) : Serializable
