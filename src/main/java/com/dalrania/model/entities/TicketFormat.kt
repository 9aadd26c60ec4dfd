/*
 * Lists ticket delivery formats, each with a display label and a stockType string. Lookup goes
 * from a label back to a constant.
 */
package com.dalrania.model.entities

import com.dalrania.android.utils.StringUtils

enum class TicketFormat(var displayString: String, stockType: String? = null) {
    UNKNOWN("Unknown"),
    ETICKETS("PDF E-Tickets"),
    HARD_STOCK("Hard-Stock Paper Tickets"),
    /**
     * OSS passes HARD_STOCK.name, so its stockType is "HARD_STOCK", not "OSS".
     */
    OSS("Drop Off", HARD_STOCK.name);

    /**
     * When no stockType is given, the constant's own name is used. For example, ETICKETS gets
     * "ETICKETS".
     */
    val stockType: String = stockType ?: name

    override fun toString(): String {
        return displayString
    }

    companion object {

        /**
         * Matches against displayString, ignoring case. For example, "drop off" gives OSS. Blank
         * or unmatched input gives UNKNOWN.
         */
        fun getFormatFromString(string: String?): TicketFormat {
            if (StringUtils.isNotBlank(string))
                return values().filter { it.displayString.equals(string, ignoreCase = true) }.firstOrNull() ?: UNKNOWN

            return UNKNOWN
        }
    }
}
