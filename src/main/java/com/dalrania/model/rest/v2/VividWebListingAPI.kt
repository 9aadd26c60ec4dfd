/*
 * Retrofit service for the signed-in fan's tickets, listings and sales, one HTTP request per
 * method. Paged lists take page and pageSize, both always sent. Single items come back as Single,
 * and calls with nothing to read back return Completable.
 */
package com.dalrania.model.rest.v2

import com.dalrania.model.entities.FanListing
import com.dalrania.model.entities.Sale
import com.dalrania.model.request.GenericEmptyRequest
import com.dalrania.model.request.RenewListingRequest
import com.dalrania.model.request.UpdateListingRequest
import com.dalrania.model.request.UpdateSaleRequest
import com.dalrania.model.response.EticketQRCodeResponse
import com.dalrania.model.response.MyListingsResponse
import com.dalrania.model.response.MySalesResponse
import com.dalrania.model.response.MyTicketsResponse
import com.dalrania.model.response.RenewListingResponse
import com.dalrania.model.response.UpdateListingResponse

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

/**
 * The fan's own tickets, listings and sales.
 */
interface VividWebListingAPI {

    @GET("orders/{orderId}/qr-code")
    fun getEticket(@Path("orderId") orderId: Long): Observable<EticketQRCodeResponse>

    @GET("tickets")
    fun getMyTickets(): Observable<MyTicketsResponse>

    /**
     * Both paging values are required Ints, so every request names a page and a page size.
     */
    @GET("listings")
    fun getAllListings(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<MyListingsResponse>

    @DELETE("listings/{listingId}")
    fun deleteListing(@Path("listingId") listingId: Long): Completable

    /**
     * Single emits exactly one FanListing or an error, unlike the Observable reads in this
     * interface.
     */
    @GET("listings/{listingId}")
    fun getSingleFanListing(@Path("listingId") listingId: Long): Single<FanListing>

    @PUT("listings/{listingId}")
    fun updateListing(
        @Path("listingId") listingId: Long,
        @Body request: UpdateListingRequest
    ): Observable<UpdateListingResponse>

    /**
     * Renewing is a POST to a sub-route, unlike updateListing, which uses PUT on the listing
     * itself.
     */
    @POST("listings/{listingId}/renew")
    fun renewListing(
        @Path("listingId") listingId: Long,
        @Body request: RenewListingRequest
    ): Observable<RenewListingResponse>

    @GET("sales")
    fun getAllSales(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<MySalesResponse>

    @GET("sales/{saleId}")
    fun getSingleFanSale(@Path("saleId") saleId: Long): Single<Sale>

    /**
     * confirmSale and rejectSale share this route; the status in the body tells them apart.
     */
    @PUT("sales/{saleId}")
    fun confirmSale(
        @Path("saleId") saleId: Long,
        @Body request: UpdateSaleRequest
    ): Observable<Sale>

    /**
     * This variant drops the response body and reports only completion or an error.
     */
    @PUT("sales/{saleId}")
    fun rejectSale(
        @Path("saleId") saleId: Long,
        @Body request: UpdateSaleRequest
    ): Completable

    /**
     * The POST carries a GenericEmptyRequest as its body, and the call returns only success or
     * failure.
     */
    @POST("sales/{saleId}/shipping-label")
    fun sendShippingLabel(
        @Path("saleId") saleId: Long,
        @Body request: GenericEmptyRequest
    ): Completable
}
