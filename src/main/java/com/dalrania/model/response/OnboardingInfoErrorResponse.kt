/*
 * Extends the base error response with the onboarding details for an order, null when absent.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName

data class OnboardingInfoErrorResponse(
    @SerializedName("response")
    val response: OnboardingInfoForOrderResponse? = null
) : BaseErrorResponse()
