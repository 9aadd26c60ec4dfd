/*
 * Onboarding details returned for an order: the user's email, any loyalty credits earned, and
 * whether the user already existed, which is false unless set.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.loyalty.CreditsEarned

import java.io.Serializable

data class OnboardingInfoForOrderResponse(
    @SerializedName("email")
    val email: String,
    @SerializedName("creditsEarned")
    val creditsEarned: CreditsEarned?,
    @SerializedName("existingUser")
    val existingUser: Boolean = false
) : Serializable
