/*
 * Holds an account holder's first name, last name and initials, read from JSON fields of the same
 * names.
 */
package com.dalrania.model.entities.loyalty.v2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountName(
        @SerializedName("firstName") val firstName: String,
        @SerializedName("lastName") val lastName: String,
        @SerializedName("initials") val initials: String
) : Serializable
