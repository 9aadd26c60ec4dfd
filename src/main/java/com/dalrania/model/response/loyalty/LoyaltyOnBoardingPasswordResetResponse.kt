/*
 * Gson-mapped reply to a loyalty onboarding password reset, carrying the account email together
 * with an auth token.
 */
package com.dalrania.model.response.loyalty

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.AuthToken

data class LoyaltyOnBoardingPasswordResetResponse(
        @SerializedName("email")
        val email: String,
        @SerializedName("authToken")
        val authToken: AuthToken
)
