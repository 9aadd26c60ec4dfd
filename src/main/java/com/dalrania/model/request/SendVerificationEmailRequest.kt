/*
 * Names the order, by orderId, whose verification email should be sent.
 */
package com.dalrania.model.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SendVerificationEmailRequest(
    @SerializedName("orderId")
    val orderId: Long) : Serializable
