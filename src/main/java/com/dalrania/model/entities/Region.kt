/*
 * Defines a region stored in the Room table "region", which Gson also reads with "regionId" mapped
 * to id and which is Serializable. Regions sort by locationListName, which falls back to name when
 * the id is zero or below.
 */
package com.dalrania.model.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Entity(tableName = "region")
class Region @JvmOverloads constructor(
    @PrimaryKey
    @SerializedName("regionId")
    var id: Long = 0,
    var name: String? = null,
    var listName: String? = null,
    var latitude: Double = 0.toDouble(),
    var longitude: Double = 0.toDouble()
) : Serializable, Comparable<Region> {

    val locationListName: String?
    get() = if (id <= 0) {
        name
    } else listName

    val isCanadianRegion: Boolean
    get() = listName?.contains("CAN") ?: false

    val isPlaceholder: Boolean
    get() = this.id == Region.ANY_LOCATIONS_ID

    override fun compareTo(other: Region): Int {
        val otherName = other.locationListName ?: ""
        // If this side's locationListName is null the result is 0 (equal) whatever other holds; a
        // null on the other side compares as the empty string.
        return locationListName?.compareTo(otherName) ?: 0
    }

    companion object {
        const val ANY_LOCATIONS_ID = 0L
        const val CURRENT_LOCATION_ID = -1L

        const val QUERY_SELECT_ALL = "SELECT * FROM region"
        const val QUERY_SELECT_ALL_BY_IDS = "SELECT * FROM region WHERE id IN (:ids)"
        const val QUERY_SELECT_BY_ID = "SELECT * FROM region WHERE id = :id"
        const val QUERY_DELETE_BY_ID = "DELETE FROM region WHERE id = :id"
        const val QUERY_DELETE_ALL = "DELETE FROM region"
    }
}
