package com.dalrania.model.entities

import com.dalrania.android.utils.StringUtils

import java.io.Serializable

enum class TimeType : Serializable {
    DAY,
    EVENING;

    /**
     * Returning name lets fromString read back what toString wrote.
     */
    override fun toString(): String {
        return name
    }

    companion object {

        /**
         * Blank input gives null, but a non-blank string matching no constant throws
         * NoSuchElementException.
         */
        fun fromString(timeTypeString: String): TimeType? {
            return if (StringUtils.isNotBlank(timeTypeString)) TimeType.values().first {
                timeTypeString.equals(
                    it.toString(), ignoreCase = true
                )
            } else null
        }
    }
}
