/*
 * Declares the account, session, order, ticket, notification, referral and loyalty calls as a
 * Retrofit service interface, where each method becomes one HTTP request built from its
 * annotations and arguments. The calls return RxJava types that send the request on subscription.
 * A Completable ignores the reply body, while a Single or an Observable maps the body into the
 * declared type. The sessions path is used with POST, GET and DELETE to create, check and end a
 * session. User-scoped calls carry the user id in the path, and the loyalty calls take an optional
 * utmPromo query that is omitted when null.
 */
package com.dalrania.model.rest.v2

import com.dalrania.model.entities.MobileId
import com.dalrania.model.entities.Order
import com.dalrania.model.entities.ReferralCenter
import com.dalrania.model.entities.RewardAccount
import com.dalrania.model.entities.loyalty.CreditsEarned
import com.dalrania.model.request.AcknowledgeMustPrintRequest
import com.dalrania.model.request.AcquisitionRequest
import com.dalrania.model.request.CreateAppNotificationRequest
import com.dalrania.model.request.CreateAppUserMappingRequest
import com.dalrania.model.request.CreateTokenRequest
import com.dalrania.model.request.CreateUserRequest
import com.dalrania.model.request.ForgotPasswordRequest
import com.dalrania.model.request.LoyaltyOnBoardingPasswordResetRequest
import com.dalrania.model.request.RecentlyViewedRequest
import com.dalrania.model.request.ReferralEmailRequest
import com.dalrania.model.request.RegisterPushNoteRequest
import com.dalrania.model.request.ResetPasswordRequest
import com.dalrania.model.request.SendVerificationEmailRequest
import com.dalrania.model.request.ShareTicketRequest
import com.dalrania.model.request.ValidateEmailTokenRequest
import com.dalrania.model.response.CreateTokenResponse
import com.dalrania.model.response.CreateUserResponse
import com.dalrania.model.response.EticketPdfResponse
import com.dalrania.model.response.OnboardingInfoForOrderResponse
import com.dalrania.model.response.OrderResponse
import com.dalrania.model.response.RecentlyViewedProductionsResponse
import com.dalrania.model.response.ReferralShareResponse
import com.dalrania.model.response.RegisterPushNoteResponse
import com.dalrania.model.response.TicketsForUserResponse
import com.dalrania.model.response.UserCreditActivityResponse
import com.dalrania.model.response.ValidateTokenResponse
import com.dalrania.model.response.loyalty.CurrentLoyaltyProgramResponse
import com.dalrania.model.response.loyalty.LoyaltyCreditsForTicketResponse
import com.dalrania.model.response.loyalty.LoyaltyOnBoardingPasswordResetResponse
import com.dalrania.model.response.loyalty.LoyaltyProgramTiersResponse

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Interface for API requests
 */
interface VividWebUserAPI {

    /**
     * Sends the credentials in the body. The Observable emits the token response once and
     * completes, or it errors on a non-2xx status.
     */
    @POST("sessions")
    fun createToken(@Body request: CreateTokenRequest): Observable<CreateTokenResponse>

    /**
     * There is no body; the session's token goes in its header, as the app is already signed out when it
     * ends the session. The Completable signals only whether the status was 2xx.
     */
    @DELETE("sessions")
    fun deleteToken(@Header("X-Auth-Token") authToken: String?): Completable

    /**
     * Takes no arguments and shares the sessions path with createToken and deleteToken, differing
     * from them only by HTTP method.
     */
    @GET("sessions")
    fun validateToken(): Observable<ValidateTokenResponse>

    /**
     * active and delivery_method are dropped when null, so leaving both null lists orders by
     * paging alone. delivery_method is the only snake_case key in this interface.
     */
    @GET("orders")
    fun getOrders(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("active") active: Boolean?,
        @Query("delivery_method") deliveryMethod: String?
    ): Observable<OrderResponse>

    /**
     * Maps the reply straight to the Order entity rather than to a response wrapper.
     */
    @GET("orders/{orderId}")
    fun getOrder(
        @Path("orderId") orderId: Long
    ): Single<Order>

    @GET("orders/{orderId}/e-tickets")
    fun getEticketUrl(
        @Path("orderId") orderId: Long
    ): Observable<EticketPdfResponse>

    /**
     * Both ticket tracking calls post a body under the user's path and return Completable, so the
     * caller learns only success or failure.
     */
    @POST("app/users/{userId}/tickets/share")
    fun trackTicketsShared(
            @Path("userId") userId: Long,
            @Body request: ShareTicketRequest
    ): Completable

    @POST("app/users/{userId}/tickets/print")
    fun trackMustPrint(
        @Path("userId") userId: Long,
        @Body request: AcknowledgeMustPrintRequest
    ): Completable

    @GET("app/users/{userId}/tickets")
    fun getTicketsForUser(
            @Path("userId") userId: Long
    ): Single<TicketsForUserResponse>

    /**
     * A GET that returns Completable, so only the status of the reply is checked and its body is
     * not read.
     */
    @GET("orders/{orderId}/resend")
    fun resendEticketEmail(
        @Path("orderId") orderId: Long
    ): Completable

