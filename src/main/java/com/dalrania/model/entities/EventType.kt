package com.dalrania.model.entities

import com.dalrania.android.R
import java.io.Serializable

enum class EventType private constructor(private val apiString: String, val displayString: String, val index: Int, val image: Int) : Serializable {
    /**
     * Enum values that represent event types
     */

    ALL("", "All", 0, R.drawable.navigation_view_header_all),
    /**
     * Index values must stay unique; fromIndex returns the first enum match in declaration order.
     */
    CONCERT("CONCERT", "Concerts", 1, R.drawable.navigation_view_header_concerts),
    SPORT("SPORT", "Sports", 2, R.drawable.navigation_view_header_sports),
    THEATER("THEATER", "Theater", 3, R.drawable.navigation_view_header_theater);

    companion object {
        fun fromIndex(index: Int): EventType {
            for (eventType in EventType.values()) {
                if (eventType.index == index) {
                    return eventType
                }
            }
            // Any unknown index falls back to ALL instead of failing.
            return ALL
        }

        /**
         * Returns the enum value that corresponds to the provided string
         *
         * @param eventTypeString the type string to use for retrieving a matching enum value
         * @return the matching enum value, or [ALL] if no match is found
         */
        fun fromString(eventTypeString: String?): EventType {
            for (eventType in EventType.values()) {
                // Accepts either the display or the API form, ignoring case, so "sports" and
                // "SPORT" both give SPORT; null matches nothing and ends at ALL.
                if (eventType.displayString.equals(eventTypeString, ignoreCase = true) ||
                        eventType.apiString.equals(eventTypeString, ignoreCase = true)) {
                    return eventType
                }
            }
            return ALL
        }
    }

    /**
     * Returns the API value rather than the enum name, so string templates produce what fromString
     * reads back.
     */
    override fun toString(): String {
        return apiString
    }
}
