/*
 * Acts as a single process-wide client that turns app-level data calls into Retrofit calls against
 * several versioned REST services, returning RxJava Completable, Single or Observable results.
 * initialize must run once before getInstance. Construction calls changeBaseUrl, which builds one
 * Retrofit service proxy per backend area and stores it in the companion object. Every instance
 * method then reads those shared fields and forwards to the matching proxy, sometimes building the
 * request body first. The constructor also watches the auth state so that signing out deletes the
 * session token on the server.
 */
package com.dalrania.model.rest.v2

import android.webkit.URLUtil

import com.google.gson.GsonBuilder
import com.dalrania.android.dao.room.entities.DynamicDelivery
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.managers.BaseUrlProvider
import com.dalrania.android.utils.BuildVarWrapper
import com.dalrania.android.utils.TimezoneDateTimeAdapter
import com.dalrania.android.utils.VSLogger
import com.dalrania.common.utils.PushNotificationType
import com.dalrania.model.entities.Address
import com.dalrania.model.entities.AuthState
import com.dalrania.model.entities.CreditCard
import com.dalrania.model.entities.FanListing
import com.dalrania.model.entities.MobileId
import com.dalrania.model.entities.Order
import com.dalrania.model.entities.ReferralCenter
import com.dalrania.model.entities.RewardAccount
import com.dalrania.model.entities.Sale
import com.dalrania.model.entities.SaleStatus
import com.dalrania.model.entities.ViewedEntity
import com.dalrania.model.entities.loyalty.CreditsEarned
import com.dalrania.model.entities.loyalty.v2.LoyaltyInformation
import com.dalrania.model.entities.session.channel.VividChannel
import com.dalrania.model.request.AcknowledgeMustPrintRequest
import com.dalrania.model.request.AcquisitionRequest
import com.dalrania.model.request.AddressRestrictionsRequest
import com.dalrania.model.request.CreateAppNotificationRequest
import com.dalrania.model.request.CreateAppUserMappingRequest
import com.dalrania.model.request.CreateFanListingRequest
import com.dalrania.model.request.CreateTokenRequest
import com.dalrania.model.request.CreateUserRequest
import com.dalrania.model.request.EditCreditCardRequest
import com.dalrania.model.request.FacebookLoginRequest
import com.dalrania.model.request.ForgotPasswordRequest
import com.dalrania.model.request.GenericEmptyRequest
import com.dalrania.model.request.LoyaltyOnBoardingPasswordResetRequest
import com.dalrania.model.request.OrderQuoteRequest
import com.dalrania.model.request.PlaceOrderRequest
import com.dalrania.model.request.RecentlyViewedRequest
import com.dalrania.model.request.ReferralEmailRequest
import com.dalrania.model.request.RegisterPushNoteRequest
import com.dalrania.model.request.RenewListingRequest
import com.dalrania.model.request.ResetPasswordRequest
import com.dalrania.model.request.SendVerificationEmailRequest
import com.dalrania.model.request.ShareTicketRequest
import com.dalrania.model.request.StoreCreditCardRequest
import com.dalrania.model.request.UpdateListingRequest
import com.dalrania.model.request.UpdateSaleRequest
import com.dalrania.model.request.ValidateCreditCardRequest
import com.dalrania.model.request.ValidateEmailTokenRequest
import com.dalrania.model.request.VividSessionProcessRequest
import com.dalrania.model.response.CreateTokenResponse
import com.dalrania.model.response.CreateUserResponse
import com.dalrania.model.response.ElectronicTicketResponse
import com.dalrania.model.response.EticketPdfResponse
import com.dalrania.model.response.EticketQRCodeResponse
import com.dalrania.model.response.FanSellerTermsResponse
import com.dalrania.model.response.ListingResponse
import com.dalrania.model.response.ListingTicketDetailsResponse
import com.dalrania.model.response.MyListingsResponse
import com.dalrania.model.response.MySalesResponse
import com.dalrania.model.response.MyTicketsResponse
import com.dalrania.model.response.OnboardingInfoForOrderResponse
import com.dalrania.model.response.OrderQuoteResponse
import com.dalrania.model.response.OrderResponse
import com.dalrania.model.response.PlaceOrderResponse
import com.dalrania.model.response.RecentlyViewedProductionsResponse
import com.dalrania.model.response.ReferralShareResponse
import com.dalrania.model.response.RegisterPushNoteResponse
import com.dalrania.model.response.RenewListingResponse
import com.dalrania.model.response.TicketsForUserResponse
import com.dalrania.model.response.UpdateListingResponse
import com.dalrania.model.response.UserCreditActivityResponse
import com.dalrania.model.response.ValidateTokenResponse
import com.dalrania.model.response.loyalty.CurrentLoyaltyProgramResponse
import com.dalrania.model.response.loyalty.LoyaltyCreditsForTicketResponse
import com.dalrania.model.response.loyalty.LoyaltyOnBoardingPasswordResetResponse
import com.dalrania.model.response.loyalty.LoyaltyProgramTiersResponse
import com.dalrania.model.rest.adapter.Rx2ErrorHandlingCallAdapterFactory
import com.dalrania.model.rest.deserializer.DynamicDeliveryDeserializer
import com.dalrania.model.rest.v3.VividUserWebServicesV3API

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import org.joda.time.DateTime

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Path
import retrofit2.http.Query

