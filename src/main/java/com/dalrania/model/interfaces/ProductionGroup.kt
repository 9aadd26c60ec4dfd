/*
 * Read-only view of a grouping of events with id, optional type, counts, image and venue details,
 * plus date helpers that take a DateUtils.
 */
package com.dalrania.model.interfaces

import com.dalrania.android.utils.DateUtils
import org.joda.time.DateTime

interface ProductionGroup {
    val id: Long

    val type: Type?

    val name: String?

    val eventCount: Int

    val popular: Boolean

    val imageUrl: String?

    val venueName: String?

    val venueCity: String?
        get() = null

    val venueState: String?
        get() = null

    val startDateTime: DateTime?

    fun getStartDate(dateUtils: DateUtils): DateTime? {
        // Default ignores dateUtils and returns startDateTime unchanged; implementers may override
        // it.
        return startDateTime
    }

    fun getYear(dateUtils: DateUtils): String?

    fun getDateRange(dateUtils: DateUtils): String?

    enum class Type {
        PRODUCTION,
        PERFORMER,
        VENUE,
        OTHER
    }
}
