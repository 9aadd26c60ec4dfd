/*
 * Carries a profile's first name, last name, birthday month and birthday day as read by Gson.
 * Every field is nullable and defaults to null.
 */
package com.dalrania.model.response.onboarding

import com.google.gson.annotations.SerializedName

data class ProfileDataResponse(
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("birthdayMonth") val birthdayMonth: Int? = null,
    @SerializedName("birthdayDay") val birthdayDay: Int? = null
)
