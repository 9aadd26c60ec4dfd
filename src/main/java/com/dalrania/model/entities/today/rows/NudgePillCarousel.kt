/*
 * Models a pill-carousel row of the today layout, which Gson fills from JSON keys matching the
 * serialized names.
 */
package com.dalrania.model.entities.today.rows

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.today.entry.CarouselEntry

data class NudgePillCarousel(
    @SerializedName("type") override val type: String,
    @SerializedName("priority") override val priority: Int,
    @SerializedName("title") override val title: String,
    @SerializedName("dataSource") override val dataSource: String,
    @SerializedName("action") val action: UserAction?,
    override val dataType: DataType
) : LayoutDataModel() {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it; entries
     * are assigned after construction.
     */
    override var items: List<CarouselEntry> = emptyList()
}
