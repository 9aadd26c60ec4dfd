/*
 * Models a venue as a Gson-mapped, Room-persisted record that also acts as a ProductionGroup, so
 * it can be handled through that interface. Interface members that have no meaning for a venue
 * return fixed values: type VENUE, never popular, and null start date, venue name, date range and
 * year. toFavorite copies the stored fields into a FavoriteVenue.
 */
package com.dalrania.model.entities

import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName
import com.dalrania.android.dao.room.entities.FavoriteVenue
import com.dalrania.android.utils.DateUtils
import com.dalrania.model.interfaces.ProductionGroup

import java.io.Serializable

import org.joda.time.DateTime

open class Venue(
    @SerializedName("id") @PrimaryKey override var id: Long = 0L,
    @SerializedName("name") override var name: String? = null,
    @SerializedName("address1") var address1: String? = null,
    @SerializedName("address2") var address2: String? = null,
    @SerializedName("postalCode") var postalCode: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("regionCode") var regionCode: String? = null,
    @SerializedName("countryCode") var countryCode: String? = null,
    @SerializedName("nativeImageUrl") var nativeImageUrl: String? = null,
    @SerializedName("genericNativeImageUrl") var genericNativeImageUrl: String? = null,
    @SerializedName("regionId") var regionId: Long = 0L,
    @Ignore @SerializedName("timezone") var timezone: String? = null,
    @Ignore @SerializedName("venueInUnitedStates") var isVenueInUnitedStates: Boolean = true,
    override var eventCount: Int = 0
) : Serializable, ProductionGroup {
    /**
     * The interface image comes only from the native image URL; the generic image URL is not used
     * here.
     */
    override val imageUrl: String?
        get() = nativeImageUrl
    override val type: ProductionGroup.Type?
        get() = ProductionGroup.Type.VENUE
    override val popular: Boolean
        get() = false
    override val startDateTime: DateTime?
        get() = null
    override val venueName: String?
        get() = null

    /**
     * Venues carry no dates, so both date methods return null without touching dateUtils.
     */
    override fun getDateRange(dateUtils: DateUtils): String? = null

    override fun getYear(dateUtils: DateUtils): String? = null

    /**
     * Fields are passed by position, so their order must match FavoriteVenue's constructor;
     * timezone and eventCount are not copied.
     */
    fun toFavorite() = FavoriteVenue(
        id,
        name,
        address1,
        address2,
        postalCode,
        phone,
        city,
        regionCode,
        countryCode,
        nativeImageUrl,
        genericNativeImageUrl,
        regionId,
        isVenueInUnitedStates
    )
}
