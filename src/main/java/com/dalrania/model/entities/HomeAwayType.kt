/*
 * Lists the home and away game filters, each with a display label, and parses a filter from its
 * enum name.
 */
package com.dalrania.model.entities

import com.dalrania.android.utils.StringUtils

import java.io.Serializable

enum class HomeAwayType(val value: String) : Serializable {
    ALL("All Games"),
    HOME("Home Games"),
    AWAY("Away Games");

    companion object {
        fun fromString(homeTypeString: String): HomeAwayType? {
            var homeAwayType: HomeAwayType? = null
            if (StringUtils.isNotBlank(homeTypeString)) {
                // Since toString returns the name, "home" matches HOME while the label "Home
                // Games" matches nothing; blank input yields null.
                homeAwayType = values().firstOrNull { homeTypeString.equals(it.toString(), ignoreCase = true) }
            }
            return homeAwayType
        }
    }

    /**
     * Callers use this name as the key, and value as the visible label.
     */
    override fun toString(): String {
        return name
    }
}
