/*
 * Settings holder whose one flag, read from the JSON key showEmailOptin, is declared true by
 * default.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppSettings(
    @SerializedName("showEmailOptin")
    val showEmailOptIn: Boolean = true
) : Serializable
