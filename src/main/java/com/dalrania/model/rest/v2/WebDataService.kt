/*
 * Declares an asynchronous contract for account, login, ordering, fan listing and sale, ticket
 * delivery, stored card, referral and push-registration calls. Every member is abstract and
 * returns an RxJava type, so callers compose or subscribe instead of blocking. Completable is used
 * where only success or an error comes back, Single where exactly one value or an error comes
 * back, and Observable for the rest. The interface keeps no state, so user, listing, sale, ticket
 * and order ids are passed in on each call.
 */
package com.dalrania.model.rest.v2

import com.dalrania.common.utils.PushNotificationType
import com.dalrania.model.entities.Address
import com.dalrania.model.entities.CreditCard
import com.dalrania.model.entities.FanListing
import com.dalrania.model.entities.MobileId
import com.dalrania.model.entities.Order
import com.dalrania.model.entities.ReferralCenter
import com.dalrania.model.entities.RewardAccount
import com.dalrania.model.entities.Sale
import com.dalrania.model.request.AddressRestrictionsRequest
import com.dalrania.model.request.CreateFanListingRequest
import com.dalrania.model.request.FacebookLoginRequest
import com.dalrania.model.request.ForgotPasswordRequest
import com.dalrania.model.request.OrderQuoteRequest
import com.dalrania.model.request.PlaceOrderRequest
import com.dalrania.model.request.ResetPasswordRequest
import com.dalrania.model.request.ShareTicketRequest
import com.dalrania.model.request.StoreCreditCardRequest
import com.dalrania.model.request.UpdateListingRequest
import com.dalrania.model.request.ValidateCreditCardRequest
import com.dalrania.model.response.CreateTokenResponse
import com.dalrania.model.response.CreateUserResponse
import com.dalrania.model.response.EticketPdfResponse
import com.dalrania.model.response.EticketQRCodeResponse
import com.dalrania.model.response.FanSellerTermsResponse
import com.dalrania.model.response.ListingResponse
import com.dalrania.model.response.ListingTicketDetailsResponse
import com.dalrania.model.response.MyListingsResponse
import com.dalrania.model.response.MySalesResponse
import com.dalrania.model.response.MyTicketsResponse
import com.dalrania.model.response.OrderQuoteResponse
import com.dalrania.model.response.OrderResponse
import com.dalrania.model.response.PlaceOrderResponse
import com.dalrania.model.response.ReferralShareResponse
import com.dalrania.model.response.RegisterPushNoteResponse
import com.dalrania.model.response.RenewListingResponse
import com.dalrania.model.response.TicketsForUserResponse
import com.dalrania.model.response.UpdateListingResponse
import com.dalrania.model.response.ValidateTokenResponse

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface WebDataService {

    /**
     * Shares OrderQuoteRequest and OrderQuoteResponse with getOrderQuote, so the same request
     * object can go to either call and both results are read the same way.
     */
    fun addPromoOrGiftCard(request: OrderQuoteRequest): Observable<OrderQuoteResponse>

    fun addressRestrictions(id: Long, request: AddressRestrictionsRequest): Completable

    fun confirmSale(saleId: Long): Observable<Sale>

    /**
     * expiry is a MutableMap, so an implementation is allowed to change the caller's map; pass a
     * copy if it must stay as built.
     */
    fun createAppNotification(title: String?, message: String?, url: String?, iconImageUrl: String?, type: PushNotificationType, expiry: MutableMap<String, String>): Completable

    fun createAppUserMapping(appId: String?, deviceId: String?, pushNotificationId: String, pushNotificationInfo: String?): Completable

    fun createFanListing(request: CreateFanListingRequest): Observable<Array<FanListing>>

    /**
     * Returns the same type as facebookLogin, so both login paths can share one handler. The
     * parameter is spelled clientid here but clientId in createUser, so named-argument calls must
     * use each spelling.
     */
    fun createToken(email: String, password: String, rememberMe: Boolean, clientid: Long, deviceId: String): Observable<CreateTokenResponse>

    fun createUser(email: String, password: String, acceptsMarketing: Boolean, clientId: Long, deviceId: String): Observable<CreateUserResponse>

    /**
     * A stored card is addressed by the pair userId and cardIndex, and updateCreditCard takes the
     * same pair.
     */
    fun deleteCreditCard(userId: Long, cardIndex: Long): Completable

    fun deleteListing(listingId: Long): Completable

    fun deleteToken(authToken: String?): Completable

    fun facebookLogin(request: FacebookLoginRequest): Observable<CreateTokenResponse>

    fun getAddresses(userId: Long): Observable<List<Address>>

    /**
     * page and size have no defaults, so every caller picks both explicitly; getAllSales and
     * getOrders take the same pair.
     */
    fun getAllListings(page: Int, size: Int): Observable<MyListingsResponse>

    fun getAllSales(page: Int, size: Int): Observable<MySalesResponse>

    fun getAxsRefreshMobileId(ticketsId: Long): Observable<MobileId>

    fun getBraintreeToken(userId: Long): Observable<String>

    fun getEticket(ticketId: Long): Observable<EticketQRCodeResponse>

    fun getEticketUrl(ticketId: Long): Observable<EticketPdfResponse>

    fun getFanSellerTerms(userId: Long): Observable<FanSellerTermsResponse>

    fun getListing(eventId: String, userId: Long, quantity: Int, filters: String): Observable<ListingResponse>

    fun getListingTicketDetails(listingId: String, userId: Long): Observable<ListingTicketDetailsResponse>

    fun getMyTickets(): Observable<MyTicketsResponse>

    /**
     * The Single-returning members are getOrder, getReferralProgramCredits, getSingleFanSale,
     * getSingleListing and getTicketsForUser, and each yields one value or an error, never an
     * empty completion.
     */
    fun getOrder(userId: Long): Single<Order>

    fun getOrderQuote(request: OrderQuoteRequest): Observable<OrderQuoteResponse>

    fun getOrders(page: Int, size: Int, filter: String): Observable<OrderResponse>

    fun getPaymentMethods(userId: Long): Observable<List<CreditCard>>

    fun getReferralProgram(userId: Long): Observable<ReferralCenter>

    fun getReferralProgramCredits(userId: Long): Single<RewardAccount>

    fun getReferralShare(userId: Long, providerKey: String?): Observable<ReferralShareResponse>

    fun getSingleFanSale(userId: Long): Single<Sale>

    fun getSingleListing(userId: Long): Single<FanListing>

    fun getTicketsForUser(userId: Long): Single<TicketsForUserResponse>

    fun initiatePasswordReset(request: ForgotPasswordRequest): Completable

    fun placeOrder(request: PlaceOrderRequest): Observable<PlaceOrderResponse>

    /**
     * Unlike createAppUserMapping, every argument here is non-null, and the call emits a
     * RegisterPushNoteResponse instead of only completing.
     */
    fun registerAppForPush(appId: String, deviceId: String, token: String, action: String, status: String, inboxStatus: Boolean): Observable<RegisterPushNoteResponse>

    /**
     * Only signals completion, whereas confirmSale emits the resulting Sale.
     */
    fun rejectSale(saleId: Long): Completable

    fun renewListing(listingId: Long): Observable<RenewListingResponse>

    fun reportAxsBarcodeViewed(ticketId: Long): Completable

    fun resendEticketEmail(ticketId: Long): Completable

    fun saveCreditCard(request: StoreCreditCardRequest): Observable<String>

    fun sendAcquisition(source: String, code: String?, key: String): Completable

    fun sendReferralInviteEmails(userId: Long, emails: List<String>): Completable

    fun sendShippingLabel(saleId: Long): Completable

    fun sendVerificationEmail(userId: Long): Completable

    fun setPassword(resetPasswordRequest: ResetPasswordRequest): Completable

    fun trackMustPrint(userId: Long, ticketId: Long): Completable

    fun trackTicketsShared(orderId: Long, request: ShareTicketRequest): Completable

    fun updateCreditCard(userId: Long, cardIndex: Long, expirationDate: String, billingZip: String): Completable

    fun updateListing(ticketId: Long, request: UpdateListingRequest): Observable<UpdateListingResponse>

    /**
     * validateAddress and validateCreditCard emit no value, so any failed check has to reach the
     * caller as an error signal.
     */
    fun validateAddress(address: Address): Completable

    fun validateCreditCard(request: ValidateCreditCardRequest): Completable

    fun validateEmailToken(token: String): Completable

    fun validateToken(): Observable<ValidateTokenResponse>
}
