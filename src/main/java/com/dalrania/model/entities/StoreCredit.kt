/*
 * Gson-mapped store credit summary: whether credit is applied, BigDecimal totals that default to
 * zero, and per-source transactions.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class StoreCredit(
    @SerializedName("creditIsApplied") var creditIsApplied: Boolean = false,
    @SerializedName("errorMessage") val errorMessage: String? = null,
    @SerializedName("totalEligible") val totalEligible: BigDecimal = BigDecimal.ZERO,
    @SerializedName("totalApplied") val totalApplied: BigDecimal = BigDecimal.ZERO,
    @SerializedName("remainingBalance") val remainingBalance: BigDecimal = BigDecimal.ZERO,
    @SerializedName("transactions") val transactions: List<StoreCreditTransaction> = emptyList()
) : Serializable
