/*
 * Gson-mapped amounts for one credit source, each BigDecimal defaulting to zero when built without
 * arguments.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class StoreCreditTransaction(
    @SerializedName("sourceId") var sourceId: Int = 0,
    @SerializedName("sourceName") val sourceName: String? = null,
    @SerializedName("eligibleAmount") val eligibleAmount: BigDecimal = BigDecimal.ZERO,
    @SerializedName("amountApplied") val amountApplied: BigDecimal = BigDecimal.ZERO,
    @SerializedName("remainingBalance") val remainingBalance: BigDecimal = BigDecimal.ZERO
) : Serializable
