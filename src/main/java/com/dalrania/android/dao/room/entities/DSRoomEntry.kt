/*
 * Room entity for a row that ties an entityId to a name, with a timestamp and an accountId. The
 * SQL for it is kept as constants here so that DAO annotations can reference it.
 */
package com.dalrania.android.dao.room.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows at most one row per (entityId, name) pair, so inserting the same pair
 * twice causes a conflict.
 */
@Entity(
        tableName = DSRoomEntry.TABLE_NAME,
        indices = [
            (Index(value = ["entityId", "name"], unique = true))
        ]
)
data class DSRoomEntry(
        val name: String,

        val entityId: Long,

        val timestamp: Long,

        val accountId: Long
) {
    // Left at 0, so Room assigns the next row id on insert.
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    companion object {

        const val TABLE_NAME = "ds_room_entry"

        /**
         * Newest rows come first.
         */
        const val QUERY_SELECT_ALL = "SELECT * FROM ds_room_entry ORDER BY timestamp DESC"
        const val QUERY_SELECT_BY_ID = "SELECT * FROM ds_room_entry WHERE id = :id"
        /**
         * Here :id is matched against entityId, not the row's primary key.
         */
        const val QUERY_SELECT_BY_ENTITY_ID_AND_NAME = "SELECT * FROM ds_room_entry WHERE entityId = :id AND name = :name"
        const val QUERY_SELECT_ALL_BY_IDS = "SELECT * FROM ds_room_entry WHERE id IN (:ids)"
        /**
         * Rows with this name are returned in ascending entityId order.
         */
        const val QUERY_SELECT_ALL_BY_NAME = "SELECT * FROM ds_room_entry WHERE name = :name ORDER BY entityId"

        const val QUERY_DELETE_ALL = "DELETE FROM ds_room_entry"
        const val QUERY_DELETE_BY_ID = "DELETE FROM ds_room_entry WHERE id = :id"
        const val QUERY_DELETE_ALL_BY_NAME = "DELETE FROM ds_room_entry WHERE name = :name"
        const val QUERY_DELETE_BY_ENTITY_ID_AND_NAME = "DELETE FROM ds_room_entry WHERE entityId = :id AND name = :name"
        /**
         * Counts the rows stored under one name.
         */
        const val QUERY_COUNT_BY_NAME = "SELECT count(*) FROM ds_room_entry WHERE name = :name"
    }
}
