/*
 * Models a performer as it appears in search suggestions read from JSON, and implements
 * ProductionGroup in the same way as Performer. Unlike Performer, it carries hero images and a
 * category and is not declared as a Room entity.
 */
package com.dalrania.model.entities

import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName
import com.dalrania.android.utils.DateUtils
import com.dalrania.model.entities.performer.PerformerCategory
import com.dalrania.model.interfaces.ProductionGroup

import java.io.Serializable

import org.joda.time.DateTime

/**
 * A model containing attributes representing a performer.
 */
open class PerformerSearchSuggestion @JvmOverloads constructor(

    @PrimaryKey
    override var id: Long = 0L,
    override var name: String? = null,
    override var eventCount: Int = 0,
    @SerializedName("thumbnailImage") var thumbnailImage: String? = null,
    @SerializedName("heroImage") var heroImage: String? = null,
    @SerializedName("mobileHeroImage") var mobileHeroImage: String? = null,
    @SerializedName("rank") var vividPopularityRank: Int = 0,
    @SerializedName("category") var category: PerformerCategory? = null

): Serializable, Comparable<PerformerSearchSuggestion>, ProductionGroup {

    /**
     * Prefers the mobile hero image and falls back to the thumbnail only when it is null;
     * heroImage plays no part here.
     */
    override val imageUrl: String?
        get() = mobileHeroImage ?: thumbnailImage

    /**
     * Uses the same name ordering as Performer: a null own name gives 0, and a null other name is
     * compared as an empty string.
     */
    override fun compareTo(other: PerformerSearchSuggestion): Int = name?.compareTo(other.name ?: "") ?: 0

    override val venueName: String?
        get() = null

    override val startDateTime: DateTime?
        get() = null

    /**
     * Date and venue members all return null for a suggestion.
     */
    override fun getDateRange(dateUtils: DateUtils): String? = null
    override fun getYear(dateUtils: DateUtils): String? = null

    override val type: ProductionGroup.Type
        get() = ProductionGroup.Type.PERFORMER

    override val popular: Boolean
        get() = false
}
