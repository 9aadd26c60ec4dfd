/*
 * Holds the deep link string that an action points to.
 */
package com.dalrania.model.entities.today.rows

import com.google.gson.annotations.SerializedName

data class ActionDestination(
        @SerializedName("deepLink") val deepLinkDestination: String
)
