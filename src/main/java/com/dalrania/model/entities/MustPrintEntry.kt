/*
 * Wraps an order id, which Gson maps from the "orderId" field.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MustPrintEntry (
        @SerializedName("orderId")
        val orderId: Long
) : Serializable
