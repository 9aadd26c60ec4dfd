/*
 * Serializable group with a sections map keyed by string.
 */
package com.dalrania.model.entities

import java.io.Serializable

class GroupBundle(id: String?, color: String, isGrouped: Boolean, name: String?) : Serializable {

    var id: String? = id
    var noTickets: Boolean = false
    var name: String? = name
    var isGrouped: Boolean = isGrouped
    /**
     * The getter turns 0x into #, so 0xFF0000 becomes #FF0000; a null color throws.
     */
    var color: String? = color
            get() = field!!.replace("0x", "#")
    var sections: Map<String, SectionBundle>? = HashMap()

    fun isNoTickets(): Boolean = noTickets

}
