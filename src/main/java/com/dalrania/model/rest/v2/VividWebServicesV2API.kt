/*
 * Declares the second API version's catalogue, search, favorites, profile, music-preference and
 * stream calls as a Retrofit service interface. Each method becomes one HTTP request: its relative
 * path is resolved against the Retrofit base URL, and path, query and body values come from the
 * annotated arguments. Each call returns an RxJava type that sends nothing until it is subscribed,
 * and sends the request again on each new subscription. A query argument that is null is left out
 * of the URL, so the Kotlin null defaults mean that no filter is sent. A list argument repeats its
 * key once for each element.
 */
package com.dalrania.model.rest.v2

import com.dalrania.android.dao.room.entities.Promo
import com.dalrania.common.utils.DeepLinkPage
import com.dalrania.model.entities.DayType
import com.dalrania.model.entities.TimeType
import com.dalrania.model.entities.VividSubcategory
import com.dalrania.model.request.FavoritePerformerRequest
import com.dalrania.model.request.HomeCardRequest
import com.dalrania.model.request.RecentlyViewedProductionsRequest
import com.dalrania.model.request.RecommendationProductionsRequest
import com.dalrania.model.request.UpdatePersonalDataRequest
import com.dalrania.model.request.UpdateSpotifyCodeRequest
import com.dalrania.model.response.AppConfig
import com.dalrania.model.response.CategoryHomeCardResponse
import com.dalrania.model.response.HomeCardListResponse
import com.dalrania.model.response.HomeCardResponse
import com.dalrania.model.response.LegacyHomeCardResponse
import com.dalrania.model.response.PagedResult
import com.dalrania.model.response.PerformerFiltersResponse
import com.dalrania.model.response.ProductionListResponse
import com.dalrania.model.response.SearchForProductionsResponse
import com.dalrania.model.response.SuggestionsResponse
import com.dalrania.model.response.VividCategoryListResponse
import com.dalrania.model.response.VividCategoryResponse
import com.dalrania.model.response.VividSubcategoryResponse
import com.dalrania.model.response.favoritesManager.FavoritePerformersAndSportsResponse
import com.dalrania.model.response.onboarding.PopularRecommendedArtist
import com.dalrania.model.response.onboarding.ProfileDataResponse
import com.dalrania.model.response.performer.PerformerResponse
import com.dalrania.model.response.spotify.SpotifyScanResponse
import com.dalrania.model.response.spotify.SpotifyValidTokenResponse
import com.dalrania.model.response.stream.SingleVividStreamResponse
import com.dalrania.model.response.stream.VividStream

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Interface for API requests
 */
interface VividWebServicesV2API {

    /**
     * The performer id is written into the path as text. For example, id 42 requests
     * performers/42/filters.
     */
    @GET("performers/{performer-id}/filters")
    fun getFiltersForPerformer(
        @Path("performer-id") performerId: Long
    ): Single<PerformerFiltersResponse>

