/*
 * Routes the app's network calls for events, performers, home cards, favorites, streams,
 * experiments and a server-driven Today layout to three Retrofit interfaces, one per API version
 * path, and converts their JSON with a shared Gson setup. A caller gets the singleton through
 * initialize and then instance, calls a method here, and the method forwards its arguments
 * (sometimes wrapped in a request object) to the v1, v2 or v3 interface, returning the RxJava
 * Single, Observable or Completable, or a suspend Result, unchanged. The OkHttp client, the root
 * URL and the three interface objects live in the companion and are shared by every caller.
 * changeBaseUrl rebuilds all three interfaces together, so a later URL change affects every method
 * at once. initialize must run before instance is read, and a URL must have been accepted before
 * any interface field is used.
 */
package com.dalrania.model.rest.v2

import android.webkit.URLUtil

import com.google.gson.GsonBuilder
import com.dalrania.android.dao.room.entities.Promo
import com.dalrania.android.managers.BaseUrlProvider
import com.dalrania.android.persistence.storage.DataStore
import com.dalrania.android.utils.DateUtils
import com.dalrania.model.entities.Category
import com.dalrania.model.entities.DayType
import com.dalrania.model.entities.EventType
import com.dalrania.model.entities.Experiments
import com.dalrania.model.entities.FeatureFlag
import com.dalrania.model.entities.Performer
import com.dalrania.model.entities.Region
import com.dalrania.model.entities.Result
import com.dalrania.model.entities.TimeType
import com.dalrania.model.entities.Variant
import com.dalrania.model.entities.Venue
import com.dalrania.model.entities.VividSubcategory
import com.dalrania.model.entities.today.RuntimeTypeAdapterFactory
import com.dalrania.model.entities.today.TodayLayout
import com.dalrania.model.entities.today.entry.ContentCarouselEntry
import com.dalrania.model.entities.today.entry.NudgePillCarouselEntry
import com.dalrania.model.entities.today.entry.VsCarouselEntry
import com.dalrania.model.entities.today.rows.Greeting
import com.dalrania.model.entities.today.rows.LargeCarouselRow
import com.dalrania.model.entities.today.rows.LayoutDataModel
import com.dalrania.model.entities.today.rows.MediumCarouselRow
import com.dalrania.model.entities.today.rows.Nudge
import com.dalrania.model.entities.today.rows.NudgePillCarousel
import com.dalrania.model.entities.today.rows.NudgeProgressIndicator
import com.dalrania.model.entities.today.rows.RowDestination
import com.dalrania.model.entities.today.rows.SmallCarouselRow
import com.dalrania.model.entities.today.rows.TallCarouselRow
import com.dalrania.model.entities.today.rows.Unknown
import com.dalrania.model.request.FavoritePerformerRequest
import com.dalrania.model.request.HomeCardRequest
import com.dalrania.model.request.RecentlyViewedProductionsRequest
import com.dalrania.model.request.RecommendationProductionsRequest
import com.dalrania.model.request.UpdatePersonalDataRequest
import com.dalrania.model.request.UpdateSpotifyCodeRequest
import com.dalrania.model.response.AppConfig
import com.dalrania.model.response.CategoryHomeCardResponse
import com.dalrania.model.response.EventsResponse
import com.dalrania.model.response.HomeCardListResponse
import com.dalrania.model.response.HomeCardResponse
import com.dalrania.model.response.LegacyHomeCardResponse
import com.dalrania.model.response.LegacyPerformerResponse
import com.dalrania.model.response.PerformerFiltersResponse
import com.dalrania.model.response.ProductionListResponse
import com.dalrania.model.response.SearchForProductionsResponse
import com.dalrania.model.response.SettingsResponse
import com.dalrania.model.response.SuggestionsResponse
import com.dalrania.model.response.TicketResponse
import com.dalrania.model.response.VividCategoryListResponse
import com.dalrania.model.response.VividCategoryResponse
import com.dalrania.model.response.VividSubcategoryResponse
import com.dalrania.model.response.favoritesManager.FavoritePerformersAndSportsResponse
import com.dalrania.model.response.onboarding.PopularRecommendedArtist
import com.dalrania.model.response.onboarding.ProfileDataResponse
import com.dalrania.model.response.performer.PerformerResponse
import com.dalrania.model.response.spotify.SpotifyScanResponse
import com.dalrania.model.response.spotify.SpotifyValidTokenResponse
import com.dalrania.model.rest.adapter.ResultCallAdapterFactory
import com.dalrania.model.rest.adapter.Rx2ErrorHandlingCallAdapterFactory
import com.dalrania.model.rest.deserializer.DateTimeDeserializer
import com.dalrania.model.rest.deserializer.FeatureFlagDeserializer
import com.dalrania.model.rest.deserializer.VariantOptionsDeserializer
import com.dalrania.model.rest.v1.VividWebServicesAPI
import com.dalrania.model.rest.v3.VividWebServicesV3API

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.OkHttpClient

