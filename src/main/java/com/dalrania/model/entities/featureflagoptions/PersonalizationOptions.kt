/*
 * Two Gson-mapped switches for home and splash screen personalization, both false by default;
 * unlike the sibling options, the keys here are camelCase.
 */
package com.dalrania.model.entities.featureflagoptions

import com.google.gson.annotations.SerializedName

data class PersonalizationOptions(
    @SerializedName("isHomeEnabled")
    val isHomeEnabled: Boolean = false,

    @SerializedName("isSplashScreenEnabled")
    val isSplashScreenEnabled: Boolean = false
)
