/*
 * Room entity that stores events in the favorite_production table by reusing Event's fields. Its
 * time zone is taken from the event's venue, and its SQL is kept as constants for DAO annotations.
 */
package com.dalrania.android.dao.room.entities

import androidx.room.Entity

import com.dalrania.model.entities.Event
import com.dalrania.model.entities.EventCategory
import com.dalrania.model.entities.Venue
import com.dalrania.model.enums.PrimaryTicketProvider

@Entity(
        tableName = FavoriteProduction.TABLE_NAME
)
/**
 * Each argument is forwarded to Event in the same order, so the two parameter lists must stay
 * aligned. Every parameter has a default, so a bare instance can be created.
 */
class FavoriteProduction(
        id: Long = 0,
        productionId: Long = 0,
        name: String? = null,
        slug: String? = null,
        isCancelled: Boolean = false,
        isVirtual: Boolean = false,
        venue: Venue? = null,
        imageUrl: String? = null,
        shortName: String? = null,
        url: String? = null,
        category: EventCategory? = null,
        provider: PrimaryTicketProvider? = null
) : Event(
        id,
        productionId,
        name,
        slug,
        isCancelled,
        isVirtual,
        venue,
        imageUrl,
        shortName,
        url,
        category,
        provider
) {

    /**
     * Returns null when there is no venue or the venue has no timezone, so callers must handle a
     * missing zone.
     */
    override fun timeZone(): String? {
        return venue?.timezone
    }

    companion object {

        const val TABLE_NAME = "favorite_production"

        const val QUERY_SELECT_ALL = "SELECT * FROM favorite_production"
        const val QUERY_SELECT_BY_ID = "SELECT * FROM favorite_production WHERE id = :id"
        const val QUERY_SELECT_ALL_BY_IDS = "SELECT * FROM favorite_production WHERE id IN (:ids)"

        const val QUERY_DELETE_ALL = "DELETE FROM favorite_production"
        const val QUERY_DELETE_BY_ID = "DELETE FROM favorite_production WHERE id = :id"
    }
}
