/*
 * Pairs a title with an ActionDestination, both read by Gson.
 */
package com.dalrania.model.entities.today.rows

import com.google.gson.annotations.SerializedName

data class UserAction(
    @SerializedName("title") val title: String,
    @SerializedName("destination") val destination: ActionDestination
)
