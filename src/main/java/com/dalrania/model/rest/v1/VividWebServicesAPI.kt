/*
 * Retrofit service interface in which each method describes one HTTP request against paths
 * relative to the Retrofit base URL. Results arrive as RxJava 2 Observable streams of parsed
 * bodies, or as a Completable when only success or failure matters. Parameters typed as non-null,
 * such as page or bypassCache, are sent on every request.
 */
package com.dalrania.model.rest.v1

import com.dalrania.model.entities.Category
import com.dalrania.model.entities.DayType
import com.dalrania.model.entities.EventType
import com.dalrania.model.entities.Performer
import com.dalrania.model.entities.Region
import com.dalrania.model.entities.TimeType
import com.dalrania.model.entities.Variant
import com.dalrania.model.entities.Venue
import com.dalrania.model.request.HomeCardRequest
import com.dalrania.model.response.EventsResponse
import com.dalrania.model.response.LegacyHomeCardResponse
import com.dalrania.model.response.LegacyPerformerResponse
import com.dalrania.model.response.SettingsResponse
import com.dalrania.model.response.TicketResponse

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The first-generation web services API. A null argument leaves its query parameter out.
 */
interface VividWebServicesAPI {

    /**
     * bypassCache is a primitive Boolean, so it is always sent as either true or false.
     */
    @GET("settings")
    fun getSettings(
        @Query("clientVersion") clientVersion: String?,
        @Query("state") state: String?,
        @Query("abVar") abVar: Long?,
        @Query("bypassCache") bypassCache: Boolean
    ): Observable<SettingsResponse>

    /**
     * eventType and page are always sent; every other filter can be left off by passing null.
     */
    @GET("events/search")
    fun searchEvents(
        @Query("categoryId") categoryId: Long?,
        @Query("query") query: String?,
        @Query("eventType") eventType: EventType,
        @Query("venueId") venueId: Long?,
        @Query("performerId") performerId: Long?,
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
        @Query("dayType") dayType: DayType?,
        @Query("timeType") timeType: TimeType?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int?
    ): Observable<EventsResponse>

    /**
     * The JSON array is mapped to Array<Category>, and only eventType is always sent.
     */
    @GET("categories")
    fun getCategories(
        @Query("categoryId") categoryId: Long?,
        @Query("eventType") eventType: EventType
    ): Observable<Array<Category>>

    /**
     * All four filters are optional; with every argument null the request is a bare GET on
     * performers.
     */
    @GET("performers")
    fun getPerformersData(
        @Query("popular") isPopular: Boolean?,
        @Query("query") query: String?,
        @Query("sport") isSport: Boolean?,
        @Query("categoryId") categoryId: Long?
    ): Observable<List<Performer>>

    /**
     * The map's entries become extra query parameters next to regionId, page and pageSize; an
     * empty map adds none.
     */
    @GET("performers/{performerId}")
    fun getPerformer(
        @Path("performerId") performerId: Long,
        @Query("regionId") regionId: Long,
        @QueryMap params: Map<String, String>,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<LegacyPerformerResponse>

    /**
     * Although the path addresses one region by id, the response is parsed as a list.
     */
    @GET("regions/{regionId}")
    fun getRegion(
        @Path("regionId") regionId: Long,
        @QueryMap options: Map<String, String>
    ): Observable<List<Region>>

    @GET("venues/{venueId}")
    fun getVenue(@Path("venueId") venueId: Long): Observable<Venue>

    @GET("regions")
    fun getRegions(): Observable<List<Region>>

    /**
     * A POST carrying the request as its JSON body, although the call only reads cards back.
     */
    @POST("home/cards")
    fun getHomeCards(@Body request: HomeCardRequest): Observable<Array<LegacyHomeCardResponse>>

    @GET("events/{eventId}/tickets")
    fun getTickets(@Path("eventId") eventId: Long): Observable<TicketResponse>

    /**
     * The Completable carries no body, only success or failure; googleAdid and url are always
     * sent, category and action only when non-null.
     */
    @GET("tracker/click")
    fun sendWSClickTrackerEvent(
        @Query("category") category: String?,
        @Query("action") action: String?,
        @Query("googleAdid") googleAdid: String,
        @Query("url") url: String
    ): Completable

    /**
     * Asks only for the experiment id and takes whatever variant comes back;
     * getExperimentForVariant below names one instead.
     */
    @GET("experiments/{experimentId}/variant")
    fun getExperimentVariant(@Path("experimentId") experimentId: Long): Observable<Variant>

    /**
     * Asks for the named variant, so a variant kept from an earlier session stays the same.
     */
    @GET("experiments/{experimentId}/variants/{variant}")
    fun getExperimentForVariant(
        @Path("experimentId") experimentId: Long,
        @Path("variant") variant: String
    ): Observable<Variant>
}
