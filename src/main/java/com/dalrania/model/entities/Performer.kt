/*
 * Defines a performer record that is stored in a Room table, read from JSON, and exposed to shared
 * code through the ProductionGroup interface. The companion's SQL strings all target the table
 * name given to @Entity. The record can be copied into a FavoritePerformer. Interface members tied
 * to dated productions return null or fixed values.
 */
package com.dalrania.model.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName
import com.dalrania.android.dao.room.entities.FavoritePerformer
import com.dalrania.android.utils.DateUtils
import com.dalrania.model.interfaces.ProductionGroup

import java.io.Serializable

import org.joda.time.DateTime

/**
 * A model containing attributes representing a performer.
 */
@Entity(tableName = Performer.TABLE_NAME)
open class Performer @JvmOverloads constructor(

    @PrimaryKey
    override var id: Long = 0L,
    override var name: String? = null,
    override var eventCount: Int = 0,
    @SerializedName("thumbnailImage") var thumbnailImage: String? = null,
    @SerializedName("rank") var vividPopularityRank: Int = 0
): Serializable, Comparable<Performer>, ProductionGroup {

    /**
     * The queries are const so they can be used as annotation arguments; :id and :ids are bound
     * parameters, with :ids filled from a collection of ids.
     */
    companion object {
        const val TABLE_NAME = "performer"
        const val QUERY_SELECT_ALL = "SELECT * FROM $TABLE_NAME"
        const val QUERY_SELECT_BY_ID = "SELECT * FROM $TABLE_NAME WHERE id = :id"
        const val QUERY_SELECT_ALL_BY_IDS = "SELECT * FROM $TABLE_NAME WHERE id IN (:ids)"
        const val QUERY_DELETE_BY_ID = "DELETE FROM $TABLE_NAME WHERE id = :id"
        const val QUERY_DELETE_ALL = "DELETE FROM $TABLE_NAME"
    }

    /**
     * The interface image is the thumbnail, so it is null whenever thumbnailImage is null.
     */
    override val imageUrl: String?
        get() = thumbnailImage

    /**
     * Passes the five fields by position, so their order must match FavoritePerformer's
     * constructor parameters.
     */
    fun toFavorite() = FavoritePerformer(
        id,
        name,
        eventCount,
        thumbnailImage,
        vividPopularityRank
    )

    /**
     * Orders by name. A null own name yields 0 against anything, while a null other name is
     * compared as an empty string, so "Adele" against null gives a positive result.
     */
    override fun compareTo(other: Performer): Int = name?.compareTo(other.name ?: "") ?: 0

    override val venueName: String?
        get() = null

    override val startDateTime: DateTime?
        get() = null

    override fun getDateRange(dateUtils: DateUtils): String? = null
    override fun getYear(dateUtils: DateUtils): String? = null
    /**
     * Fixed to PERFORMER for every instance, and popular below is always false.
     */
    override val type: ProductionGroup.Type
        get() = ProductionGroup.Type.PERFORMER
    override val popular: Boolean
        get() = false
}
