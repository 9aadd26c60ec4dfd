/*
 * Retrofit interface of suspending GET calls, each wrapping its decoded body in Result. One call
 * fetches the today layout for an optional region, and three take a caller-supplied URL to fetch
 * carousel entries of a given kind.
 */
package com.dalrania.model.rest.v3

import com.dalrania.model.entities.Result
import com.dalrania.model.entities.today.TodayLayout
import com.dalrania.model.entities.today.entry.ContentCarouselEntry
import com.dalrania.model.entities.today.entry.NudgePillCarouselEntry
import com.dalrania.model.entities.today.entry.VsCarouselEntry

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface VividWebServicesV3API {

    /**
     * Retrofit leaves the query parameter out when regionId is null.
     */
    @GET("today/layout")
    suspend fun todayLayout(@Query("regionId") regionId: Long?): Result<TodayLayout>

    @GET
    suspend fun createGetRequestForSuggestedFavoriteItems(@Url url: String): Result<List<NudgePillCarouselEntry>>

    @GET
    suspend fun createGetRequestForVividItems(@Url url: String): Result<List<VsCarouselEntry>>

    @GET
    suspend fun createGetRequestForStreamItems(@Url url: String): Result<List<ContentCarouselEntry>>
}
