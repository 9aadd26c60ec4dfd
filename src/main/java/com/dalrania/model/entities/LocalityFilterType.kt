/*
 * Describes a locality filter option by its label, key and default flag, and converts a home/away
 * key into its display label.
 */
package com.dalrania.model.entities

import java.io.Serializable

class LocalityFilterType(val label: String,
                         val key: String,
                         val default: Boolean = false) : Serializable {

    companion object {
        fun getLabelFromKey(key: String): String? {
            // The keys are enum names, because HomeAwayType.toString returns name, so "HOME" gives
            // "Home Games"; this match is case-sensitive, so "home" returns null.
            return when (key) {
                HomeAwayType.ALL.toString() -> HomeAwayType.ALL.value
                HomeAwayType.HOME.toString() -> HomeAwayType.HOME.value
                HomeAwayType.AWAY.toString() -> HomeAwayType.AWAY.value
                else -> null
            }
        }
    }

}
