/*
 * Declares an asynchronous contract for catalogue and home-screen reads: app state, settings,
 * categories, events, performers and their productions, regions, venues, suggestions, tickets,
 * home cards, experiment variants, click tracking and promo checks. Each member returns an RxJava
 * Single, Observable or Completable. Many filter arguments are nullable, so callers may pass null
 * for any they leave unset. The interface holds no state.
 */
package com.dalrania.model.rest.v2

import com.dalrania.android.dao.room.entities.Promo
import com.dalrania.android.persistence.storage.DataStore
import com.dalrania.common.utils.DeepLinkPage
import com.dalrania.model.entities.Category
import com.dalrania.model.entities.DayType
import com.dalrania.model.entities.EventType
import com.dalrania.model.entities.Performer
import com.dalrania.model.entities.Region
import com.dalrania.model.entities.TimeType
import com.dalrania.model.entities.Variant
import com.dalrania.model.entities.Venue
import com.dalrania.model.response.AppConfig
import com.dalrania.model.response.EventsResponse
import com.dalrania.model.response.HomeCardListResponse
import com.dalrania.model.response.LegacyHomeCardResponse
import com.dalrania.model.response.LegacyPerformerResponse
import com.dalrania.model.response.ProductionListResponse
import com.dalrania.model.response.SettingsResponse
import com.dalrania.model.response.SuggestionsResponse
import com.dalrania.model.response.TicketResponse
import com.dalrania.model.response.performer.PerformerResponse

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface WebServicesDataService {

    fun getAppState(): Single<AppConfig>

    fun getCategories(regionId: Long?, eventType: EventType): Observable<Array<Category>>

    /**
     * Of the paging pair, only size accepts null; page is always required.
     */
    fun getEvents(categoryId: Long?, query: String?, eventType: EventType, featured: Long?, regionId: Long?,
                  filter: String?, filterOptions: String?, date: DayType?, time: TimeType?, page: Int, size: Int?): Observable<EventsResponse>

    fun getPerformer(performerId: Long, userId: Long, filter: Map<String, String>, page: Int, size: Int): Observable<LegacyPerformerResponse>

    fun getPerformersData(flag: Boolean?, filter: String?, secondFlag: Boolean?, userId: Long?): Observable<List<Performer>>

    /**
     * Defaults on an interface method apply to every call made through this type, and overrides
     * cannot redeclare them. filters, page and size come after the defaulted parameters and have
     * no defaults of their own. A call that skips any of those must therefore name the later
     * arguments, e.g. getProductionsForPerformer(1L, 2L, filters = m, page = 0, size = 20).
     */
    fun getProductionsForPerformer(performerId: Long, userId: Long, date: String? = null, filter: String? = null, dayTime: DayType? = null, timeType: TimeType? = null, filters: MutableMap<String, String>, page: Int, size: Int): Single<PerformerResponse>

    fun getRegion(regionId: Long, filter: Map<String, String>): Observable<List<Region>>

    fun getRegions(): Observable<List<Region>>

    fun getSearchSuggestions(userId: Long, q: String): Observable<SuggestionsResponse>

    fun getSettings(deviceName: String?, operatingSystem: String?, userId: Long?, isRegistered: Boolean): Observable<SettingsResponse>

    fun getTranslatedUrl(url: String): Observable<DeepLinkPage>

    fun getVenue(venueId: Long): Observable<Venue>

    fun getCardsForFavorites(userId: Long?, startDate: String?, endDate: String?): Single<HomeCardListResponse>

    /**
     * Has the same parameters as getProductionsForPopularThisWeekend and differs only in returning
     * HomeCardListResponse; userId is Int? here, not Long.
     */
    fun getCardsForPopularThisWeekend(timeZone: Long?, rating: Boolean?, popularGenre: List<Long>?,
                                      popularVenue: List<Long>?, popularPerformer: Int?, userId: Int?): Single<HomeCardListResponse>

    fun getProductionsForPopularThisWeekend(timeZone: Long?, rating: Boolean?, popularGenre: List<Long>?,
                                      popularVenue: List<Long>?, popularPerformer: Int?, userId: Int?): Single<ProductionListResponse>

    /**
     * getHomeRecentlyViewed shares this parameter list, and getHomeSuggested and
     * getRecommendedAndFavoritesHomeCards add timeZone in front; all four emit
     * Array<LegacyHomeCardResponse>.
     */
    fun getHomeFavorites(tag: List<Long>?, popularVenue: List<Long>?, popularGenre: List<Long>?,
                         imageWidth: String?, imageHeight: String?, status: DayType?, accessCode: TimeType?
    ): Observable<Array<LegacyHomeCardResponse>>

    fun getHomeRecentlyViewed(tag: List<Long>?, popularVenue: List<Long>?, popularGenre: List<Long>?,
                              imageWidth: String?, imageHeight: String?, status: DayType?, accessCode: TimeType?
    ): Observable<Array<LegacyHomeCardResponse>>

    fun getHomeSuggested(timeZone: Long?, tag: List<Long>?, popularVenue: List<Long>?,
                         popularGenre: List<Long>?, imageWidth: String?, imageHeight: String?,
                         status: DayType?, accessCode: TimeType?
    ): Observable<Array<LegacyHomeCardResponse>>

    fun getRecommendedAndFavoritesHomeCards(timeZone: Long?, tag: List<Long>?, popularVenue: List<Long>?,
                                            popularGenre: List<Long>?, imageWidth: String?, imageHeight: String?,
                                            status: DayType?, accessCode: TimeType?
    ): Observable<Array<LegacyHomeCardResponse>>


    fun getTickets(eventId: Long): Observable<TicketResponse>

    fun getExperimentVariant(dataStore: DataStore<Variant>, randomizerNumber: Long): Observable<Variant>

    fun sendWSClickTrackerEvent(eventCodes: String?, trackingId: String?, ipAddress: String, recipient: String): Completable

    /**
     * eventId defaults to null, so validatePromo(code) compiles and yields one Promo or an error.
     */
    fun validatePromo(promoCode: String, eventId: Long? = null): Single<Promo>
}
