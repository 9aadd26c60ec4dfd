/*
 * Models a progress-indicator row of the today layout, with a progress value and description read
 * from JSON by Gson.
 */
package com.dalrania.model.entities.today.rows

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.today.entry.CarouselEntry

data class NudgeProgressIndicator(
    @SerializedName("type") override val type: String,
    @SerializedName("priority") override val priority: Int,
    @SerializedName("title") override val title: String,
    @SerializedName("dataSource") override val dataSource: String,
    @SerializedName("action") val action: UserAction?,
    @SerializedName("progress") val progress: Int,
    @SerializedName("description") val description: String,
    override val dataType: DataType
) : LayoutDataModel() {
    /**
     * This is a body property rather than a constructor one, so two rows with the same fields
     * still compare equal after different item lists are set.
     */
    override var items: List<CarouselEntry> = emptyList()
}
