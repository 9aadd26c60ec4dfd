/*
 * Serializable pair of mutable id lists, one for performers and one for productions.
 */
package com.dalrania.model.entities

import java.io.Serializable

class RecentlyViewedIds : Serializable {
    val performerIds: MutableList<Long> = mutableListOf()
    val productionIds: MutableList<Long> = mutableListOf()
}
