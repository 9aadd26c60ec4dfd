/*
 * Holds a reward account's active balance, lifetime credit total and two limit flags as
 * Gson-mapped fields, starting at zero balances and false flags when built without arguments.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class RewardAccount(
    @SerializedName("activeBalance") val activeBalance: BigDecimal = BigDecimal.ZERO,
    @SerializedName("lifetimeCreditTotal") val lifetimeCreditTotal: BigDecimal = BigDecimal.ZERO,
    @SerializedName("maxActiveBalanceReached") val maxActiveBalanceReached: Boolean = false,
    @SerializedName("maxLifetimeBalanceReached") val maxLifetimeBalanceReached: Boolean = false
) : Serializable
