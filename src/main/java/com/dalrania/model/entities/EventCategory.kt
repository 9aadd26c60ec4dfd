package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An event's category (e.g. id 1 is football); embedded in Room rows as event_category_id and
 * event_category_name.
 */
data class EventCategory(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("name")
    var name: String? = null
) : Serializable
