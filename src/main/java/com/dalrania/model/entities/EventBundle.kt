package com.dalrania.model.entities

import com.dalrania.android.utils.DateHolder
import com.dalrania.model.response.ListingTicketDetailsResponse
import java.io.Serializable

/**
 * Event data for one production: map and venue details, event dates and pricing flags, plus
 * listing data that is attached after construction. Counts, prices and quantities arrive as
 * nullable strings and are parsed once into numeric fields below. It implements DateHolder through
 * the overridden date, dateTbd and timeTbd properties and timeZone().
 */
class EventBundle(
    // Map characteristics
    var svgMap: String?,
    var staticMap: String?,

    // Listing count
    ticketCountStr: String?,

    // Prices
    lowPriceStr: String?,
    highPriceStr: String?,

    // AIP prices
    lowAllInPriceStr: String?,
    highAllInPriceStr: String?,

    // Quantity
    highestQuantityStr: String?,

    // Production information
    val productionId: Long?,
    val productionName: String?,
    val mapTitle: String?,

    // Venue Information
    val city: String?,
    val state: String?,

    // Event information
    override val date: String?,
    override val dateTbd: Boolean,
    override val timeTbd: Boolean,
    val eventId: Long?,
    val performerId: Long?,
    val performerName: String?,
    val thumbnailImage: String?,
    val category: Category?,
    val daysToEvent: Int?,

    val webUrl: String?,

    val isVenueInUnitedStates: Boolean,

    // AIP flags
    val isAllInPricing: Boolean,

    val defaultAipOn: Boolean,

    // Reseller flag to indicate the licensed resellers
    val showResellerLicenses: Boolean,

    val nflAuthenticProviderProduction: Boolean,

    // Face Value
    val isFaceValue: Boolean,

    val fullAddressDescription: String?,
    val venueTimeZone: String?,

    // Hero Image
    val eventMobileHeroImage: String?

) : Serializable, DateHolder {

    /**
     * The fields from here through allInPriceList are not constructor parameters. They start
     * empty, zero or false and stay that way until something assigns them after construction.
     */
    var hasValueScore: Boolean = false
    var medianPrice: Float = 0f
    var groups: @JvmSuppressWildcards MutableMap<String, GroupBundle> = HashMap()
    var groupedTickets: @JvmSuppressWildcards MutableMap<String, GroupedTickets> = HashMap()
    var fullSectionList: List<SectionBundle> = ArrayList()
    var fullTicketList: List<TicketBundle> = ArrayList()
    var validQuantitySplits: List<String> = ArrayList()
    var groupedSections: HashSet<String> = HashSet()
    var ticketPriceList: List<Int> = emptyList()
    var allInPriceList: List<Int> = emptyList()
    /**
     * The count is parsed from ticketCountStr, so "12" gives 12 and null gives 0. A non-numeric
     * string makes toInt throw NumberFormatException while the object is being built.
     */
    var ticketCount: Int = ticketCountStr?.toInt() ?: 0

    /**
     * The four prices are parsed the same way, so "19.5" gives 19.5f. Null gives 0f, which means a
     * missing price and a real zero price end up with the same value.
     */
    var lowPrice: Float = lowPriceStr?.toFloat() ?: 0f
    var highPrice: Float = highPriceStr?.toFloat() ?: 0f
    var lowAllInPrice: Float = lowAllInPriceStr?.toFloat() ?: 0f
    var highAllInPrice: Float = highAllInPriceStr?.toFloat() ?: 0f
    /**
     * The highest quantity follows the same rule as ticketCount: null gives 0, and a non-integer
     * string throws during construction.
     */
    var highestQuantity: Int = highestQuantityStr?.toInt() ?: 0

    /**
     * A dynamic map counts as available whenever svgMap is non-null. The content of the string is
     * never checked, and staticMap is not considered.
     */
    fun hasDynamicMap(): Boolean {
        return svgMap != null
    }

    /**
     * The result depends only on the parsed ticketCount. A missing count string therefore reports
     * no tickets.
     */
    fun hasTickets(): Boolean {
        return ticketCount > 0
    }

    /**
     * The DateHolder date fields are the constructor's; the time zone comes from the venue.
     */
    override fun timeZone(): String? {
        return venueTimeZone
    }

    companion object {

        /**
         * Every field is copied from a Global through the builder. The !! on category throws
         * NullPointerException when Global has no category. daysToEvent is parsed with
         * toIntOrNull, so a non-numeric value becomes null instead of throwing.
         */
        fun createEventBundleFromGlobalObject(global: Global): EventBundle {
            return EventBundleBuilder()
                .setSvgMap(global.svgFileName)
                .setStaticMap(global.staticMapUrl)
                .setTicketCount(global.listingCount)
                .setLowPrice(global.lowPrice)
                .setHighPrice(global.highPrice)
                .setLowAllInPrice(global.lowestAllInPrice)
                .setHighAllInPrice(global.highestAllInPrice)
                .setHighestQuantity(global.highestQuantity)
                .setProductionId(global.productionId)
                .setProductionName(global.productionName)
                .setMapTitle(global.mapTitle)
                .setCity(global.city)
                .setState(global.state)
                .setDate(global.eventDate)
                .setDateTbd(global.dateTbd)
                .setTimeTbd(global.timeTbd)
                .setEventId(global.eventId)
                .setPerformerId(global.performerId)
                .setPerformerName(global.performerName)
                .setThumbnailImage(global.thumbnailImage)
                .setCategory(global.category!!)
                .setDaysToEvent(global.daysToEvent?.toIntOrNull())
                .setWebUrl(global.webUrl)
                .setVenueInUnitedStates(global.isVenueInUnitedStates)
                .setIsAllInPricing(global.showAllInPricing)
                .setDefaultAipOn(global.defaultAipOn)
                .setShowResellerLicenses(global.showResellerLicenses)
                .setNflAuthenticProviderProduction(global.nflAuthenticProviderProduction)
                .setIsFaceValue(global.isFaceValue)
                .setFullAddressDescription(global.fullAddressDescription())
                .setVenueTimeZone(global.venueTimeZone)
                .setEventMobileHeroImage(global.eventMobileHeroImage)
                .build()
        }

        /**
         * This path builds the bundle from a single listing's details rather than from event-wide
         * data. It passes null for all four prices and for the highest quantity, and null for the
         * thumbnail. It never calls the setters for the full address, venue time zone or hero
         * image.
         */
        fun createEventBundleFromListingResponse(listingResponse: ListingTicketDetailsResponse): EventBundle {
            return EventBundleBuilder()
                .setSvgMap(listingResponse.eventMetadata?.svgFileName)
                .setStaticMap(listingResponse.eventMetadata?.staticMapUrl)
                .setTicketCount(listingResponse.listing?.quantity?.toString())
                .setLowPrice(null)
                .setHighPrice(null)
                .setLowAllInPrice(null)
                .setHighAllInPrice(null)
                .setHighestQuantity(null)
                .setProductionId(listingResponse.listing?.production?.id)
                .setProductionName(listingResponse.listing?.production?.name)
                .setMapTitle(listingResponse.listing?.production?.venue?.name)
                .setCity(listingResponse.listing?.production?.venue?.city)
                .setState(listingResponse.listing?.production?.venue?.regionCode)
                .setDate(listingResponse.listing?.production?.date)
                .setDateTbd(listingResponse.listing?.production?.dateTbd ?: false)
                .setTimeTbd(listingResponse.listing?.production?.masterEvent?.timeTbd ?: false)
                .setEventId(listingResponse.listing?.production?.masterEvent?.id)
                .setPerformerId(listingResponse.listing?.production?.performerId)
                .setPerformerName(listingResponse.listing?.production?.masterEvent?.name)
                .setThumbnailImage(null)
                .setCategory(
                    Category.getCategoryFromEventCategory(
                        listingResponse.listing?.production?.masterEvent?.eventCategory,
                        listingResponse.listing?.production?.masterEvent?.eventType
                    )
                )
                .setDaysToEvent(listingResponse.eventMetadata?.daysToEvent)
                .setWebUrl(listingResponse.eventMetadata?.webUrl)
                .setVenueInUnitedStates(
                    listingResponse.listing?.production?.venue?.isVenueInUnitedStates
                        ?: true
                )
                .setIsAllInPricing(listingResponse.eventMetadata?.showAipOn ?: false)
                .setDefaultAipOn(listingResponse.eventMetadata?.defaultAipOn ?: false)
                .setShowResellerLicenses(false)
                .setNflAuthenticProviderProduction(
                    listingResponse.listing?.production?.isNflAuthenticProvider()
                        ?: false
                )
                .setIsFaceValue(listingResponse.eventMetadata?.faceValue ?: false)
                .build()
        }
    }
}
