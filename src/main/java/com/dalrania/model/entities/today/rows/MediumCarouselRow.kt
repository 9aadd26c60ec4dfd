/*
 * Models a medium carousel row with header text, an optional user action and a mutable items list.
 */
package com.dalrania.model.entities.today.rows

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.today.entry.CarouselEntry

data class MediumCarouselRow(@SerializedName("type") override val type: String,
                             @SerializedName("priority") override val priority: Int,
                             @SerializedName("title") override val title: String?,
                             @SerializedName("subtitle") val subtitle: String?,
                             @SerializedName("dataSource") override val dataSource: String,
                             @SerializedName("action") val action: UserAction? = null,
                             override val dataType: DataType) : LayoutDataModel() {

    override var items: List<CarouselEntry> = emptyList()

}
