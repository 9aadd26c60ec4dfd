/*
 * Gson-mapped model of a single production that also serves as a DateHolder and a ProductionGroup,
 * so it can be listed beside the other group kinds. The raw JSON values live in nullable vars, and
 * the interface members are derived views over them: mostly pass-throughs of prodDate,
 * mobileHeroImage and the nested venue. Parsing dates and extracting the year are left to the
 * DateUtils the caller passes in.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import com.dalrania.android.utils.DateHolder
import com.dalrania.android.utils.DateUtils
import com.dalrania.model.enums.PrimaryTicketProvider
import com.dalrania.model.interfaces.ProductionGroup
import java.io.Serializable
import org.joda.time.DateTime

open class Production : Serializable, DateHolder, ProductionGroup {

    @SerializedName("id")
    override var id: Long = 0

    @SerializedName("name")
    override var name: String? = null

    @SerializedName("dateTbd")
    override var dateTbd: Boolean = false

    @SerializedName("mobileHeroImage")
    var mobileHeroImage: String? = null

    @SerializedName("heroImage")
    var heroImage: String? = null

    @SerializedName("allowMobileEntry")
    var allowMobileEntry: Boolean? = null

    @SerializedName("productionDate")
    var prodDate: String? = null

    @SerializedName("isProductionDateAvailable")
    var dateAvailable: Boolean? = null

    @SerializedName("performerId")
    var performerId: Long? = null

    @SerializedName("masterEvent")
    var masterEvent: Event? = null

    @SerializedName("venue")
    var venue: Venue? = null

    @SerializedName("integratedPrimaryTicketProvider")
    var integratedPrimaryTicketProvider: PrimaryTicketProvider? = null

    @SerializedName("timeZoneAbbreviation")
    var timeZoneAbbreviation: String? = null

    @SerializedName("axsEnabled")
    var axsEnabled: Boolean = false

    @SerializedName("tbd")
    var tbd: Boolean? = null


    /**
     * A null tbd value from JSON is reported as false, so callers always get a non-null Boolean.
     */
    override val timeTbd: Boolean
        get() = tbd ?: false

    override val date: String?
        get() = prodDate

    /** Should always be 1 for Production types */
    override val eventCount: Int get() = 1

    /**
     * Returns the raw prodDate string as the range, without going through dateUtils.
     */
    override fun getDateRange(dateUtils: DateUtils): String? = prodDate

    override val imageUrl: String?
        get() = mobileHeroImage

    override fun getStartDate(dateUtils: DateUtils): DateTime? = dateUtils.parseDateTime(date)

    /**
     * Always null for this type, so callers needing a start time must use getStartDate with a
     * DateUtils.
     */
    override val startDateTime: DateTime? get() = null

    /**
     * Parses the same prodDate string as getStartDate, then has dateUtils take the year from the
     * result.
     */
    override fun getYear(dateUtils: DateUtils): String? = dateUtils.getYearForDateTime(dateUtils.parseDateTime(date))

    override val popular: Boolean get() = false

    override val type: ProductionGroup.Type
        get() = ProductionGroup.Type.PRODUCTION

    /**
     * Getter for venue name
     */
    override val venueName: String?
        get() = venue?.name

    /**
     * Getter for timezone
     */
    override fun timeZone() = venue?.timezone

    /**
     * Getter for venue city
     */
    override val venueCity: String? get() = venue?.city

    /**
     * Getter for venue state
     */
    override val venueState: String? get() = venue?.regionCode

    @JvmOverloads
    fun isNflAuthenticProvider(category: Category? = null): Boolean =
        masterEvent?.isNflAuthenticProvider(categoryId = category, ticketProvider = integratedPrimaryTicketProvider) ?: false
}