    /**
     * Each non-null filter becomes one query parameter, and each entry of
     * productionSortingParameters is added as a parameter named by its key, so an empty map adds
     * nothing. Limit and offset cannot be null and are always sent. For example, regionId 7, a map
     * holding k=v, limit 20 and offset 40 give regionId=7&k=v&limit=20&offset=40.
     */
    @GET("performers/{performerId}/events")
    fun getProductionsForPerformer(
        @Path("performerId") performerId: Long,
        @Query("regionId") regionId: Long,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null,
        @Query("dayType") dayType: DayType? = null,
        @Query("timeType") timeType: TimeType? = null,
        @QueryMap productionSortingParameters: Map<String, String>,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<PerformerResponse>

    /**
     * Every argument is nullable, so a caller sends only the filters it has. For example,
     * categoryIds [1, 2] becomes categoryIds=1&categoryIds=2, and ranked null drops that key.
     */
    @GET("weekend/events")
    fun getProductionsForPopularThisWeekend(
        @Query("regionId") regionId: Long?,
        @Query("ranked") ranked: Boolean?,
        @Query("categoryIds") categoryIds: List<Long>?,
        @Query("subcategoryIds") subcategoryIds: List<Long>?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Single<ProductionListResponse>

    /**
     * The request object is serialized as the POST body by the converter on the Retrofit instance.
     * The reply is read into an Array, which the Observable emits once before it completes.
     */
    @POST("recommendations/cards")
    fun getRecommendedAndFavoriteHomeCards(@Body request: HomeCardRequest): Observable<Array<LegacyHomeCardResponse>>

    /**
     * Only categoryId is required, and it goes in the path. The null defaults drop the other
     * filters, while limit and offset must always be given.
     */
    @GET("categories/{categoryId}/events")
    fun getProductionsForCategory(
        @Path("categoryId") categoryId: Long,
        @Query("subcategoryIds") subcategoryIds: List<Long>? = null,
        @Query("regionId") regionId: Long? = null,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<ProductionListResponse>

    @GET("categories/{categoryId}/subcategories/{subcategory}/events")
    fun getProductionsForSubcategory(
        @Path("categoryId") categoryId: Long,
        @Path("subcategory") subcategoryId: Long,
        @Query("regionId") regionId: Long? = null,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<ProductionListResponse>

    /**
     * Takes the same date window and paging as the category lists, but with no defaults. A Kotlin
     * caller must therefore pass every argument, null included.
     */
    @GET("favorites/events")
    fun getProductionsForServerSideFavorites(
        @Query("regionId") regionId: Long?,
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<ProductionListResponse>

    /**
     * Works like the weekend list without the ranked flag. With every argument null, the request
     * carries no query string at all.
     */
    @GET("justadded/events")
    fun getProductionsForJustAdded(
        @Query("regionId") regionId: Long?,
        @Query("categoryIds") categoryIds: List<Long>?,
        @Query("subcategoryIds") subcategoryIds: List<Long>?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Single<ProductionListResponse>

    /**
     * All three arguments default to null, so getJustAddedCards() with no arguments sends a bare
     * justadded/cards request.
     */
    @GET("justadded/cards")
    fun getJustAddedCards(
        @Query("regionId") regionId: Long? = null,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int? = null
    ): Single<Array<HomeCardResponse>>

    /**
     * Mirrors the arguments of getProductionsForPopularThisWeekend, but reads from the cards path
     * and maps the reply to a HomeCardListResponse.
     */
    @GET("weekend/cards")
    fun getCardsForPopularThisWeekend(
        @Query("regionId") regionId: Long?,
        @Query("ranked") ranked: Boolean?,
        @Query("categoryIds") categoryIds: List<Long>?,
        @Query("subcategoryIds") subcategoryIds: List<Long>?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Single<HomeCardListResponse>

    /**
     * When regionId is null, the request goes out with no query string.
     */
    @GET("recommendations/sports/cards")
    fun getSportsRecommendations(@Query("regionId") regionId: Long?): Single<HomeCardListResponse>

    /**
     * Filters travel in the POST body and paging travels in the query string. Moving to the next
     * page keeps the same body and changes only offset.
     */
    @POST("recommendations/events")
    fun getProductionsForRecommendations(
        @Body request: RecommendationProductionsRequest,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<ProductionListResponse>

    /**
     * Splits the request the same way as the recommendations call: the body selects the
     * productions and the query selects the page.
     */
    @POST("recentviews/events")
    fun getProductionsForRecentlyViewed(
        @Body request: RecentlyViewedProductionsRequest,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<ProductionListResponse>

    /**
     * When query is null, its key is left out rather than sent as an empty value. dayType and
     * timeType are turned into text by the string conversion of the Retrofit instance.
     */
    @GET("search/events")
    fun searchForProductions(
        @Query("query") query: String?,
        @Query("regionId") regionId: Long?,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null,
        @Query("dayType") dayType: DayType? = null,
        @Query("timeType") timeType: TimeType? = null,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Single<SearchForProductionsResponse>

    /**
     * Returns an Observable, unlike the other category calls, and it emits one response and
     * completes, or fails once. excludeParking has no default, so a caller must pass it, even when
     * it is null.
     */
    @GET("categories/{categoryId}/cards")
    fun getHomeCardsForCategory(
        @Path("categoryId") categoryId: Long,
        @Query("subcategoryIds") subcategoryIds: List<Long>?,
        @Query("regionId") regionId: Long? = null,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null,
        @Query("dayType") dayType: DayType? = null,
        @Query("timeType") timeType: TimeType? = null,
        @Query("excludeParking") excludeParking: Boolean?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Observable<CategoryHomeCardResponse>

    /**
     * regionId is required here, while query may be null and is then omitted.
     */
    @GET("search/suggestions")
    fun searchSuggestions(
        @Query("regionId") regionId: Long,
        @Query("query") query: String?
    ): Observable<SuggestionsResponse>

    /**
     * Takes no arguments, and each subscription to the Single sends a fresh GET.
     */
    @GET("favorites")
    fun getFavoritesForPerformersAndSports(): Single<FavoritePerformersAndSportsResponse>

    @GET("categories")
    fun getCategories(): Single<VividCategoryListResponse>

    /**
     * Takes a Long category id. For example, id 5 requests categories/5/subcategories.
     */
    @GET("categories/{categoryId}/subcategories")
    fun getSubcategories(@Path("categoryId") categoryId: Long): Single<VividSubcategoryResponse>

    @GET("categories/{categoryId}")
    fun getCategory(@Path("categoryId") categoryId: Long): Single<VividCategoryResponse>

    /**
     * Both ids fill path placeholders, and the reply is mapped straight to the VividSubcategory
     * entity rather than to a response wrapper.
     */
    @GET("categories/{categoryId}/subcategories/{subcategoryId}")
    fun getSubcategory(
        @Path("categoryId") categoryId: Long,
        @Path("subcategoryId") subcategoryId: Long
    ): Single<VividSubcategory>

    /**
     * The Kotlin names differ from the names sent: token is sent as utmPromo and userId as
     * accountId, and either is dropped when null.
     */
    @GET("promo/validate")
    fun validatePromo(
        @Query("utmPromo") token: String?,
        @Query("accountId") userId: Long?
    ): Single<Promo>

    /**
     * The url argument is sent as a query value that Retrofit encodes. A link with its own ? and &
     * characters therefore stays one parameter.
     */
    @GET("translator")
    fun getTranslatedUrl(@Query("url") url: String?): Observable<DeepLinkPage>

    /**
     * The favorite is described by the request body, and the Completable carries no data, only
     * success or error.
     */
    @POST("favorites")
    fun favoritePerformer(
        @Body request: FavoritePerformerRequest
    ): Completable

    /**
     * Removal names the performer in the path, so no body is sent.
     */
    @DELETE("favorites/{performerId}")
    fun removeFavoritePerformer(@Path("performerId") performerId: Long): Completable

    /**
     * The limit of 40 is part of the path string, so callers cannot change it. Retrofit keeps a
     * query written this way as part of the relative URL.
     */
    @GET("favorites/popular?limit=40")
    fun getPopularPerformers(): Single<List<PopularRecommendedArtist>>

    @GET("favorites/search-suggestions")
    fun favoritesSearchSuggestions(@Query("query") query: String?): Observable<FavoritePerformersAndSportsResponse>

    /**
     * The argument is named userId but fills the accountId placeholder.
     */
    @GET("account/{accountId}/profile")
    fun getProfileData(@Path("accountId") userId: Long): Single<ProfileDataResponse>

    /**
     * Uses the same path as getProfileData, but with PUT and a body, and reports only whether the
     * update succeeded.
     */
    @PUT("account/{accountId}/profile")
    fun updateProfileData(@Path("accountId") userId: Long, @Body request: UpdatePersonalDataRequest): Completable

    @GET("music-preferences/spotify/token")
    fun verifySpotifyToken(): Single<SpotifyValidTokenResponse>

    @POST("music-preferences/spotify/token/code")
    fun updateSpotifyToken(@Body request: UpdateSpotifyCodeRequest): Completable

    /**
     * Uses the same sync path as getLatestSpotifyScan and differs only in using POST instead of
     * GET. No body is sent and none is read.
     */
    @POST("music-preferences/spotify/sync")
    fun startSpotifyScan(): Completable

    /**
     * topArtistsLimit cannot be null, so it is always sent.
     */
    @GET("music-preferences/spotify/sync")
    fun getLatestSpotifyScan(@Query("topArtistsLimit") limit: Int): Single<SpotifyScanResponse>

    @GET("state")
    fun getAppState(): Single<AppConfig>

    /**
     * categoryIds is a list of Int here, while the other calls take Long ids. Each element repeats
     * the key.
     */
    @GET("streams")
    fun getStreams(
        @Query("featured") featured: Boolean?,
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
        @Query("categoryIds") categoryIds: List<Int>?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<PagedResult<VividStream>>

    /**
     * Shares the streams/stream path with getStreamById and differs only in sending slug instead
     * of id. relatedLimit and relatedOffset page the related streams.
     */
    @GET("streams/stream")
    fun getStreamBySlug(
        @Query("slug") slug: String?,
        @Query("relatedLimit") limit: Int,
        @Query("relatedOffset") offset: Int
    ): Single<SingleVividStreamResponse>

    @GET("streams/stream")
    fun getStreamById(
        @Query("id") streamId: Long,
        @Query("relatedLimit") limit: Int,
        @Query("relatedOffset") offset: Int
    ): Single<SingleVividStreamResponse>

    /**
     * All arguments default to null, so a call with none of them sends no query string.
     */
    @GET("favorites/cards")
    fun getCardsForFavorites(
        @Query("regionId") regionId: Long? = null,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null
    ): Single<HomeCardListResponse>
}