import unnamed.LoggingCompletableObserver

/**
 * The constructor is private, so the only instance is the one that initialize creates. endpoint is
 * used only for the first changeBaseUrl call and is not kept as a field. httpClient is kept so
 * that later base-URL changes reuse the same OkHttpClient.
 */
open class WebRestClient private constructor(endpoint: String, private val httpClient: OkHttpClient, authManager: AuthManager, logger: VSLogger) : WebDataService  {

    /**
     * The service proxies and URL parts live here as static state. That lets changeBaseUrl swap
     * every proxy at once for all callers, including code that reads the lateinit fields directly.
     */
    companion object {

        /**
         * This stays null until initialize runs. Afterwards it is never reset in this class.
         */
        private var instance: WebRestClient? = null

        /**
         * Like the other lateinit proxies, this is assigned only inside changeBaseUrl. Reading it
         * before a valid URL has been applied throws UninitializedPropertyAccessException.
         */
        lateinit var vividFacebookLoginAPI: VividFacebookLoginAPI

        /**
         * This holds the trimmed root URL from the last accepted changeBaseUrl call. It is only
         * written here, and each service URL is rebuilt from it inside that call.
         */
        private var baseUrl: String? = null

        /**
         * This path segment sits directly after the root URL for every service. Its form is
         * separator, then REST segment, then separator.
         */
        private val REST_PATH = BaseUrlProvider.Companion.pathSeparator() + BaseUrlProvider.Companion.restSegment() + BaseUrlProvider.Companion.pathSeparator()

        /**
         * This is the app segment followed by a separator. Listings put it before the version;
         * orders, delivery and channel put it after the version.
         */
        private val APP_PATH = BaseUrlProvider.Companion.appSegment() + BaseUrlProvider.Companion.pathSeparator()

        /**
         * The user and Facebook-login proxies both use this version, so they share one base URL.
         */
        private val userVersion = BaseUrlProvider.Companion.defaultVersion()

        private var listingVersion = BaseUrlProvider.Companion.listingVersion()

        private val deliveryVersion = BaseUrlProvider.Companion.defaultVersion()

        private val fanlistingVersion = BaseUrlProvider.Companion.defaultVersion()

        private var checkoutVersion = BaseUrlProvider.Companion.defaultVersion()

        private var channelVersion = BaseUrlProvider.Companion.defaultVersion()

        /**
         * Orders and the V3 user service use the latest version. Every other proxy takes a version
         * from BaseUrlProvider's default or listing value.
         */
        private var ordersVersion = BaseUrlProvider.Companion.latestVersion()

        private var userServiceV3 = BaseUrlProvider.Companion.latestVersion()

        lateinit var vividChannelAPI: VividChannelAPI

        lateinit var vividUserWebServicesV3API: VividUserWebServicesV3API

        /**
         * The lock is the companion object, shared with initialize, so a reader cannot see a
         * half-set instance.
         */
        @Synchronized
        fun getInstance(): WebRestClient {
            // Calling this before initialize is a programming error and throws
            // IllegalStateException with no message.
            if (instance == null) {
                throw IllegalStateException()
            }
            return instance!!
        }

        /**
         * Only the first call has any effect. Later calls with a different endpoint or client are
         * ignored silently, so use changeBaseUrl to point at another host.
         */
        @Synchronized
        fun initialize(endpoint: String, okHttpClient: OkHttpClient, authManager: AuthManager, logger: VSLogger) {
            if (instance == null) {
                instance = WebRestClient(endpoint, okHttpClient, authManager, logger)
            }
        }

        lateinit var vividWebUserAPI: VividWebUserAPI

        lateinit var vividWebListingAPI: VividWebListingAPI

        lateinit var vividWebOrdersAPI: VividWebOrdersAPI

        lateinit var vividWebCheckoutAPI: VividWebCheckoutAPI

        lateinit var vividWebDeliveryAPI: VividWebDeliveryAPI

        lateinit var vividFanListingAPI: VividWebFanListingAPI
    }

