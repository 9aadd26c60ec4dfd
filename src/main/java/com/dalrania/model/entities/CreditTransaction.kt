/*
 * A serializable credit transaction record whose Gson names equal the property names. The type
 * defaults to UNKNOWN and the amount to zero, while balance, redeemed amount, dates and
 * description may be null.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import java.io.Serializable
import java.math.BigDecimal

data class CreditTransaction(
        @SerializedName(value = "type") var type: CreditType = CreditType.UNKNOWN,
        @SerializedName(value = "amount") var amount: BigDecimal = BigDecimal.ZERO,
        @SerializedName(value = "balance") var balance: BigDecimal? = null,
        @SerializedName(value = "redeemedAmount") var redeemedAmount: BigDecimal? = null,
        @SerializedName(value = "transactionDate") var transactionDate: DateTime? = null,
        @SerializedName(value = "expirationDate") var expirationDate: DateTime? = null,
        @SerializedName(value = "description") var description: String? = null,
        @SerializedName(value = "expired") var expired: Boolean = false
) : Serializable
