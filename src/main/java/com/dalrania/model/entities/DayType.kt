/*
 * Serializable two-value day classification that can be parsed back from text.
 */
package com.dalrania.model.entities

import java.io.Serializable

enum class DayType : Serializable {
    WEEKDAY,
    WEEKEND;

    companion object {

        /**
         * Compares against toString(), ignoring case, so "weekend" gives WEEKEND and unknown text
         * gives null.
         */
        fun fromString(dayTypeString: String): DayType? {
            values().forEach {
                if (dayTypeString.equals(it.toString(), ignoreCase = true)) {
                    return it
                }
            }
            return null
        }
    }
}
