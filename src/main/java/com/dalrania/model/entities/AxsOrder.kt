/*
 * Serializable order with mobileId, memberId and a seats list. The ids default to zero and the
 * list defaults to empty, and only mobileId can be reassigned.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AxsOrder(
    @SerializedName("mobileId") var mobileId: Long = 0,
    @SerializedName("memberId") val memberId: Long = 0,
    @SerializedName("seats") val seats: List<Seat> = listOf()
) : Serializable
