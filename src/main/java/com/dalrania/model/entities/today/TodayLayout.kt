/*
 * Wraps the layout rows read from a JSON "items" array in a Serializable data class.
 */
package com.dalrania.model.entities.today

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.today.rows.LayoutDataModel
import java.io.Serializable

data class TodayLayout(
    @SerializedName("items")
    val items: List<LayoutDataModel>
) : Serializable
