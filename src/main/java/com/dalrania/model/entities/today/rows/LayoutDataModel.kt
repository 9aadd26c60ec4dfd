/*
 * Defines the fields every Today row shares and names the string values of the type field for each
 * layout.
 */
package com.dalrania.model.entities.today.rows

import com.dalrania.model.entities.today.entry.CarouselEntry

abstract class LayoutDataModel {
    abstract val type: String
    abstract val priority: Int
    /**
     * A var so entries can be replaced after construction; each subclass here starts it empty.
     */
    abstract var items: List<CarouselEntry>

    abstract val title: String?
    abstract val dataType: DataType
    abstract val dataSource: String

    companion object {
        const val GREETING = "GREETING"

        const val NUDGE = "NUDGE"
        const val NUDGE_ADWORD = "ADWORDS_NUDGE"
        const val NUDGE_PROGRESS_INDICATOR = "NUDGE_PROGRESS_INDICATOR"
        const val NUDGE_CAROUSEL_PILL = "NUDGE_CAROUSEL_PILL"

        const val SMALL_CAROUSEL_ROW = "CAROUSEL_SMALL"
        const val MEDIUM_CAROUSEL_ROW = "CAROUSEL_MEDIUM"
        const val LARGE_CAROUSEL_ROW = "CAROUSEL_LARGE"
        const val TALL_CAROUSEL_ROW = "CAROUSEL_MEDIUM_TALL"

        const val ROW_DESTINATION = "ROW_DESTINATION"
        const val UNKNOWN_ROW = "UNKNOWN_ROW"

        const val TYPE_FIELD = "type"
    }


}
