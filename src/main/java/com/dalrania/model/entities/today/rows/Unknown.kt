/*
 * Row with only the LayoutDataModel fields, read by Gson, with no subtitle or action.
 */
package com.dalrania.model.entities.today.rows

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.today.entry.CarouselEntry

data class Unknown(
    @SerializedName("type") override val type: String,
    @SerializedName("priority") override val priority: Int,
    @SerializedName("title") override val title: String?,
    override val dataSource: String = "",
    override val dataType: DataType
) : LayoutDataModel() {
    /**
     * Outside the constructor, so equals and copy ignore it; it starts empty.
     */
    override var items: List<CarouselEntry> = emptyList()
}
