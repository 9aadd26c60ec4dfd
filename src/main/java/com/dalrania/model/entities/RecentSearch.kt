/*
 * Data class that records a recent search as a ProductionGroup, so it can be listed alongside
 * productions. It reports no date range, no year, no popularity and an event count of 0.
 */
package com.dalrania.model.entities

import com.dalrania.android.utils.DateUtils
import com.dalrania.model.interfaces.ProductionGroup
import java.io.Serializable
import java.util.Date
import org.joda.time.DateTime

data class RecentSearch(
    override var id: Long,
    override var name: String,
    override var type: ProductionGroup.Type,
    var eventDate: Date? = null,
    override var venueName: String? = if (type == ProductionGroup.Type.VENUE) name else null,
    var image: String? = null,
    var subcategory: String? = null
) : Serializable, ProductionGroup {
    override val imageUrl: String?
        get() = image

    override fun getDateRange(dateUtils: DateUtils): String? = null

    override fun getYear(dateUtils: DateUtils): String? = null

    override val popular get() = false

    override val eventCount get() = 0

    override val startDateTime get() = eventDate?.let { DateTime(it) }
}
