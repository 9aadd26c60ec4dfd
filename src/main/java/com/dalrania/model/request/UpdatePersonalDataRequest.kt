/*
 * Partial update of a user's name and birthday with every field nullable; birthMonth and birthDay
 * go out under the keys birthdayMonth and birthdayDay.
 */
package com.dalrania.model.request

import com.google.gson.annotations.SerializedName

data class UpdatePersonalDataRequest(
    @SerializedName("firstName")
    val firstName: String? = null,

    @SerializedName("lastName")
    val lastName: String? = null,

    @SerializedName("birthdayMonth")
    val birthMonth: Int? = null,

    @SerializedName("birthdayDay")
    val birthDay: Int? = null
)
