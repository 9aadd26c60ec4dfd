/*
 * Defines the Room table of recent searches, where each row names a found item by its itemId and
 * resultType. The companion keeps this table's SQL strings.
 */
package com.dalrania.android.dao.room.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

/**
 * The unique index allows one row per itemId and resultType pair, so the same itemId may appear
 * again under another type.
 */
@Entity(
        tableName = RecentSearchItem.TABLE_NAME,
        indices = [(Index(value = ["itemId", "resultType"], unique = true))])
data class RecentSearchItem(
        @PrimaryKey(autoGenerate = true) var id: Long = 0,
        var name: String = "",
        var resultType: ResultType,
        var itemId: Long = 0,
        var eventDate: Date? = null
) : Serializable {

    companion object {
        const val TABLE_NAME = "recent_search_item"
        const val QUERY_DELETE_ALL = "DELETE FROM $TABLE_NAME"
        const val QUERY_DELETE_BY_ID = "DELETE FROM $TABLE_NAME WHERE id = :id"
        const val QUERY_SELECT_ALL = "SELECT * FROM $TABLE_NAME"
        const val QUERY_SELECT_ALL_BY_IDS = "SELECT * FROM $TABLE_NAME WHERE id IN (:ids)"
        const val QUERY_SELECT_BY_ID = "SELECT * FROM $TABLE_NAME WHERE id = :id"
    }

    // Each constant has a fixed id, separate from its declaration order.
    enum class ResultType constructor(val id: Int) {
        PRODUCTION(0),
        PERFORMER(1),
        VENUE(2),
        QUERY(3)
    }
}
