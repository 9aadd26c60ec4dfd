/*
 * One viewed item, by id and kind; timeViewed defaults to the current epoch milliseconds.
 */
package com.dalrania.model.entities

import java.io.Serializable

data class RecentlyViewedEntity @JvmOverloads constructor(
    val id: Long,
    val type: Type,
    val timeViewed: Long = System.currentTimeMillis()
) : Serializable {
    enum class Type {
        PRODUCTION, PERFORMER, LISTING
    }
}
