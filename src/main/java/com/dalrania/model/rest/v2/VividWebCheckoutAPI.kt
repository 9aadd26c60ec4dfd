/*
 * Retrofit service for the purchase flow, one HTTP request per method. Reads return RxJava 2
 * Observables of parsed bodies, while validation, deletion, update and restriction calls return
 * Completable and report only success or failure. User-scoped routes put the numeric userId in the
 * path; listing ids travel as strings, while production, ticket and card ids are numbers.
 */
package com.dalrania.model.rest.v2

import com.dalrania.model.entities.Address
import com.dalrania.model.entities.CreditCard
import com.dalrania.model.request.AddressRestrictionsRequest
import com.dalrania.model.request.EditCreditCardRequest
import com.dalrania.model.request.OrderQuoteRequest
import com.dalrania.model.request.PlaceOrderRequest
import com.dalrania.model.request.StoreCreditCardRequest
import com.dalrania.model.request.ValidateCreditCardRequest
import com.dalrania.model.response.ListingResponse
import com.dalrania.model.response.ListingTicketDetailsResponse
import com.dalrania.model.response.OrderQuoteResponse
import com.dalrania.model.response.PlaceOrderResponse

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Native checkout: the listing being bought, the quote, the buyer's addresses and cards, and the
 * order itself.
 */
interface VividWebCheckoutAPI {

    /**
     * The quote is requested with a POST whose JSON body is the request.
     */
    @POST("checkout/quote")
    fun getOrderQuote(@Body request: OrderQuoteRequest): Observable<OrderQuoteResponse>

    @GET("checkout/users/{userId}/addresses")
    fun getAddresses(@Path("userId") userId: Long): Observable<List<Address>>

    /**
     * The response body is read as a single String rather than as a model object.
     */
    @POST("checkout/credit-cards")
    fun saveCreditCard(@Body request: StoreCreditCardRequest): Observable<String>

    @GET("checkout/users/{userId}/payment-methods")
    fun getPaymentMethods(@Path("userId") userId: Long): Observable<List<CreditCard>>

    /**
     * Deletion addresses the card by both the user id and the card id in the path;
     * updateCreditCard below uses the same route with PUT.
     */
    @DELETE("checkout/users/{userId}/credit-cards/{creditCardId}")
    fun deleteCreditCard(
        @Path("userId") userId: Long,
        @Path("creditCardId") creditCardId: Long
    ): Completable

    @PUT("checkout/users/{userId}/credit-cards/{creditCardId}")
    fun updateCreditCard(
        @Path("userId") userId: Long,
        @Path("creditCardId") creditCardId: Long,
        @Body request: EditCreditCardRequest
    ): Completable

    /**
     * Validation calls return no body, so a failed validation surfaces as the Completable's error.
     */
    @POST("checkout/credit-cards/validate")
    fun validateCreditCard(@Body request: ValidateCreditCardRequest): Completable

    @POST("checkout/addresses/validate")
    fun validateAddress(@Body address: Address): Completable

    /**
     * Posts to a user-scoped route and reads back only success or failure.
     */
    @POST("checkout/users/{userId}/addresses/restrictions")
    fun addressRestrictions(
        @Path("userId") userId: Long,
        @Body request: AddressRestrictionsRequest
    ): Completable

    @POST("checkout/orders")
    fun placeOrder(@Body request: PlaceOrderRequest): Observable<PlaceOrderResponse>

    /**
     * All three query parameters are non-null, so each is always sent with the listing request.
     */
    @GET("checkout/listings/{listingId}")
    fun getListing(
        @Path("listingId") listingId: String,
        @Query("productionId") productionId: Long,
        @Query("quantity") quantity: Int,
        @Query("countryCode") countryCode: String
    ): Observable<ListingResponse>

    @GET("checkout/listings/{listingId}/tickets/{ticketId}")
    fun getListingTicketDetails(
        @Path("listingId") listingId: String,
        @Path("ticketId") ticketId: Long
    ): Observable<ListingTicketDetailsResponse>

    /**
     * The token comes back as a plain String body.
     */
    @GET("checkout/users/{userId}/braintree-token")
    fun getBraintreeToken(@Path("userId") userId: Long): Observable<String>
}
