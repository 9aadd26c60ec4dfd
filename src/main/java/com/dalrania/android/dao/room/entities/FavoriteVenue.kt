/*
 * Room entity that stores venues in the favorite_venue table using Venue's fields, and keeps its
 * SQL as constants for DAO annotations.
 */
package com.dalrania.android.dao.room.entities

import androidx.room.Entity

import com.dalrania.model.entities.Venue

@Entity(
        tableName = FavoriteVenue.TABLE_NAME
)
/**
 * Arguments are forwarded positionally to Venue. The argument after rank is always null because
 * this constructor has no parameter for it. isEnabled defaults to true, so a favorite venue built
 * without that argument is enabled.
 */
class FavoriteVenue(
        id: Long = 0,
        name: String? = null,
        address1: String? = null,
        address2: String? = null,
        city: String? = null,
        state: String? = null,
        postalCode: String? = null,
        country: String? = null,
        phone: String? = null,
        website: String? = null,
        timezone: String? = null,
        rank: Long = 0,
        isEnabled: Boolean = true,
        typeId: Int = 0

) : Venue(
        id,
        name,
        address1,
        address2,
        city,
        state,
        postalCode,
        country,
        phone,
        website,
        timezone,
        rank,
        null,
        isEnabled,
        typeId
) {

    companion object {

        const val TABLE_NAME = "favorite_venue"

        const val QUERY_SELECT_ALL = "SELECT * FROM favorite_venue"
        const val QUERY_SELECT_BY_ID = "SELECT * FROM favorite_venue WHERE id = :id"
        const val QUERY_SELECT_ALL_BY_IDS = "SELECT * FROM favorite_venue WHERE id IN (:ids)"

        const val QUERY_DELETE_ALL = "DELETE FROM favorite_venue"
        const val QUERY_DELETE_BY_ID = "DELETE FROM favorite_venue WHERE id = :id"
    }
}
