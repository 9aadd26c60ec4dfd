/*
 * Retrofit service for fan selling: it reads the seller terms for a production by id, and posts a
 * new fan listing, reading back the resulting listings as an array.
 */
package com.dalrania.model.rest.v2

import com.dalrania.model.entities.FanListing
import com.dalrania.model.request.CreateFanListingRequest
import com.dalrania.model.response.FanSellerTermsResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface VividWebFanListingAPI {

    @GET("fan-listings/terms/{productionId}")
    fun getFanSellerTerms(@Path("productionId") productionId: Long): Observable<FanSellerTermsResponse>

    @POST("fan-listings")
    fun createFanListing(@Body request: CreateFanListingRequest): Observable<Array<FanListing>>
}
