/*
 * Immutable tax result, held in OrderQuoteResponse.salesTax, whose amount is a required string;
 * errorCode and errorMessage stay null unless supplied.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SalesTax(
    @SerializedName("amount") val amount: String,
    @SerializedName("errorCode") val errorCode: String? = null,
    @SerializedName("errorMessage") val errorMessage: String? = null
) : Serializable
