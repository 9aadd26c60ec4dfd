/*
 * Models a small carousel row with an optional title and subtitle, filled by Gson from JSON.
 */
package com.dalrania.model.entities.today.rows

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.today.entry.CarouselEntry

/**
 * Only action has a default, so Kotlin callers may omit it and get null, while every other
 * argument must be given.
 */
data class SmallCarouselRow(
    @SerializedName("type") override val type: String,
    @SerializedName("priority") override val priority: Int,
    @SerializedName("title") override val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("dataSource") override val dataSource: String,
    @SerializedName("action") val action: UserAction? = null,
    override val dataType: DataType
) : LayoutDataModel() {
    /**
     * Equality and copy skip this list because it is declared in the body.
     */
    override var items: List<CarouselEntry> = emptyList()
}
