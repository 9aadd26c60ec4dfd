/*
 * Models a nudge row with a required title and an optional action; as a plain class, equality is
 * by reference.
 */
package com.dalrania.model.entities.today.rows

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.today.entry.CarouselEntry

class Nudge(@SerializedName("type") override val type: String,
            @SerializedName("priority") override val priority: Int,
            @SerializedName("title") override val title: String,
            @SerializedName("dataSource") override val dataSource: String,
            @SerializedName("action") val action: UserAction?,
            override val dataType: DataType) : LayoutDataModel() {

    override var items: List<CarouselEntry> = emptyList()
}
