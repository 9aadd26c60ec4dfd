/*
 * Event is a Room entity, with the venue and category embedded under column prefixes, and Gson
 * also fills it from JSON. It acts as both a DateHolder and a ProductionGroup for list display.
 * Its display helpers combine the raw date string, the two TBD flags and the embedded venue into
 * weekday, year, subtitle and explore-search strings, and most date formatting is handed to
 * DateHolder's default implementations through qualified super calls. The event type comes from an
 * ignored ModelEventType that must be set separately. toFavorite and getEventFromProduction
 * convert to FavoriteProduction and from Production by copying fields.
 */
package com.dalrania.model.entities

import android.content.res.Resources
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.dalrania.android.R
import com.dalrania.android.dao.room.entities.FavoriteProduction
import com.dalrania.android.utils.DateHolder
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.replacePMAMWithLowercase
import com.dalrania.model.enums.PrimaryTicketProvider
import com.dalrania.model.interfaces.ProductionGroup
import java.io.Serializable
import org.joda.time.DateTime

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which getEventFromProduction relies on.
 */
open class Event(
    @PrimaryKey
    @SerializedName("id")
    override var id: Long = 0,
    @SerializedName("performerId")
    var performerId: Long = 0,
    @SerializedName("name")
    override var name: String? = null,
    @SerializedName("date")
    override var date: String? = null,
    @SerializedName("isDateTbd")
    override var dateTbd: Boolean = false,
    @SerializedName("isTimeTbd")
    override var timeTbd: Boolean = false,
    @SerializedName("venue")
    @Embedded(prefix = "venue_")
    var venue: Venue? = null,
    @SerializedName("staticMapUrl")
    var staticMapUrl: String? = null,
    @SerializedName("svgMapUrl")
    var svgMapUrl: String? = null,
    @SerializedName("jsonMapUrl")
    var jsonMapUrl: String? = null,
    @Embedded(prefix = "event_category_")
    @SerializedName("eventCategory")
    var eventCategory: EventCategory? = null,

    @SerializedName("integratedPrimaryTicketProvider")
    var integratedPrimaryTicketProvider: PrimaryTicketProvider? = null
) : Serializable, DateHolder, ProductionGroup {

    @Ignore
    @SerializedName("eventType")
    private var modelEventType: ModelEventType? = null

    /**
     * Falls back to ALL when either modelEventType or its inner eventType is null.
     */
    val eventType: EventType
        get() = if (modelEventType?.eventType != null) {
            modelEventType?.eventType!!
        } else {
            EventType.ALL
        }

    /**
     * Gson fills this from mobileHeroImage, and getEventFromProduction fills it from the master
     * event.
     */
    @SerializedName("mobileHeroImage")
    override var imageUrl: String? = null

    override val type: ProductionGroup.Type
        get() = ProductionGroup.Type.PRODUCTION

    /**
     * Always null here; callers that need the parsed start must use getStartDate, which parses
     * date.
     */
    override val startDateTime: DateTime?
        get() = null

    override val popular: Boolean
        get() = false

    override val eventCount: Int
        get() = 1

    /**
     * Returns the abbreviated weekday ("EEE") through DateHolder's getDateStr, or null when the
     * date is TBD.
     */
    fun getDayForProduction(dateUtils: DateUtils): String? {
        return if (!dateTbd) {
            getDateStr(dateUtils, "EEE")
        } else null
    }

    /**
     * Unlike getYearForProduction, this parses date without checking dateTbd.
     */
    override fun getYear(dateUtils: DateUtils): String? {
        return dateUtils.getYearForDateTime(dateUtils.parseDateTime(date))
    }

    // Extract production's year if it isn't "To Be Determined"
    fun getYearForProduction(dateUtils: DateUtils): String? {
        return if (!dateTbd) {
            dateUtils.getYearForDateTime(getStartDate(dateUtils))
        } else null
    }

    override val venueName: String? get() {
        return if (venue == null) null else venue!!.name;
    }

    override val venueCity: String? get() {
        return if (venue == null) null else venue!!.city;
    }

    override val venueState: String? get() {
        return if (venue == null) null else venue!!.regionCode;
    }

    /**
     * City and state go into the resource only when both are present, together with venueName.
     * Otherwise the result is just venueName, which is null when there is no venue.
     */
    private fun getVenueForProduction(resources: Resources): String? {
        return if (venueCity != null && venueState != null) {
            resources.getString(R.string.prod_list_venue_city_state, venueName, venueCity, venueState)
        } else venueName
    }

    /**
     * A known date with a TBD time puts the time_to_be_determined text in the time slot. When both
     * are TBD, only the venue is shown. Every other case formats the time as "h:mma", including a
     * TBD date with a known time.
     */
    fun getSubtitleForProduction(resources: Resources, dateUtils: DateUtils): String? {
        return when {
            !dateTbd && timeTbd -> getVenueAndTime(resources.getString(R.string.time_to_be_determined), resources)
            dateTbd && timeTbd -> getVenueAndTime(null, resources)
            else -> getVenueAndTime(getTimeStr(dateUtils, "h:mma", true), resources)
        }
    }

    /**
     * Builds time + str_voice_divider + venue text. When either the time or the venue text is
     * null, the venue text alone is returned, and it may itself be null.
     */
    fun getVenueAndTime(timeStr: String?, resources: Resources): String? {
        var str_voice_divider: String? = null
        var venueAndTime = getVenueForProduction(resources)
        if (venueAndTime != null && timeStr != null) {
            str_voice_divider = timeStr + resources.getString(R.string.str_voice_divider)
            venueAndTime = str_voice_divider + venueAndTime
        }
        return venueAndTime
    }

    @JvmOverloads
    fun isNflAuthenticProvider(
        performerId: Long? = null,
        categoryId: Category? = null,
        ticketProvider: PrimaryTicketProvider? = null
    ): Boolean {
        var tmpCategoryId: Long? = null
        // A passed performerId must equal this event's performerId, which must also be non-zero. A
        // null performerId skips the check.
        if (performerId != null && !(performerId == this.performerId && this.performerId != 0.toLong())) {
            return false
        }
        // An explicit ticketProvider argument overrides the stored provider.
        val tmpIntegratedProvider = ticketProvider ?: integratedPrimaryTicketProvider
        if (tmpIntegratedProvider == PrimaryTicketProvider.TICKETMASTER) {
            // The event's own category id wins over the id of the passed category.
            tmpCategoryId = eventCategory?.id ?: categoryId?.id
            if (tmpCategoryId != null) {
                // 1 = football (NFL)
                return 1L == tmpCategoryId
            }
        }
        // Any provider other than TICKETMASTER, or a missing category id, gives false.
        return false
    }

    /**
     * The year and a zero-padded day ("MMM dd, yyyy") appear only when shouldShowDateWithYear
     * approves; otherwise the format is "MMM d".
     */
    fun getExploreSearchFormattedDate(eventDateTime: DateTime, dateUtils: DateUtils): String {
        return if (dateUtils.shouldShowDateWithYear(eventDateTime)) {
            dateUtils.printFormattedDateFor(eventDateTime, "MMM dd, yyyy")
        } else {
            dateUtils.printFormattedDateFor(eventDateTime, "MMM d")
        }
    }

    /**
     * The weekday comes from the date argument, but the time is parsed from this event's own date
     * string. It is formatted in the venue's timezone and then passed through
     * replacePMAMWithLowercase. When timeTbd is set, the explore_search_time_tbd text replaces the
     * time.
     */
    fun getExploreSearchFormattedTime(date: DateTime?, dateUtils: DateUtils, resources: Resources): String {
        return if (timeTbd) {
            resources.getString(R.string.explore_search_date_and_time,
                dateUtils.printFormattedDateFor(date, "EEE"),
                resources.getString(R.string.explore_search_time_tbd))
        } else {
            val eventDateTime = dateUtils.parseDateTime(this.date)
            val formattedTime = dateUtils.printFormattedTimeFor(eventDateTime, "h:mma", venue?.timezone)
            resources.getString(R.string.explore_search_date_and_time,
                dateUtils.printFormattedDateFor(date, "EEE"),
                formattedTime.replacePMAMWithLowercase())
        }
    }

    /**
     * Qualifying with super<DateHolder> picks DateHolder's implementation. Kotlin requires the
     * qualifier when more than one supertype could supply the member.
     */
    override fun getDate(dateUtils: DateUtils): DateTime? {
        return super<DateHolder>.getDate(dateUtils)
    }

    /**
     * Gives one date-and-time string, such as weekday, month and day plus "h:mma", with TBD
     * markers included.
     */
    override fun getDateRange(dateUtils: DateUtils): String {
        return getDateTimeStr(dateUtils, "EEE, MMM d", "h:mma", includeTBD = true)
    }

    /**
     * Parses the raw date string whether or not dateTbd is set.
     */
    override fun getStartDate(dateUtils: DateUtils): DateTime? {
        return dateUtils.parseDateTime(this.date)
    }

    override fun getDateStr(dateUtils: DateUtils, format: String, convertToLocalTimezone: Boolean, showDay: Boolean, showYear: Boolean, forceDateFormat: Boolean): String {
        return super<DateHolder>.getDateStr(
            dateUtils,
            format,
            convertToLocalTimezone,
            showDay,
            showYear,
            forceDateFormat
        )
    }

    override fun getDateTimeStr(dateUtils: DateUtils, dateFormat: String, timeFormat: String, separator: String): String {
        return super<DateHolder>.getDateTimeStr(dateUtils, dateFormat, timeFormat, separator)
    }

    override fun getDateTimeStr(dateUtils: DateUtils, dateFormat: String, timeFormat: String, separator: String, includeTBD: Boolean): String {
        return super<DateHolder>.getDateTimeStr(dateUtils, dateFormat, timeFormat, separator, includeTBD)
    }

    override fun getDateTimeStr(
        dateUtils: DateUtils,
        dateFormat: String,
        timeFormat: String,
        separator: String,
        convertToLocalTimezone: Boolean,
        convertDate: Boolean,
        includeTBD: Boolean
    ): String {
        return super<DateHolder>.getDateTimeStr(
            dateUtils,
            dateFormat,
            timeFormat,
            separator,
            convertToLocalTimezone,
            convertDate,
            includeTBD
        )
    }

    override fun getTimeStr(dateUtils: DateUtils, format: String, includeTBD: Boolean, convertToLocalTimezone: Boolean): String? {
        return super<DateHolder>.getTimeStr(dateUtils, format, includeTBD, convertToLocalTimezone)
    }

    override fun timeZone(): String? {
        return super<DateHolder>.timeZone()
    }

    fun setModelEventType(eventType: ModelEventType) {
        this.modelEventType = eventType
    }

    /**
     * Wraps the raw string in a new ModelEventType.
     */
    fun setModelEventType(eventTypeString: String) {
        this.modelEventType = ModelEventType(eventTypeString)
    }

    /**
     * Copies only the constructor fields, so imageUrl and modelEventType are not carried into the
     * favorite.
     */
    fun toFavorite(): FavoriteProduction {
        return FavoriteProduction(
            id, performerId, name, date, dateTbd, timeTbd, venue, staticMapUrl,
            svgMapUrl, jsonMapUrl, eventCategory, integratedPrimaryTicketProvider
        )
    }

    companion object {
        /**
         * performerId and imageUrl come from masterEvent when it exists. Without it, performerId
         * stays 0, and isNflAuthenticProvider then returns false whenever a performerId is passed.
         * eventCategory and the map URLs are not copied, so the NFL check depends on the
         * categoryId argument.
         */
        fun getEventFromProduction(production: Production): Event {
            var imageUrl: String? = null
            var performerId = 0L

            if (production.masterEvent != null) {
                performerId = production.masterEvent!!.id
                imageUrl = production.masterEvent!!.imageUrl
            }

            val event = Event()

            event.id = production.id
            event.date = production.date
            event.name = production.name
            event.venue = production.venue
            event.performerId = performerId
            event.imageUrl = imageUrl
            event.timeTbd = production.timeTbd
            event.dateTbd = production.dateTbd
            event.integratedPrimaryTicketProvider = production.integratedPrimaryTicketProvider

            return event
        }
    }

}
