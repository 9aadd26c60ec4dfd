/*
 * Describes a tall carousel row that Gson fills from same-named JSON keys, with an optional
 * action; its carousel entries go in the mutable items list after construction.
 */
package com.dalrania.model.entities.today.rows

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.today.entry.CarouselEntry

data class TallCarouselRow(
    @SerializedName("type") override val type: String,
    @SerializedName("priority") override val priority: Int,
    @SerializedName("title") override val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("dataSource") override val dataSource: String,
    @SerializedName("action") val action: UserAction? = null,
    override val dataType: DataType
): LayoutDataModel() {
    /**
     * Declared in the body, so data-class equals, copy and toString ignore it.
     */
    override var items: List<CarouselEntry> = emptyList()
}