import org.joda.time.DateTime

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import unnamed.isNotNullOrEmpty

/**
 * The constructor is private, so initialize is the only way to create an instance, and it creates
 * at most one.
 */
class WebServicesRestClient private constructor(endpoint: String, okHttpClient: OkHttpClient) :
    WebServicesDataService {
    /**
     * Holds the singleton and the networking state; as companion members these are shared by the
     * whole process, not by each instance.
     */
    companion object {
        /**
         * The instance of the Web Services Rest Client.
         */
        private var INSTANCE: WebServicesRestClient? = null

        /**
         * The three lateinit interfaces are assigned only inside changeBaseUrl, and only when it
         * accepts the URL; reading one before that throws UninitializedPropertyAccessException.
         */
        lateinit var vividWebServicesAPI: VividWebServicesAPI
        lateinit var vividWebServicesV2API: VividWebServicesV2API
        lateinit var vividWebServicesV3API: VividWebServicesV3API
        /**
         * Assigned by init before changeBaseUrl runs; changeBaseUrl dereferences it with !!, so it
         * must never be null once a URL is applied.
         */
        private var httpClient: OkHttpClient? = null
        /**
         * Trimmed root URL without any version path; the v3 suspend methods read it at call time
         * to build full request URLs.
         */
        private var baseUrl: String? = null

        /**
         * Throws an IllegalStateException with no message if initialize has not run yet.
         */
        val instance: WebServicesRestClient
            get() {
                if (INSTANCE == null) {
                    throw IllegalStateException()
                } else {
                    return INSTANCE as WebServicesRestClient
                }
            }

        /**
         * Only the first call has any effect; later calls, even with a different endpoint or
         * client, are ignored, so switching hosts afterwards goes through changeBaseUrl.
         */
        fun initialize(endpoint: String, okHttpClient: OkHttpClient) {
            if (INSTANCE == null) {
                INSTANCE = WebServicesRestClient(endpoint, okHttpClient)
            }
        }
    }

    /**
     * Order matters: httpClient has to be set first because changeBaseUrl builds the Retrofit
     * instances from it.
     */
    init {
        httpClient = okHttpClient
        changeBaseUrl(endpoint)
    }

    /**
     * Uses the v2 interface; the Single comes straight from Retrofit without extra mapping.
     */
    override fun getAppState(): Single<AppConfig> {
        return vividWebServicesV2API.getAppState()
    }

    /**
     * Returns a Completable, so the caller learns only completion or failure and gets no scan data
     * from this call.
     */
    fun startSpotifyScan(): Completable {
        return vividWebServicesV2API.startSpotifyScan()
    }

    fun getLatestSpotifyScan(scanLimit: Int): Single<SpotifyScanResponse> {
        return vividWebServicesV2API.getLatestSpotifyScan(scanLimit)
    }

    fun updateSpotifyToken(request: UpdateSpotifyCodeRequest): Completable {
        return vividWebServicesV2API.updateSpotifyToken(request)
    }

    fun verifySpotifyToken(): Single<SpotifyValidTokenResponse> {
        return vividWebServicesV2API.verifySpotifyToken()
    }

    /**
     * v1 endpoint; every argument, null ones included, is forwarded as is, and this class adds no
     * caching of its own around bypassCache.
     */
    override fun getSettings(
        clientVersion: String?,
        state: String?,
        abVar: Long?,
        bypassCache: Boolean
    ): Observable<SettingsResponse> {
        return vividWebServicesAPI.getSettings(clientVersion, state, abVar, bypassCache)
    }

    override fun getEvents(
        categoryId: Long?,
        query: String?,
        eventType: EventType,
        venueId: Long?,
        performerId: Long?,
        startDate: String?,
        endDate: String?,
        dayType: DayType?,
        timeType: TimeType?,
        page: Int,
        pageSize: Int?
    ): Observable<EventsResponse> {
        // Arguments are passed by position, and several neighbours share a type (startDate and
        // endDate are both String?, venueId and performerId are both Long?), so a reordering on
        // either side would still compile but send values into the wrong query fields.
        return vividWebServicesAPI.searchEvents(
            categoryId,
            query,
            eventType,
            venueId,
            performerId,
            startDate,
            endDate,
            dayType,
            timeType,
            page,
            pageSize
        )
    }

    /**
     * v1 endpoint returning an array rather than a list.
     */
    override fun getCategories(
        categoryId: Long?,
        eventType: EventType
    ): Observable<Array<Category>> {
        return vividWebServicesAPI.getCategories(categoryId, eventType)
    }

    override fun getPerformersData(
        isPopular: Boolean?,
        query: String?,
        isSport: Boolean?,
        categoryId: Long?
    ): Observable<List<Performer>> {
        return vividWebServicesAPI.getPerformersData(isPopular, query, isSport, categoryId)
    }

    /**
     * startDate is a Long here, while the other search methods take date strings.
     */
    override fun getPerformer(
        id: Long,
        startDate: Long,
        params: Map<String, String>,
        page: Int,
        pageSize: Int
    ): Observable<LegacyPerformerResponse> {
        return vividWebServicesAPI.getPerformer(id, startDate, params, page, pageSize)
    }

    override fun getRegion(id: Long, options: Map<String, String>): Observable<List<Region>> {
        return vividWebServicesAPI.getRegion(id, options)
    }

    override fun getVenue(id: Long): Observable<Venue> {
        return vividWebServicesAPI.getVenue(id)
    }

    override fun getRegions(): Observable<List<Region>> {
        return vividWebServicesAPI.getRegions()
    }

    /**
     * Builds the home card request body locally instead of passing many query parameters.
     */
    override fun getHomeSuggested(
        userId: Long?,
        performerIds: List<Long>?,
        venueIds: List<Long>?,
        categoryIds: List<Long>?,
        startDate: String?,
        endDate: String?,
        dayType: DayType?,
        timeType: TimeType?
    ): Observable<Array<LegacyHomeCardResponse>> {
        // Passes the userId through and sets the final flag to true;
        // getRecommendedAndFavoritesHomeCards builds the same request but sends it to v2.
        val homeCardRequest = HomeCardRequest(
            userId,
            performerIds,
            venueIds,
            categoryIds,
            startDate,
            endDate,
            dayType,
            timeType,
            true
        )
        return vividWebServicesAPI.getHomeCards(homeCardRequest)
    }

    override fun getHomeFavorites(
        performerIds: List<Long>?,
        venueIds: List<Long>?,
        categoryIds: List<Long>?,
        startDate: String?,
        endDate: String?,
        dayType: DayType?,
        timeType: TimeType?
    ): Observable<Array<LegacyHomeCardResponse>> {
        // Drops the user id and sets the final flag to false; getHomeRecentlyViewed builds an
        // identical request from the same arguments, so the two differ only in who calls them.
        val homeCardRequest = HomeCardRequest(
            null,
            performerIds,
            venueIds,
            categoryIds,
            startDate,
            endDate,
            dayType,
            timeType,
            false
        )
        return vividWebServicesAPI.getHomeCards(homeCardRequest)
    }

    override fun getHomeRecentlyViewed(
        performerIds: List<Long>?,
        venueIds: List<Long>?,
        categoryIds: List<Long>?,
        startDate: String?,
        endDate: String?,
        dayType: DayType?,
        timeType: TimeType?
    ): Observable<Array<LegacyHomeCardResponse>> {
        val homeCardRequest = HomeCardRequest(
            null,
            performerIds,
            venueIds,
            categoryIds,
            startDate,
            endDate,
            dayType,
            timeType,
            false
        )
        return vividWebServicesAPI.getHomeCards(homeCardRequest)
    }

    override fun getRecommendedAndFavoritesHomeCards(
        userId: Long?,
        performerIds: List<Long>?,
        venueIds: List<Long>?,
        categoryIds: List<Long>?,
        startDate: String?,
        endDate: String?,
        dayType: DayType?,
        timeType: TimeType?
    ): Observable<Array<LegacyHomeCardResponse>> {
        // The request has the same content as in getHomeSuggested; only the target differs, being
        // the v2 interface here instead of v1.
        val homeCardRequest = HomeCardRequest(
            userId,
            performerIds,
            venueIds,
            categoryIds,
            startDate,
            endDate,
            dayType,
            timeType,
            true
        )

        return vividWebServicesV2API.getRecommendedAndFavoriteHomeCards(homeCardRequest)
    }

    override fun getTickets(id: Long): Observable<TicketResponse> {
        return vividWebServicesAPI.getTickets(id)
    }

    /**
     * googleAdid and url are non-null, while category and action may be null and are forwarded as
     * is.
     */
    override fun sendWSClickTrackerEvent(
        category: String?,
        action: String?,
        googleAdid: String,
        url: String
    ): Completable {
        return vividWebServicesAPI.sendWSClickTrackerEvent(category, action, googleAdid, url)
    }

    /**
     * Private v1 call used only when no cached variant is usable, letting the server pick the
     * variant.
     */
    private fun getExperimentVariant(experimentId: Long): Observable<Variant> {
        return vividWebServicesAPI.getExperimentVariant(experimentId)
    }

    /**
     * Private v1 call used when a variant is already cached, so the server is asked for that
     * chosen variant.
     */
    private fun getExperimentForVariant(experiment: Long, chosenVariant: String): Observable<Variant> {
        return vividWebServicesAPI.getExperimentForVariant(experiment, chosenVariant)
    }

    /**
     * Public entry point that prefers a cached variant over a fresh assignment.
     */
    override fun getExperimentVariant(
        dataStore: DataStore<Variant>,
        experimentId: Long
    ): Observable<Variant> {
        // Looks up the experiment locally; if it is unknown, cachedVariant stays null and a fresh
        // variant is requested.
        val experiment = Experiments.getExperimentById(experimentId)
        val cachedVariant =
            experiment?.let {
                // The cache key is the experiment id as a string, and a missing entry or missing
                // variant becomes an empty string, which also leads to a fresh request. Example:
                // experiment 7 with "B" stored under key "7" asks the server for experiment 7 with
                // variant "B".
                dataStore.read(experiment.id.toString())?.variant ?: ""
            }
        return if (cachedVariant.isNotNullOrEmpty())
            getExperimentForVariant(experimentId, cachedVariant!!)
        else getExperimentVariant(experimentId)
    }

    /**
     * Builds an absolute URL from the current baseUrl, the v3 path and the given path, so path
     * "x/y" becomes baseUrl, then the v3 path, then "x/y", joined by slashes; because baseUrl is
     * read on every call, the result follows the latest changeBaseUrl.
     */
    suspend fun createGetRequestForVividItems(path: String): Result<List<VsCarouselEntry>> {
        return vividWebServicesV3API.createGetRequestForVividItems("$baseUrl/${BaseUrlProvider.Companion.v3ApiPath()}/$path")
    }

    /**
     * Same URL building as createGetRequestForVividItems; only the decoded entry type differs.
     */
    suspend fun createGetRequestForStreamItems(path: String): Result<List<ContentCarouselEntry>> {
        return vividWebServicesV3API.createGetRequestForStreamItems("$baseUrl/${BaseUrlProvider.Companion.v3ApiPath()}/$path")
    }

    /**
     * Same URL building again, decoding the response as nudge pill entries.
     */
    suspend fun createGetRequestForSuggestedFavoriteItems(path: String): Result<List<NudgePillCarouselEntry>> {
        return vividWebServicesV3API.createGetRequestForSuggestedFavoriteItems("$baseUrl/${BaseUrlProvider.Companion.v3ApiPath()}/$path")
    }

    /**
     * Expression-bodied forwarders: their return types are whatever the v2 interface declares.
     */
    override fun getTranslatedUrl(url: String) = vividWebServicesV2API.getTranslatedUrl(url)

    fun getStreamBySlug(slug: String, pageNumber: Int, pageSize: Int) =
        vividWebServicesV2API.getStreamBySlug(slug, pageNumber, pageSize)

    fun getStreamById(streamId: Long, pageNumber: Int, pageSize: Int) =
        vividWebServicesV2API.getStreamById(streamId, pageNumber, pageSize)

    /**
     * subcategoryIds and the other nullable filters go to the v2 interface unchanged.
     */
    fun getStreams(
        live: Boolean?,
        fromDate: String?,
        toDate: String?,
        subcategoryIds: List<Int>?,
        pageNumber: Int,
        pageSize: Int
    ) = vividWebServicesV2API.getStreams(
        live,
        fromDate,
        toDate,
        subcategoryIds,
        pageNumber,
        pageSize
    )

    /**
     * A blank or non-network URL is ignored without error, leaving the old baseUrl and interfaces
     * in place.
     */
    fun changeBaseUrl(url: String) {
        if (!url.isBlank() && URLUtil.isNetworkUrl(url)) {
            // Trimming happens only after the checks, and it strips control characters and spaces
            // from both ends before the URL is stored.
            val sanitizedUrl = url.trim { it <= ' ' }
            baseUrl = sanitizedUrl
            // Dates in plain java.util.Date fields are parsed with the fixed pattern, while
            // Variant, FeatureFlag and Joda DateTime use their own deserializers, and layout rows
            // use the runtime subtype factory.
            val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(Variant::class.java, VariantOptionsDeserializer())
                .registerTypeAdapter(FeatureFlag::class.java, FeatureFlagDeserializer())
                .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer(DateUtils()))
                .registerTypeAdapterFactory(sduiTypeAdapterFactory)
                .create()

            // One builder is shared by all three versions, so they all use the same client,
            // converter and call adapters. Retrofit asks call adapter factories in the order they
            // were added, so the Rx2 factory is consulted before the Result factory.
            val retrofitBuilder = Retrofit.Builder()
                .client(httpClient!!)
                .addCallAdapterFactory(Rx2ErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(ResultCallAdapterFactory())

            // Retrofit requires a base URL that ends in a slash, hence the trailing slash after
            // each version path.
            retrofitBuilder.baseUrl("$baseUrl/${BaseUrlProvider.Companion.v1ApiPath()}/")
            val v1Retrofit = retrofitBuilder.build()
            vividWebServicesAPI = v1Retrofit.create(VividWebServicesAPI::class.java)

            // Resetting baseUrl on the same builder and calling build again yields a separate
            // Retrofit instance; the earlier v1 instance keeps its own base URL.
            retrofitBuilder.baseUrl("$baseUrl/${BaseUrlProvider.Companion.v2ApiPath()}/")
            val v2Retrofit = retrofitBuilder.build()
            vividWebServicesV2API = v2Retrofit.create(VividWebServicesV2API::class.java)
            retrofitBuilder.baseUrl("$baseUrl/${BaseUrlProvider.Companion.v3ApiPath()}/")
            val v3Retrofit = retrofitBuilder.build()
            vividWebServicesV3API = v3Retrofit.create(VividWebServicesV3API::class.java)
        }
    }

    /**
     * v2 endpoint; userId and both dates may be null and are forwarded as is.
     */
    override fun getCardsForFavorites(
        userId: Long?,
        fromDate: String?,
        toDate: String?
    ): Single<HomeCardListResponse> {
        return vividWebServicesV2API.getCardsForFavorites(userId, fromDate, toDate)
    }

    fun getProductionsForServerSideFavorites(
        userId: Long?,
        fromDate: String?,
        toDate: String?,
        page: Int,
        pageSize: Int
    ): Single<ProductionListResponse> {
        return vividWebServicesV2API.getProductionsForServerSideFavorites(
            userId,
            fromDate,
            toDate,
            page,
            pageSize
        )
    }

    fun favoritesSearchSuggestions(query: String): Observable<FavoritePerformersAndSportsResponse> {
        return vividWebServicesV2API.favoritesSearchSuggestions(query)
    }

    fun getFavoritesForPerformersAndSports(): Single<FavoritePerformersAndSportsResponse> {
        return vividWebServicesV2API.getFavoritesForPerformersAndSports()
    }

    /**
     * Wraps the ids and the user id into one request body; userId is an Int here while other
     * methods use Long.
     */
    fun favoritePerformers(
        performerIds: MutableList<Long>,
        userId: Int
    ): Completable {
        val favoritePerformerRequest = FavoritePerformerRequest(performerIds, userId)
        return vividWebServicesV2API.favoritePerformer(favoritePerformerRequest)
    }

    /**
     * Removes one performer at a time by id; there is no matching batch call here.
     */
    fun removeFavoritePerformer(performerId: Long): Completable {
        return vividWebServicesV2API.removeFavoritePerformer(performerId)
    }

    /**
     * userId is required here, unlike most v2 calls in this class.
     */
    override fun getSearchSuggestions(userId: Long, query: String): Observable<SuggestionsResponse> {
        return vividWebServicesV2API.searchSuggestions(userId, query)
    }

    /**
     * filterMap is passed through as given, so any entries added by the caller reach the request.
     */
    override fun getProductionsForPerformer(
        performerId: Long,
        userId: Long,
        fromDate: String?,
        toDate: String?,
        dayType: DayType?,
        timeType: TimeType?,
        filterMap: MutableMap<String, String>,
        page: Int,
        pageSize: Int
    ): Single<PerformerResponse> {
        return vividWebServicesV2API.getProductionsForPerformer(
            performerId,
            userId,
            fromDate,
            toDate,
            dayType,
            timeType,
            filterMap,
            page,
            pageSize
        )
    }

    override fun getCardsForPopularThisWeekend(
        userId: Long?,
        includeOnlyAvailableProductions: Boolean?,
        performerIds: List<Long>?,
        venueIds: List<Long>?,
        page: Int?,
        pageSize: Int?
    ): Single<HomeCardListResponse> {
        return vividWebServicesV2API.getCardsForPopularThisWeekend(
            userId,
            includeOnlyAvailableProductions,
            performerIds,
            venueIds,
            page,
            pageSize
        )
    }

    override fun getProductionsForPopularThisWeekend(
        userId: Long?,
        includeOnlyAvailableProductions: Boolean?,
        performerIds: List<Long>?,
        venueIds: List<Long>?,
        page: Int?,
        pageSize: Int?
    ): Single<ProductionListResponse> {
        return vividWebServicesV2API.getProductionsForPopularThisWeekend(
            userId,
            includeOnlyAvailableProductions,
            performerIds,
            venueIds,
            page,
            pageSize
        )
    }

    /**
     * Stamps the code that was sent onto the returned Promo by mutating it in place, so
     * subscribers see utmPromoCode equal to the input whatever the server body contained.
     */
    override fun validatePromo(utmPromo: String, userId: Long?): Single<Promo> {
        return vividWebServicesV2API.validatePromo(utmPromo, userId)
            .map { it.apply { this.utmPromoCode = utmPromo } }
    }

    /**
     * The request object carries the selection criteria, while paging stays in separate arguments.
     */
    fun getProductionsForRecentlyViewed(
        recentlyViewedProductionsRequest: RecentlyViewedProductionsRequest,
        page: Int,
        pageSize: Int
    ): Single<ProductionListResponse> {
        return vividWebServicesV2API.getProductionsForRecentlyViewed(
            recentlyViewedProductionsRequest,
            page,
            pageSize
        )
    }

    fun getProductionsForRecommendations(
        recommendationProductionsRequest: RecommendationProductionsRequest,
        page: Int,
        pageSize: Int
    ): Single<ProductionListResponse> {
        return vividWebServicesV2API.getProductionsForRecommendations(
            recommendationProductionsRequest,
            page,
            pageSize
        )
    }

    /**
     * Since defaulted parameters come before page and pageSize, a caller that skips the defaults
     * must name page and pageSize.
     */
    fun getProductionsForSubcategory(
        categoryId: Long,
        subcategoryId: Long,
        userId: Long? = null,
        fromDate: String? = null,
        toDate: String? = null,
        page: Int,
        pageSize: Int
    ): Single<ProductionListResponse> {
        return vividWebServicesV2API.getProductionsForSubcategory(
            categoryId,
            subcategoryId,
            userId,
            fromDate,
            toDate,
            page,
            pageSize
        )
    }

    /**
     * Same default and naming rule as getProductionsForSubcategory.
     */
    fun getProductionsForCategory(
        categoryId: Long,
        userId: List<Long>? = null,
        venueIds: Long? = null,
        fromDate: String? = null,
        toDate: String? = null,
        page: Int,
        pageSize: Int
    ): Single<ProductionListResponse> {
        return vividWebServicesV2API.getProductionsForCategory(
            categoryId,
            userId,
            venueIds,
            fromDate,
            toDate,
            page,
            pageSize
        )
    }

    fun getSubcategory(categoryId: Long, subcategoryId: Long): Single<VividSubcategory> {
        return vividWebServicesV2API.getSubcategory(categoryId, subcategoryId)
    }

    fun getSubcategories(categoryId: Long): Single<VividSubcategoryResponse> {
        return vividWebServicesV2API.getSubcategories(categoryId)
    }

    fun getFiltersForPerformer(performerId: Long): Single<PerformerFiltersResponse> {
        return vividWebServicesV2API.getFiltersForPerformer(performerId)
    }

    /**
     * dayType, timeType and includeOnlyAvailableProductions have no defaults and must always be
     * given, even when null.
     */
    fun getHomeCardsForCategory(
        categoryId: Long,
        userIds: List<Long>? = null,
        venueId: Long? = null,
        fromDate: String? = null,
        toDate: String? = null,
        dayType: DayType?,
        timeType: TimeType?,
        includeOnlyAvailableProductions: Boolean?,
        page: Int,
        pageSize: Int
    ): Observable<CategoryHomeCardResponse> {
        return vividWebServicesV2API.getHomeCardsForCategory(
            categoryId,
            userIds,
            venueId,
            fromDate,
            toDate,
            dayType,
            timeType,
            includeOnlyAvailableProductions,
            page,
            pageSize
        )
    }

    fun getSportsRecommendations(userId: Long?): Single<HomeCardListResponse> {
        return vividWebServicesV2API.getSportsRecommendations(userId)
    }

    /**
     * Returns an array of v2 home cards, not a list response wrapper.
     */
    fun getJustAddedCards(userId: Long?, pageNumber: Int?, pageSize: Int?): Single<Array<HomeCardResponse>> {
        return vividWebServicesV2API.getJustAddedCards(userId, pageNumber, pageSize)
    }

    fun getPopularPerformers(): Single<List<PopularRecommendedArtist>> {
        return vividWebServicesV2API.getPopularPerformers()
    }

    fun getProfileData(userId: Long): Single<ProfileDataResponse> {
        return vividWebServicesV2API.getProfileData(userId)
    }

    /**
     * userId goes in the path argument, and the four nullable fields are bundled into the request
     * body.
     */
    fun updatePersonalData(
        userId: Long,
        firstName: String?,
        lastName: String?,
        ageId: Int?,
        genderId: Int?
    ): Completable {
        return vividWebServicesV2API.updateProfileData(
            userId,
            UpdatePersonalDataRequest(
                firstName,
                lastName,
                ageId,
                genderId
            )
        )
    }

    /**
     * Overloads the v1 getCategories by arity; this zero-argument form targets v2 and returns a
     * Single.
     */
    fun getCategories() : Single<VividCategoryListResponse> {
        return vividWebServicesV2API.getCategories()
    }

    fun getCategory(categoryId: Long) : Single<VividCategoryResponse> {
        return vividWebServicesV2API.getCategory(categoryId)
    }

    /**
     * v3 suspend call; any LayoutDataModel rows inside the response are decoded through
     * sduiTypeAdapterFactory, registered in changeBaseUrl.
     */
    suspend fun getTodayLayout(userId : Long?): Result<TodayLayout> =
        vividWebServicesV3API.todayLayout(userId)

    /**
     * A getter with no backing field builds a new factory on each read. Because of this it is
     * usable while init runs, when initializers of properties declared below init would not have
     * run yet. The "type" field of each row picks the subclass, so a row with type "NUDGE" becomes
     * a Nudge. A new row kind needs its own registerSubtype line here.
     */
    private val sduiTypeAdapterFactory: RuntimeTypeAdapterFactory<LayoutDataModel>
        get() = RuntimeTypeAdapterFactory
            .of(LayoutDataModel::class.java, "type", true)
            .registerSubtype(LargeCarouselRow::class.java, "CAROUSEL_LARGE")
            .registerSubtype(MediumCarouselRow::class.java, "CAROUSEL_MEDIUM")
            .registerSubtype(SmallCarouselRow::class.java, "CAROUSEL_SMALL")
            .registerSubtype(TallCarouselRow::class.java, "CAROUSEL_MEDIUM_TALL")
            .registerSubtype(Nudge::class.java, "NUDGE")
            .registerSubtype(NudgeProgressIndicator::class.java, "NUDGE_PROGRESS_INDICATOR")
            .registerSubtype(NudgePillCarousel::class.java, "NUDGE_CAROUSEL_PILL")
            .registerSubtype(RowDestination::class.java, "ROW_DESTINATION")
            .registerSubtype(Greeting::class.java, "GREETING")
            .registerSubtype(Unknown::class.java, "UNKNOWN_ROW")

    /**
     * page and pageSize are passed by name (as limit and offset), so the positional arguments
     * before them cannot shift onto these two.
     */
    fun searchForProductions(query: String?, performerId: Long?, fromDate: String?, toDate: String?, page: Int, pageSize: Int): Single<SearchForProductionsResponse> {
        return vividWebServicesV2API.searchForProductions(query, performerId, fromDate, toDate, limit = page, offset = pageSize)
    }

    /**
     * Paging is nullable here, unlike most production list methods, and is forwarded as is.
     */
    fun getProductionsForJustAdded(userId: Long?, performerIds: List<Long>?, venueIds: List<Long>?, page: Int?, pageSize: Int?): Single<ProductionListResponse> {
        return vividWebServicesV2API.getProductionsForJustAdded(userId, performerIds, venueIds, page, pageSize)
    }
}
