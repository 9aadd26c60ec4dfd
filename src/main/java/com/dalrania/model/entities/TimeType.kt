/*
 * Names the two times of day an item can fall in. The enum is Serializable, and fromString turns
 * text into a constant.
 */
package com.dalrania.model.entities

import com.dalrania.android.utils.StringUtils

import java.io.Serializable

enum class TimeType : Serializable {
    DAY,
    EVENING;

    /**
     * Returns the constant name, so fromString matches against names. For example, "evening" gives
     * EVENING.
     */
    override fun toString(): String {
        return name
    }

    companion object {

        /**
         * Blank input, or a string matching no constant, gives null.
         */
        fun fromString(timeTypeString: String): TimeType? {
            return if (StringUtils.isNotBlank(timeTypeString)) TimeType.values().firstOrNull {
                timeTypeString.equals(
                    it.toString(), ignoreCase = true
                )
            } else null
        }
    }
}