    /**
     * The order matters here. The proxies must exist before the observer can fire, because the
     * observer calls deleteToken, which reads vividWebUserAPI.
     */
    init {
        // If the endpoint is null or not an http(s) URL, nothing is assigned. Every proxy stays
        // uninitialized, and the first API call will throw.
        changeBaseUrl(endpoint)

        // Once the user is signed out, drop the token on the server as well
        authManager.authState().observeForever { state ->
            if (state is AuthState.Unauthenticated && authManager.currentToken() != null) {
                // The token is read again when the request is built, not captured at the check.
                // The delete runs on the IO scheduler, and LoggingCompletableObserver receives the
                // given logger, so a failed delete does not reach the caller. The observer
                // registered with observeForever is never removed here.
                deleteToken(authManager.currentToken())
                        .subscribeOn(Schedulers.io())
                        .subscribe(LoggingCompletableObserver(logger))
            }
        }

    }

    /**
     * This rebuilds every service proxy against a new root URL. Input that is null, or that
     * URLUtil.isNetworkUrl rejects, is ignored, and the earlier proxies and baseUrl stay as they
     * were.
     */
    fun changeBaseUrl(url: String?) {
        if (url != null && URLUtil.isNetworkUrl(url)) {
            baseUrl = url.trim { it <= ' ' }

            // DateTime and DynamicDelivery fields use the custom adapters. setDateFormat only
            // governs java.util.Date fields, because DateTime already has its own adapter.
            val gson = GsonBuilder()
                    .registerTypeAdapter(DateTime::class.java, TimezoneDateTimeAdapter())
                    .registerTypeAdapter(DynamicDelivery::class.java, DynamicDeliveryDeserializer())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                    .create()

            // One builder is reused for every service. Each build() call snapshots the base URL
            // set just before it, so each baseUrl call must stay directly above its own create
            // call. The error-handling call adapter lets the service interfaces return RxJava
            // types.
            val retrofitBuilder = Retrofit.Builder()
                    .client(httpClient)
                    .addCallAdapterFactory(Rx2ErrorHandlingCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))

            // The user URL is composed as root + separator + REST segment + separator +
            // userVersion + separator. Retrofit rejects a base URL whose path does not end in "/",
            // so the trailing separator is required.
            retrofitBuilder.baseUrl(baseUrl + REST_PATH + userVersion + BaseUrlProvider.Companion.pathSeparator())
            vividWebUserAPI = retrofitBuilder.build().create(VividWebUserAPI::class.java)

            // Listings are the only service that places the app segment before the version.
            retrofitBuilder.baseUrl(baseUrl + REST_PATH + APP_PATH + listingVersion + BaseUrlProvider.Companion.pathSeparator())
            vividWebListingAPI = retrofitBuilder.build().create(VividWebListingAPI::class.java)

            // Orders use the latest version followed by the app segment. This is the reverse of
            // the listing order above.
            retrofitBuilder.baseUrl(baseUrl + REST_PATH + ordersVersion + BaseUrlProvider.Companion.pathSeparator() + APP_PATH)
            vividWebOrdersAPI = retrofitBuilder.build().create(VividWebOrdersAPI::class.java)

            retrofitBuilder.baseUrl(baseUrl + REST_PATH + checkoutVersion + BaseUrlProvider.Companion.pathSeparator())
            vividWebCheckoutAPI = retrofitBuilder.build().create(VividWebCheckoutAPI::class.java)

            // Delivery follows the same version-then-app layout as orders, but with the default
            // version.
            retrofitBuilder.baseUrl(baseUrl + REST_PATH + deliveryVersion + BaseUrlProvider.Companion.pathSeparator() + APP_PATH)
            vividWebDeliveryAPI = retrofitBuilder.build().create(VividWebDeliveryAPI::class.java)

            retrofitBuilder.baseUrl(baseUrl + REST_PATH + fanlistingVersion + BaseUrlProvider.Companion.pathSeparator())
            vividFanListingAPI = retrofitBuilder.build().create(VividWebFanListingAPI::class.java)

            // This base URL is identical to the one for vividWebUserAPI. It is a separate Retrofit
            // instance created for the Facebook login interface.
            retrofitBuilder.baseUrl(baseUrl + REST_PATH + userVersion + BaseUrlProvider.Companion.pathSeparator())
            vividFacebookLoginAPI = retrofitBuilder.build().create(VividFacebookLoginAPI::class.java)

            retrofitBuilder.baseUrl(baseUrl + REST_PATH + channelVersion + BaseUrlProvider.Companion.pathSeparator() + APP_PATH)
            vividChannelAPI = retrofitBuilder.build().create(VividChannelAPI::class.java)

            // The V3 user service reuses the latest version without the app segment.
            retrofitBuilder.baseUrl(baseUrl + REST_PATH + userServiceV3 + BaseUrlProvider.Companion.pathSeparator())
            vividUserWebServicesV3API = retrofitBuilder.build().create(VividUserWebServicesV3API::class.java)
        }
    }

    override fun initiatePasswordReset(request: ForgotPasswordRequest): Completable =
            vividWebUserAPI.initiatePasswordReset(request)

    override fun setPassword(request: ResetPasswordRequest): Completable =
            vividWebUserAPI.setPassword(request)

    /**
     * This is not part of WebDataService. It returns the loyalty onboarding response rather than a
     * bare Completable, and it sends a different request type through a setPassword call on the
     * user API.
     */
    fun resetPassword(token: String, newPassword: String, rememberMe: Boolean,
                      userId: Long, ipAddress: String): Single<LoyaltyOnBoardingPasswordResetResponse> =
            vividWebUserAPI.setPassword(LoyaltyOnBoardingPasswordResetRequest(token,
                    newPassword, rememberMe, userId, ipAddress))

    override fun validateEmailToken(token: String): Completable =
            vividWebUserAPI.validateEmailToken(ValidateEmailTokenRequest(token))

    /**
     * userId is sent as regionId and rememberMe as subscribe. createToken below does the same.
     */
    override fun createUser(email: String, password: String, rememberMe: Boolean, userId: Long,
                            ipAddress: String): Observable<CreateUserResponse> =
            vividWebUserAPI.createUser(CreateUserRequest(email = email, password = password, regionId = userId, subscribe = rememberMe, ipAddress = ipAddress))

    /**
     * The argument mapping is the same as in createUser: userId goes to regionId and rememberMe
     * goes to subscribe.
     */
    override fun createToken(email: String, password: String, rememberMe: Boolean,
                             userId: Long, ipAddress: String): Observable<CreateTokenResponse> =
            vividWebUserAPI.createToken(CreateTokenRequest(email = email, password = password, regionId = userId, subscribe = rememberMe, ipAddress = ipAddress))

    override fun facebookLogin(request: FacebookLoginRequest): Observable<CreateTokenResponse> =
            vividFacebookLoginAPI.login(request)

    /**
     * This is also called from the sign-out observer, where the token is already known to be
     * non-null. Direct callers may pass null, and what happens then depends on the interface.
     */
    override fun deleteToken(authToken: String?): Completable =
            vividWebUserAPI.deleteToken(authToken)

    override fun validateToken(): Observable<ValidateTokenResponse> =
            vividWebUserAPI.validateToken()

    override fun getAxsRefreshMobileId(userId: Long): Observable<MobileId> =
            vividWebUserAPI.refreshAXSMobileId(userId)

    override fun getTicketsForUser(userId: Long): Single<TicketsForUserResponse> =
            vividWebUserAPI.getTicketsForUser(userId)

    override fun getEticketUrl(ticketId: Long): Observable<EticketPdfResponse> =
            vividWebUserAPI.getEticketUrl(ticketId)

    /**
     * The QR-code eticket comes from the listing service, while the PDF URL above comes from the
     * user service.
     */
    override fun getEticket(ticketId: Long): Observable<EticketQRCodeResponse> =
            vividWebListingAPI.getEticket(ticketId)

    override fun getMyTickets(): Observable<MyTicketsResponse> =
            vividWebListingAPI.getMyTickets()

    override fun getOrder(orderId: Long): Single<Order> =
            vividWebUserAPI.getOrder(orderId)

    /**
     * The checkout service prices a prospective order. addPromoOrGiftCard below hits the same
     * endpoint with the same request type.
     */
    override fun getOrderQuote(request: OrderQuoteRequest): Observable<OrderQuoteResponse> =
            vividWebCheckoutAPI.getOrderQuote(request)

    override fun resendEticketEmail(ticketId: Long): Completable =
            vividWebUserAPI.resendEticketEmail(ticketId)

    override fun getAllListings(page: Int, pageSize: Int): Observable<MyListingsResponse> =
            vividWebListingAPI.getAllListings(page, pageSize)

    override fun deleteListing(listingId: Long): Completable =
            vividWebListingAPI.deleteListing(listingId)

    override fun getSingleListing(listingId: Long): Single<FanListing> =
            vividWebListingAPI.getSingleFanListing(listingId)

    override fun updateListing(listingId: Long, request: UpdateListingRequest): Observable<UpdateListingResponse> =
            vividWebListingAPI.updateListing(listingId, request)

    /**
     * Renewal sends a freshly built RenewListingRequest as its body and has no caller-supplied
     * fields.
     */
    override fun renewListing(listingId: Long): Observable<RenewListingResponse> =
            vividWebListingAPI.renewListing(listingId, RenewListingRequest())

    override fun getAllSales(page: Int, pageSize: Int): Observable<MySalesResponse> =
            vividWebListingAPI.getAllSales(page, pageSize)

    override fun getSingleFanSale(saleId: Long): Single<Sale> =
            vividWebListingAPI.getSingleFanSale(saleId)

    /**
     * Confirm and reject share UpdateSaleRequest and differ only in the status they set. Confirm
     * returns the updated Sale, while reject only signals completion.
     */
    override fun confirmSale(saleId: Long): Observable<Sale> {
        val request = UpdateSaleRequest()
        request.status = SaleStatus.COMPLETED

        return vividWebListingAPI.confirmSale(saleId, request)
    }

    override fun rejectSale(saleId: Long): Completable {
        val request = UpdateSaleRequest()
        request.status = SaleStatus.REJECTED

        return vividWebListingAPI.rejectSale(saleId, request)
    }

    /**
     * An empty GenericEmptyRequest is sent as the body. The sale is identified only by the path
     * value saleId.
     */
    override fun sendShippingLabel(saleId: Long): Completable =
            vividWebListingAPI.sendShippingLabel(saleId, GenericEmptyRequest())

    override fun getFanSellerTerms(listingId: Long): Observable<FanSellerTermsResponse> =
            vividFanListingAPI.getFanSellerTerms(listingId)

    override fun createFanListing(request: CreateFanListingRequest): Observable<Array<FanListing>> =
            vividFanListingAPI.createFanListing(request)

    override fun getAddresses(userId: Long): Observable<List<Address>> =
            vividWebCheckoutAPI.getAddresses(userId)

    override fun saveCreditCard(request: StoreCreditCardRequest): Observable<String> =
            vividWebCheckoutAPI.saveCreditCard(request)

    override fun getPaymentMethods(userId: Long): Observable<List<CreditCard>> =
            vividWebCheckoutAPI.getPaymentMethods(userId)

    override fun deleteCreditCard(userId: Long, creditCardId: Long): Completable =
            vividWebCheckoutAPI.deleteCreditCard(userId, creditCardId)

    /**
     * The month and year strings are put into the request unchanged, so callers must already use
     * the format the server expects.
     */
    override fun updateCreditCard(userId: Long, creditCardId: Long, month: String,
                                  year: String): Completable {
        val request = EditCreditCardRequest()
        request.expirationMonth = month
        request.expirationYear = year

        return vividWebCheckoutAPI.updateCreditCard(userId, creditCardId, request)
    }

    override fun validateCreditCard(request: ValidateCreditCardRequest): Completable =
            vividWebCheckoutAPI.validateCreditCard(request)

    /**
     * A new Address is built from the argument and sent, so the caller's object is not the one
     * modified. In debug builds the sent copy always has state "NY", whatever the user entered.
     */
    override fun validateAddress(address: Address): Completable {
        val validatedAddress = Address(address)
        if (BuildVarWrapper.DEBUG) {
            validatedAddress.state = "NY"
        }
        return vividWebCheckoutAPI.validateAddress(validatedAddress)
    }

    override fun addressRestrictions(userId: Long, request: AddressRestrictionsRequest): Completable =
            vividWebCheckoutAPI.addressRestrictions(userId, request)

    override fun placeOrder(request: PlaceOrderRequest): Observable<PlaceOrderResponse> =
            vividWebCheckoutAPI.placeOrder(request)

    /**
     * This shares the quote endpoint with getOrderQuote. The promo or gift card travels inside the
     * OrderQuoteRequest, and the response is a recomputed quote.
     */
    override fun addPromoOrGiftCard(request: OrderQuoteRequest): Observable<OrderQuoteResponse> =
            vividWebCheckoutAPI.getOrderQuote(request)

    override fun getListing(listingId: String, productionId: Long, quantity: Int,
                            countryCode: String): Observable<ListingResponse> =
            vividWebCheckoutAPI.getListing(listingId, productionId, quantity, countryCode)

    override fun getListingTicketDetails(listingId: String,
                                         ticketId: Long): Observable<ListingTicketDetailsResponse> =
            vividWebCheckoutAPI.getListingTicketDetails(listingId, ticketId)

    override fun getBraintreeToken(userId: Long): Observable<String> =
            vividWebCheckoutAPI.getBraintreeToken(userId)

    /**
     * Arguments are passed positionally into RegisterPushNoteRequest, so reordering this parameter
     * list or the constructor changes which field each value fills.
     */
    override fun registerAppForPush(deviceId: String, email: String, deviceToken: String,
                                    platformVersion: String, appVersion: String, enabled:
                                    Boolean): Observable<RegisterPushNoteResponse> {
        val request = RegisterPushNoteRequest(deviceId, platformVersion, appVersion, deviceId,
                email, deviceToken, enabled)

        return vividWebUserAPI.registerAppForPush(request)
    }

    override fun sendReferralInviteEmails(userId: Long, emails: List<String>): Completable =
            vividWebUserAPI.sendReferralInviteEmails(userId, ReferralEmailRequest(emails))

    override fun getReferralProgram(userId: Long): Observable<ReferralCenter> =
            vividWebUserAPI.getReferralProgram(userId)

    override fun getReferralShare(userId: Long, network: String?): Observable<ReferralShareResponse> =
            vividWebUserAPI.getReferralShare(userId, network)

    override fun getReferralProgramCredits(userId: Long): Single<RewardAccount> =
            vividWebUserAPI.getReferralProgramCredits(userId)

    override fun sendVerificationEmail(userId: Long): Completable =
            vividWebUserAPI.sendVerificationEmail(SendVerificationEmailRequest(userId))

    /**
     * Named arguments set the request fields. The deviceId parameter fills emailAddress, and a
     * null deviceId is forwarded as is.
     */
    override fun sendAcquisition(etDeviceId: String, deviceId: String?, acquisitionSource: String): Completable =
            vividWebUserAPI.registerAcquisition(AcquisitionRequest(etDeviceId = etDeviceId, emailAddress = deviceId, acquisitionSource = acquisitionSource))

    /**
     * This method and sendRecentlyViewedEntity are outside WebDataService, so they are reachable
     * only through a WebRestClient reference.
     */
    fun getProductionsForServerSideRecentlyViewed(page: Int, pageSize: Int): Single<RecentlyViewedProductionsResponse> =
            vividWebUserAPI.getProductionsForServerSideRecentlyViewed(page, pageSize)

    fun sendRecentlyViewedEntity(entities: List<ViewedEntity>): Completable =
            vividWebUserAPI.sendRecentlyViewedData(RecentlyViewedRequest(entities))

    override fun reportAxsBarcodeViewed(ticketId: Long): Completable =
            vividWebUserAPI.reportAxsBarcodeViewed(ticketId)

    override fun trackTicketsShared(userId: Long, request: ShareTicketRequest): Completable =
            vividWebUserAPI.trackTicketsShared(userId, request)

    fun getCurrentLoyaltyProgramTier(@Path("userId") userId: Long, @Query("utmPromo") dateTime: String?):
            Single<CurrentLoyaltyProgramResponse> = vividWebUserAPI.getCurrentLoyaltyProgramTier(userId, dateTime)

    /**
     * Each DynamicDelivery in the list is parsed by DynamicDeliveryDeserializer, which is
     * registered on the Gson instance shared by all proxies.
     */
    fun getDeliveryMethods(): Observable<List<DynamicDelivery>> = vividWebDeliveryAPI.getDeliveryMethods()

    fun getDeliveryMethod(deliveryMethodId: Long): Observable<DynamicDelivery> = vividWebDeliveryAPI.getDeliveryMethod(deliveryMethodId)

    /**
     * This is the only call routed to the orders proxy, which uses the latest-version URL with the
     * app segment.
     */
    fun getElectronicTicket(ticketId: Long): Single<ElectronicTicketResponse> = vividWebOrdersAPI.getElectronicTicket(ticketId)

    /**
     * The third argument to getOrders is always null here, so only page, pageSize and
     * deliveryMethod vary.
     */
    override fun getOrders(page: Int, pageSize: Int, deliveryMethod: String): Observable<OrderResponse> = vividWebUserAPI.getOrders(page, pageSize, null, deliveryMethod)

    fun getUserCreditActivity(userId: Long): Single<UserCreditActivityResponse> = vividWebUserAPI.getUserCreditActivity(userId)

    /**
     * The session id may be null. The channels are wrapped into a VividSessionProcessRequest, and
     * the channel service returns its own list of VividChannel.
     */
    fun trackNewSession(sessionId: String?, channels: List<VividChannel>): Observable<List<VividChannel>> =
            vividChannelAPI.processSession(VividSessionProcessRequest(sessionId, channels))

    /**
     * This is the only call routed to the V3 user service.
     */
    fun getLoyaltyProgramInformation(): Single<LoyaltyInformation> = vividUserWebServicesV3API.getLoyaltyProgramInformation()

    fun getLoyaltyProgram(@Query("utmPromo") dateTime: String?): Single<LoyaltyProgramTiersResponse> = vividWebUserAPI.getLoyaltyProgram(dateTime)

    /**
     * Both values are path parameters on the interface, so a null resetToken reaches the path
     * builder unchanged.
     */
    fun getOnboardingInfoForOrder(@Path("orderId") orderId: Long, @Path("resetToken") resetToken: String?): Single<OnboardingInfoForOrderResponse> =
            vividWebUserAPI.getOnboardingInfoForOrder(orderId, resetToken)

    fun getConfirmationCreditsEarned(@Path("orderId") orderId: Long, @Query("utmPromo") dateTime: String?): Single<CreditsEarned> =
            vividWebUserAPI.getConfirmationCreditsEarned(orderId, dateTime)

    fun getLoyaltyCreditInfoForTicket(@Query("productionId") productionId: Long, @Query("ticketId") ticketId: String,
                                      @Query("utmPromo") dateTime: String?, @Query("quantity") quantity: Int):
            Single<LoyaltyCreditsForTicketResponse> = vividWebUserAPI.getLoyaltyCreditInfoForTicket(productionId, ticketId, dateTime, quantity)

    /**
     * Nullable content fields and the params map are wrapped positionally into the request. The
     * params map object is passed through to the request constructor as given.
     */
    override fun createAppNotification(title: String?, body: String?, link: String?, imageUrl: String?,
                                       type: PushNotificationType, params: MutableMap<String, String>): Completable =
            vividWebUserAPI.createAppNotification(CreateAppNotificationRequest(title, body, link, imageUrl, type, params))

    override fun createAppUserMapping(newEmail: String?, oldEmail: String?, email: String, amidDeviceId: String?): Completable =
            vividWebUserAPI.createAppUserMapping(CreateAppUserMappingRequest(newEmail, oldEmail, email, amidDeviceId))

    /**
     * The return type is inferred from the interface method. Only the ticketId goes into the body,
     * while userId is a separate argument.
     */
    override fun trackMustPrint(userId: Long, ticketId: Long) =
            vividWebUserAPI.trackMustPrint(userId, AcknowledgeMustPrintRequest(ticketId))
}
