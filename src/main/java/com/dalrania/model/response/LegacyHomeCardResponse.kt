/*
 * Maps a home card's JSON fields and presents them as a ProductionGroup. The target id, top label
 * and middle label stand for the group's id, name and venue. The target type picks the group type.
 * One epoch-millisecond start date backs both the DateTime and the Date views.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.android.utils.DateUtils
import com.dalrania.model.entities.HomeCardType
import com.dalrania.model.interfaces.ProductionGroup

import java.io.Serializable
import java.util.Date

import org.joda.time.DateTime

open class LegacyHomeCardResponse : Serializable, ProductionGroup {
    @SerializedName("entityId")
    var entityId: Long = 0

    @SerializedName("entityType")
    var entityType: HomeCardType? = null

    @SerializedName("eventCount")
    override var eventCount = 0

    @SerializedName("favoritePerformer")
    var favoritePerformer: Boolean? = null

    @SerializedName("image")
    override var imageUrl: String? = null

    @SerializedName("middleLabel")
    var middleLabel: String? = null

    @SerializedName("rank")
    var rank = 0

    @SerializedName("startDate")
    var startDate: Long = 0

    @SerializedName("targetId")
    var targetId: Long = 0

    @SerializedName("targetType")
    var targetType: HomeCardType? = null

    @SerializedName("topLabel")
    var topLabel: String? = null

    @SerializedName("bottomLabel")
    var bottomLabel: String? = null

    /**
     * The id comes from targetId, not entityId.
     */
    override val id: Long
        get() = targetId

    override val name: String?
        get() = topLabel

    override val venueName: String?
        get() = middleLabel

    /**
     * startDate is read as milliseconds since the epoch, so the default 0 gives the epoch instant.
     */
    override val startDateTime: DateTime
        get() = DateTime(startDate)

    /**
     * A rank of 51 counts as popular, but 50 does not.
     */
    override val popular: Boolean
        get() = rank > 50

    /**
     * A null target type, or any type other than EVENT or PERFORMER, falls through to VENUE.
     */
    override val type: ProductionGroup.Type
        get() = when (targetType) {
            HomeCardType.EVENT -> ProductionGroup.Type.PRODUCTION
            HomeCardType.PERFORMER -> ProductionGroup.Type.PERFORMER
            else -> ProductionGroup.Type.VENUE
        }

    override fun getYear(dateUtils: DateUtils): String? {
        // The start time is turned into a string, parsed back by dateUtils, and then reduced to
        // its year.
        return dateUtils.getYearForDateTime(dateUtils.parseDateTime(startDateTime.toString()))
    }

    override fun getDateRange(dateUtils: DateUtils): String? {
        // dateUtils is not used here, and the range is the server-formatted bottom label.
        return bottomLabel
    }

    // The epoch-millis start date seen as a Date
    var startDateAsDate: Date
        get() = Date(startDate)
        /**
         * On the JVM this is an overload of the Long setStartDate that takes a Date, and it stores
         * the Date's epoch millis.
         */
        @JvmName("setStartDate")
        set(startDate) {
            this.startDate = startDate.time
        }
}
