/*
 * Converts string ids to Ints; null gives 0, non-numeric text throws NumberFormatException.
 */
package com.dalrania.model.entities

import java.io.Serializable

class SectionJson(groupId: String?, id: String?, val color: String?) : Serializable {

    val groupId: Int = groupId?.toInt() ?: 0
    val id: Int = id?.toInt() ?: 0
}
