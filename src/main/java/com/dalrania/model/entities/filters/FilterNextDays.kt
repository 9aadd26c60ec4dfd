package com.dalrania.model.entities.filters

import java.io.Serializable

import org.joda.time.DateTime

enum class FilterNextDays constructor(
    val displayString: String,
    val value: Int,
    val progress: Int
) : Serializable {
    ALL("All", 0, 0),
    THREE("3", 3, 25),
    THIRTY("30", 30, 50),
    SIXTY("60", 60, 75),
    NINETY("90", 90, 100);

    /**
     * Both bounds are exclusive: only dates after now and before now plus value days pass, or any
     * date when value is 0. Null gives false.
     */
    fun isDateInRange(date: DateTime?): Boolean {
        val now = DateTime()
        return date?.let { value == 0 || (it.isAfter(now) && it.isBefore(now.plusDays(value))) } ?: false
    }
}
