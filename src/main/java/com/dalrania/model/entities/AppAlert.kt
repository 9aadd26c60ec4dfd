/*
 * Serializable alert with version, platform, message title and body, and up to two buttons with
 * links.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AppAlert : Serializable {

    var version: String? = null
    var platform: String? = null

    /**
     * Gson fills this field from the JSON key disableApp, not from its Kotlin name.
     */
    @SerializedName("disableApp")
    var shouldDisableApp = false
    var messageTitle: String? = null
    var messageBody: String? = null
    var buttonOneText: String? = null
    var buttonOneLink: String? = null
    var buttonTwoText: String? = null
    var buttonTwoLink: String? = null

    /**
     * Returns the stored flag as a method call.
     */
    fun shouldDisableApp(): Boolean = shouldDisableApp
}
