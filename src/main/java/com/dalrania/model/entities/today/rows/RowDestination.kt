/*
 * Models a destination row with an optional title and background image; Gson maps each annotated
 * field from its JSON key.
 */
package com.dalrania.model.entities.today.rows

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.today.entry.CarouselEntry

data class RowDestination(
    @SerializedName("type") override val type: String,
    @SerializedName("priority") override val priority: Int,
    @SerializedName("title") override val title: String?,
    @SerializedName("dataSource") override val dataSource: String,
    @SerializedName("backgroundImage") val backgroundImage: String?,
    @SerializedName("action") val action: UserAction?,
    override val dataType: DataType
) : LayoutDataModel() {
    /**
     * Outside the primary constructor, so copy() leaves items empty instead of carrying the
     * current list over.
     */
    override var items: List<CarouselEntry> = emptyList()
}
