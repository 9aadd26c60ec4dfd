/*
 * Models a large carousel row: header text and a priority bound to JSON keys, with entries held
 * separately in the mutable items list.
 */
package com.dalrania.model.entities.today.rows

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.today.entry.CarouselEntry

data class LargeCarouselRow(@SerializedName("type") override val type: String,
                            @SerializedName("priority") override val priority: Int,
                            @SerializedName("dataSource") override val dataSource: String,
                            @SerializedName("title") override val title: String?,
                            @SerializedName("subtitle") val subtitle: String?,
                            override val dataType: DataType) : LayoutDataModel() {

    override var items: List<CarouselEntry> = emptyList()

}
