/*
 * Room entity that stores performers in a separate favorite_performer table by reusing Performer's
 * fields, and keeps its SQL as constants.
 */
package com.dalrania.android.dao.room.entities

import androidx.room.Entity

import com.dalrania.model.entities.Performer

@Entity(
        tableName = FavoritePerformer.TABLE_NAME
)
/**
 * Every argument goes to Performer unchanged. The defaults let Room or callers build an empty
 * instance.
 */
class FavoritePerformer(
        id: Long = 0,
        name: String? = null,
        sortOrder: Int = 0,
        description: String? = null,
        rank: Int = 0
) : Performer(
        id,
        name,
        sortOrder,
        description,
        rank
) {
    companion object {

        const val TABLE_NAME = "favorite_performer"

        const val QUERY_SELECT_ALL = "SELECT * FROM favorite_performer"
        const val QUERY_SELECT_BY_ID = "SELECT * FROM favorite_performer WHERE id = :id"
        const val QUERY_SELECT_ALL_BY_IDS = "SELECT * FROM favorite_performer WHERE id IN (:ids)"

        const val QUERY_DELETE_ALL = "DELETE FROM favorite_performer"
        const val QUERY_DELETE_BY_ID = "DELETE FROM favorite_performer WHERE id = :id"
    }
}