    /**
     * Unlike the other notification calls, this one maps a response body, which the Observable
     * emits once.
     */
    @POST("app/notifications/register")
    fun registerAppForPush(@Body request: RegisterPushNoteRequest): Observable<RegisterPushNoteResponse>

    @POST("app/notifications/map-device-token")
    fun createAppUserMapping(@Body request: CreateAppUserMappingRequest): Completable

    @POST("app/notifications")
    fun createAppNotification(@Body request: CreateAppNotificationRequest): Completable

    @POST("app/notifications/acquisition")
    fun registerAcquisition(@Body request: AcquisitionRequest): Completable

    /**
     * The new user's data goes in the body, and the reply is mapped to CreateUserResponse.
     */
    @POST("users")
    fun createUser(@Body request: CreateUserRequest): Observable<CreateUserResponse>

    @POST("users/verify/resend")
    fun sendVerificationEmail(@Body request: SendVerificationEmailRequest): Completable

    @POST("users/validate_email_token")
    fun validateEmailToken(@Body request: ValidateEmailTokenRequest): Completable

    @POST("users/reset_password")
    fun initiatePasswordReset(@Body request: ForgotPasswordRequest): Completable

    /**
     * Overloads the setPassword below, and Kotlin picks between them by the argument type. This
     * one posts to users/set_password and returns Completable, while the other posts to
     * sessions/set_password and maps a reply.
     */
    @POST("users/set_password")
    fun setPassword(@Body request: ResetPasswordRequest): Completable

    @POST("sessions/set_password")
    fun setPassword(@Body request: LoyaltyOnBoardingPasswordResetRequest): Single<LoyaltyOnBoardingPasswordResetResponse>

    /**
     * Viewed items are sent here, while getProductionsForServerSideRecentlyViewed reads them back
     * page by page.
     */
    @POST("app/viewed")
    fun sendRecentlyViewedData(@Body request: RecentlyViewedRequest): Completable

    /**
     * Limit and offset cannot be null, so both are always sent.
     */
    @GET("app/viewed/productions")
    fun getProductionsForServerSideRecentlyViewed(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<RecentlyViewedProductionsResponse>

    @GET("app/users/{userId}/referral")
    fun getReferralProgram(
        @Path("userId") userId: Long
    ): Observable<ReferralCenter>

    /**
     * type is dropped from the URL when null.
     */
    @GET("app/users/{userId}/referral/share")
    fun getReferralShare(
        @Path("userId") userId: Long,
        @Query(value = "type") type: String?
    ): Observable<ReferralShareResponse>

    @POST("app/users/{userId}/referral/email")
    fun sendReferralInviteEmails(
            @Path("userId") userId: Long,
            @Body request: ReferralEmailRequest
    ): Completable

    @GET("app/users/{userId}/referral/balance")
    fun getReferralProgramCredits(
            @Path("userId") userId: Long
    ): Single<RewardAccount>

    @GET("app/users/{userId}/credits/activity")
    fun getUserCreditActivity(
            @Path("userId") userId: Long
    ): Single<UserCreditActivityResponse>

    /**
     * The user id fills the path under app/loyalty, and utmPromo is optional.
     */
    @GET("app/loyalty/{userId}")
    fun getCurrentLoyaltyProgramTier(
        @Path("userId") userId: Long,
        @Query("utmPromo") utmPromo: String?
    ): Single<CurrentLoyaltyProgramResponse>

    @GET("app/loyalty/confirmation/credits/earn")
    fun getConfirmationCreditsEarned(
        @Query("orderId") orderId: Long,
        @Query("utmPromo") utmPromo: String?
    ): Single<CreditsEarned>

    /**
     * ticketId, utmPromo and quantity are each omitted when null, which leaves productionId as the
     * only required query value.
     */
    @GET("app/loyalty/credits/earn")
    fun getLoyaltyCreditInfoForTicket(
        @Query("productionId") productionId: Long,
        @Query("ticketId") ticketId: String?,
        @Query("utmPromo") utmPromo: String?,
        @Query("quantity") quantity: Int?
    ): Single<LoyaltyCreditsForTicketResponse>

    @GET("app/loyalty")
    fun getLoyaltyProgram(
        @Query("utmPromo") utmPromo: String?
    ): Single<LoyaltyProgramTiersResponse>

    /**
     * The member id goes in the path, and the Observable emits one MobileId.
     */
    @GET("app/axs/{memberId}/refresh")
    fun refreshAXSMobileId(
        @Path("memberId") memberId: Long
    ): Observable<MobileId>

    /**
     * A GET with the order id in the query that returns Completable, so no reply body is read.
     */
    @GET("app/axs/barcode/viewed")
    fun reportAxsBarcodeViewed(
        @Query("orderId") orderId: Long
    ): Completable

    /**
     * resetToken is sent as a query value and omitted when null, while orderId is always sent.
     */
    @GET("app/onboarding/web")
    fun getOnboardingInfoForOrder(
        @Query("orderId") orderId: Long,
        @Query("resetToken") resetToken: String?
    ): Single<OnboardingInfoForOrderResponse>

}
