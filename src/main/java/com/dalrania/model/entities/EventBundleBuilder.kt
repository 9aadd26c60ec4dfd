/*
 * Collects event fields through chainable setters and turns them into an EventBundle when build()
 * is called. Each setter stores its value in a private field and returns the same builder, so
 * calls can come in any order, and a later call to the same setter overwrites the earlier value.
 * Fields that are never set keep null, false or their stated defaults. build() reads the current
 * field values without clearing them, so one builder can produce several bundles, each reflecting
 * whatever had been set by then.
 */
package com.dalrania.model.entities

class EventBundleBuilder {

    private var svgMap: String? = null
    private var staticMap: String? = null
    /**
     * Prices, counts and quantities are held as Strings exactly as passed in; nothing here parses
     * or validates them.
     */
    private var ticketCount: String? = null
    private var lowPrice: String? = null
    private var highPrice: String? = null
    private var lowAllInPrice: String? = null
    private var highAllInPrice: String? = null
    private var highestQuantity: String? = null
    /**
     * Identifiers are nullable Longs, so an id that was never set reaches the bundle as null
     * rather than 0.
     */
    private var productionId: Long? = null
    private var productionName: String? = null
    private var mapTitle: String? = null
    private var city: String? = null
    private var state: String? = null
    private var date: String? = null
    private var dateTbd = false
    private var timeTbd = false
    private var eventId: Long? = null
    private var performerId: Long? = null
    private var performerName: String? = null
    private var thumbnailImage: String? = null
    private var category: Category? = null
    private var daysToEvent: Int? = null
    private var webUrl: String? = null
    /**
     * Unlike the other flags this one starts as true, so a bundle counts as a United States venue
     * unless setVenueInUnitedStates(false) is called.
     */
    private var isVenueInUnitedStates = true
    private var isAllInPricing = false
    private var defaultAipOn = false
    private var showResellerLicenses = false
    private var nflAuthenticProviderProduction = false
    private var isFaceValue = false
    private var fullAddressDescription: String? = null
    private var venueTimeZone: String? = null
    private var eventMobileHeroImage: String? = null
    /**
     * Starts as an empty list rather than null, so a bundle built without setFullTicketList still
     * gets a list, just an empty one.
     */
    private var fullTicketList: List<TicketBundle> = ArrayList()

    fun build(): EventBundle {
        // Arguments are passed by position, so their order must match EventBundle's constructor
        // exactly; many neighbouring parameters are Strings or Booleans, so swapping two of them
        // would still compile but put values in the wrong fields.
        val eventBundle = EventBundle(svgMap, staticMap, ticketCount, lowPrice,
            highPrice, lowAllInPrice, highAllInPrice, highestQuantity, productionId,
            productionName, mapTitle, city, state, date, dateTbd, timeTbd, eventId, performerId,
            performerName, thumbnailImage, category, daysToEvent, webUrl, isVenueInUnitedStates,
            isAllInPricing, defaultAipOn, showResellerLicenses, nflAuthenticProviderProduction,
            isFaceValue, fullAddressDescription, venueTimeZone, eventMobileHeroImage)

        // The ticket list is not a constructor argument, so it is assigned after construction.
        eventBundle.fullTicketList = fullTicketList
        return eventBundle
    }

    /**
     * Every setter follows this pattern: store the value and return this, e.g.
     * EventBundleBuilder().setCity(a).setState(b).build().
     */
    fun setSvgMap(value: String?): EventBundleBuilder {
        svgMap = value
        return this
    }

    fun setStaticMap(value: String?): EventBundleBuilder {
        staticMap = value
        return this
    }

    fun setTicketCount(value: String?): EventBundleBuilder {
        ticketCount = value
        return this
    }

    fun setLowPrice(value: String?): EventBundleBuilder {
        lowPrice = value
        return this
    }

    fun setHighPrice(value: String?): EventBundleBuilder {
        highPrice = value
        return this
    }

    fun setLowAllInPrice(value: String?): EventBundleBuilder {
        lowAllInPrice = value
        return this
    }

    fun setHighAllInPrice(value: String?): EventBundleBuilder {
        highAllInPrice = value
        return this
    }

    fun setHighestQuantity(value: String?): EventBundleBuilder {
        highestQuantity = value
        return this
    }

    fun setProductionId(value: Long?): EventBundleBuilder {
        productionId = value
        return this
    }

    fun setProductionName(value: String?): EventBundleBuilder {
        productionName = value
        return this
    }

    fun setMapTitle(value: String?): EventBundleBuilder {
        mapTitle = value
        return this
    }

    fun setCity(value: String?): EventBundleBuilder {
        city = value
        return this
    }

    fun setState(value: String?): EventBundleBuilder {
        state = value
        return this
    }

    fun setDate(value: String?): EventBundleBuilder {
        date = value
        return this
    }

    fun setDateTbd(value: Boolean): EventBundleBuilder {
        dateTbd = value
        return this
    }

    fun setTimeTbd(value: Boolean): EventBundleBuilder {
        timeTbd = value
        return this
    }

    fun setEventId(value: Long?): EventBundleBuilder {
        eventId = value
        return this
    }

    fun setPerformerId(value: Long?): EventBundleBuilder {
        performerId = value
        return this
    }

    fun setPerformerName(value: String?): EventBundleBuilder {
        performerName = value
        return this
    }

    fun setThumbnailImage(value: String?): EventBundleBuilder {
        thumbnailImage = value
        return this
    }

    /**
     * Takes a non-null Category, so once a category has been set this builder cannot clear it back
     * to null.
     */
    fun setCategory(value: Category): EventBundleBuilder {
        category = value
        return this
    }

    fun setDaysToEvent(value: Int?): EventBundleBuilder {
        daysToEvent = value
        return this
    }

    fun setWebUrl(value: String?): EventBundleBuilder {
        webUrl = value
        return this
    }

    fun setVenueInUnitedStates(value: Boolean): EventBundleBuilder {
        isVenueInUnitedStates = value
        return this
    }

    fun setIsAllInPricing(value: Boolean): EventBundleBuilder {
        isAllInPricing = value
        return this
    }

    fun setDefaultAipOn(value: Boolean): EventBundleBuilder {
        defaultAipOn = value
        return this
    }

    fun setShowResellerLicenses(value: Boolean): EventBundleBuilder {
        showResellerLicenses = value
        return this
    }

    fun setNflAuthenticProviderProduction(value: Boolean): EventBundleBuilder {
        nflAuthenticProviderProduction = value
        return this
    }

    fun setIsFaceValue(value: Boolean): EventBundleBuilder {
        isFaceValue = value
        return this
    }

    fun setFullAddressDescription(value: String?): EventBundleBuilder {
        fullAddressDescription = value
        return this
    }

    fun setVenueTimeZone(value: String?): EventBundleBuilder {
        venueTimeZone = value
        return this
    }

    fun setEventMobileHeroImage(value: String?): EventBundleBuilder {
        eventMobileHeroImage = value
        return this
    }

    /**
     * Accepts only an ArrayList although the field is typed as List; the reference is kept as
     * given, not copied.
     */
    fun setFullTicketList(value: ArrayList<TicketBundle>): EventBundleBuilder {
        fullTicketList = value
        return this
    }

}
