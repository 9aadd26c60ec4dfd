/*
 * Gson-mapped summary of an event: ids, venue location, price statistics held as strings, TBD
 * flags, category and primary ticket provider, each tied to its JSON key by SerializedName.
 * fullAddressDescription formats the venue address for display, and nflAuthenticProviderProduction
 * derives one yes/no fact from the category and the provider.
 */
package com.dalrania.model.entities

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName
import com.dalrania.model.enums.PrimaryTicketProvider
import java.util.Locale

class Global {

    @SerializedName(value = "eventId")
    var eventId: Long? = null
    @SerializedName(value = "venueId")
    var venueId: Long? = null
    @SerializedName(value = "performerId")
    var performerId: Long? = null
    @SerializedName(value = "productionId")
    var productionId: Long? = null
    /**
     * Like the other non-null Booleans, this keeps its default when the JSON omits the key.
     */
    @SerializedName(value = "showAip")
    var showAllInPricing: Boolean = false
    @SerializedName(value = "svgFileName")
    var svgFileName: String? = null
    @SerializedName(value = "vpcr")
    private var vpcr: String? = null
    @SerializedName(value = "zoomXoff")
    private var zoomXoff: String? = null
    @SerializedName(value = "zoomYoff")
    private var zoomYoff: String? = null
    @SerializedName(value = "zoomFactor")
    private var zoomFactor: String? = null
    @SerializedName(value = "patternSize")
    private var patternSize: String? = null
    @SerializedName(value = "pageColor")
    private var pageColor: String? = null
    @SerializedName(value = "map_src")
    private var mapSrc: String? = null
    @SerializedName(value = "mapTitle")
    var mapTitle: String? = null
    @SerializedName(value = "venueTimeZone")
    var venueTimeZone: String? = null
    @SerializedName(value = "flashActive")
    private var flashActive: String? = null
    @SerializedName(value = "atp")
    private var atp: String? = null
    @SerializedName(value = "state")
    var state: String? = null
    @SerializedName(value = "city")
    var city: String? = null
    @SerializedName(value = "venueAddress1")
    var venueAddress1: String? = null
    @SerializedName(value = "venueAddress2")
    var venueAddress2: String? = null
    @SerializedName(value = "venueCountry")
    var venueCountry: String? = null
    /**
     * Price statistics stay as unparsed strings here, so any numeric use needs the caller to
     * convert them.
     */
    @SerializedName(value = "highestAip")
    var highestAllInPrice: String? = null
    @SerializedName(value = "averageAip")
    var averageAllInPrice: String? = null
    @SerializedName(value = "staticMapUrl")
    var staticMapUrl: String? = null
    @SerializedName(value = "listingCount")
    var listingCount: String? = null
    @SerializedName(value = "eventDate")
    var eventDate: String? = null
    /**
     * Key dte, held as a string rather than a number.
     */
    @SerializedName(value = "dte")
    var daysToEvent: String? = null
    @SerializedName(value = "medianAip")
    var medianAllInPrice: String? = null
    @SerializedName(value = "defaultAipOn")
    var defaultAipOn: Boolean = false
    @SerializedName(value = "isDateTbd")
    var dateTbd: Boolean = false
    @SerializedName(value = "isTimeTbd")
    var timeTbd: Boolean = false
    /**
     * The short keys lp, mp, hp and hq carry prices and a quantity, all as strings.
     */
    @SerializedName(value = "lp")
    var lowPrice: String? = null
    @SerializedName(value = "mp")
    var medianPrice: String? = null
    @SerializedName(value = "hp")
    var highPrice: String? = null
    @SerializedName(value = "hq")
    var highestQuantity: String? = null
    @SerializedName(value = "lowestAip")
    var lowestAllInPrice: String? = null
    @SerializedName(value = "isFaceValue")
    var isFaceValue: Boolean = false
    /**
     * Declared val, yet Gson sets it by reflection; it is null when the key is absent.
     */
    @SerializedName(value = "zoned")
    val zoned: String? = null
    @SerializedName(value = "performerName")
    var performerName: String? = null
    @SerializedName(value = "productionName")
    var productionName: String? = null
    @SerializedName(value = "category")
    var category: Category? = null
    @SerializedName(value = "integratedPrimaryTicketProvider")
    var integratedPrimaryTicketProvider: PrimaryTicketProvider? = null
    @SerializedName(value = "showResellerLicenses")
    var showResellerLicenses: Boolean = false
    @SerializedName(value = "thumbnailImage")
    val thumbnailImage: String? = null
    @SerializedName(value = "eventMobileHeroImage")
    var eventMobileHeroImage: String? = null
    /**
     * Defaults to true, so a payload that lacks this key counts as a US venue.
     */
    @SerializedName(value = "isVenueInUnitedStates")
    var isVenueInUnitedStates = true

    /**
     * Has no SerializedName, so it maps under the field name itself.
     */
    var webUrl: String? = null

    /**
     * Keeps only non-null, non-empty parts, in order, and joins them with a comma and a space; for
     * example "1 Main St", null, "Austin", "TX" with country US gives "1 Main St, Austin, TX".
     */
    @SuppressLint("DefaultLocale")
    fun fullAddressDescription(): String =
        listOf<String?>(
            venueAddress1,
            venueAddress2,
            city,
            state,
            if (venueCountry != US_COUNTRY_CODE) {
                // Lowercases with Locale.US and then capitalises the first character, so "CANADA"
                // becomes "Canada"; a null result is dropped by the filter.
                Country.fromCountryCode(venueCountry)?.name?.lowercase(Locale.US)?.replaceFirstChar {
                    if (it.isLowerCase()) it.uppercase(
                        Locale.US
                    ) else it.toString()
                }
            } else {
                null
            }
        ).filter { !it.isNullOrEmpty() }.joinToString(", ")

    /**
     * True only for category id 1 with TICKETMASTER as the integrated provider; a null category
     * gives false.
     */
    val nflAuthenticProviderProduction: Boolean
        get() = category != null
            && category?.id == 1L
            && integratedPrimaryTicketProvider == PrimaryTicketProvider.TICKETMASTER

    companion object {
        const val US_COUNTRY_CODE = "US"
    }

}
