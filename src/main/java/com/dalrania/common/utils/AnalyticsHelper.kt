/*
 * Resolves the value to report for one analytics key, drawing from one of five sources: a checkout
 * quote response, an event bundle from the production or ticket-details screen, a new listing
 * session, a completed order, or app-wide managers for base events. Each public method is a single
 * when over the event, and every key it does not handle falls to null, so callers get null both
 * for keys outside that context and for missing data. The checkout and order paths first build a
 * set of payment method types from the chosen type plus gift card and store credit, then join it
 * into one string. The production and ticket-details paths both funnel into one private handler,
 * so bundle fields map the same way on both screens. Nothing is cached: every value is read from
 * its arguments or managers at call time.
 */
package com.dalrania.common.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.dalrania.android.managers.TicketFilterManager
import com.dalrania.android.managers.TicketSortFilterManager
import com.dalrania.android.managers.AppConfigManager
import com.dalrania.android.managers.LoyaltyProgramManager
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.managers.PreferencesManager
import com.dalrania.android.managers.QueryParamManager
import com.dalrania.android.utils.AppType
import com.dalrania.android.utils.AppVersion
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.PromoUtils
import com.dalrania.model.entities.EventBundle
import com.dalrania.model.entities.Order
import com.dalrania.model.entities.PaymentMethodType
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent
import com.dalrania.model.entities.filters.TicketSortOption
import com.dalrania.model.entities.session.NativeCheckoutSession
import com.dalrania.model.entities.session.NewListingSession
import com.dalrania.model.response.OrderQuoteResponse
import unnamed.PromoModel
import unnamed.hasValue
import java.math.BigDecimal
import java.util.Locale

object AnalyticsHelper {

    /**
     * Separator written between every slot of the filter string, including slots left empty.
     */
    private const val COMMA = ", "
    /**
     * Labels returned by getInventoryVolume, one per ticket count bucket.
     */
    private const val INVENTORY_SMALL = "Small"
    private const val INVENTORY_MEDIUM = "Medium"
    private const val INVENTORY_LARGE = "Large"
    private const val INVENTORY_XLARGE = "X-large"

    /**
     * Joins each type's analyticString with a bare comma, with no space unlike COMMA. The order
     * follows the insertion order of the set the callers build, so the chosen type comes first and
     * gift card or store credit follow. An empty set gives null rather than an empty string.
     */
    private fun getPaymentAnalyticsString(paymentMethods: Set<PaymentMethodType>): String? {
        return paymentMethods.toList().joinToString(",") { it.analyticString }.takeIf { it.isNotEmpty() }
    }

    /**
     * Reads each value from the quote's ticket, that ticket's production and the production's
     * master event. With a null response only TICKET_QUANTITY, PAYMENT_TYPE (from type alone),
     * GOOGLE_PAY_ENABLED, CHECKOUT_LOYALTY_PROMPT and PRICE_CROSSOUTS can still be non-null.
     */
    fun getCheckoutAnalyticsEventObject(response: OrderQuoteResponse?,
                                        quantity: Int?,
                                        event: AnalyticsTrackingEvent,
                                        dateUtils: DateUtils,
                                        preferencesManager: PreferencesManager,
                                        type: PaymentMethodType?,
                                        loyaltyPrompt: String? = null): Any? {

        val listing = response?.ticket
        val masterEvent = listing?.production?.masterEvent
        val productionId = listing?.production?.id
        val eventId = masterEvent?.id
        // The set starts with the chosen type, or empty if it is null. Adding a type that is
        // already present does not duplicate it.
        val paymentMethods: MutableSet<PaymentMethodType> = listOfNotNull(type).toMutableSet()
        if (response != null) {
            // Gift card is counted only when at least one transaction has an amount strictly above
            // zero. A null amount compares as 0, so transactions of 0 or with no amount do not
            // mark gift card use.
            if (response.giftCardTransactions?.isNotEmpty() == true
                && response.giftCardTransactions?.any { (it.amount?.compareTo(BigDecimal.ZERO) ?: 0) > 0 } == true) {
                paymentMethods.add(PaymentMethodType.GIFT_CARD)
            }
            // Store credit is reported only when it is flagged as applied to this quote, not
            // merely when it exists.
            if (response.storeCredit?.creditIsApplied == true) {
                paymentMethods.add(PaymentMethodType.STORE_CREDIT)
            }
        }
        return when (event) {
            // Both keys report the same display string, left in its original case here, while the
            // order path lowercases it.
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.EVENT_CATEGORY -> masterEvent?.eventType?.displayString
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY -> masterEvent?.eventCategory?.name?.lowercase(Locale.US)
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.EVENT_NAME -> masterEvent?.name?.lowercase(Locale.US)
            AnalyticsTrackingEvent.EVENT_ID -> eventId
            AnalyticsTrackingEvent.VENUE -> listing?.production?.venue?.name?.lowercase(Locale.US)
            AnalyticsTrackingEvent.PRODUCTION_NAME -> listing?.production?.name?.lowercase(Locale.US)
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT -> productionId
            // A null prodDate gives null without calling dateUtils; otherwise the parsed date-time
            // goes to getDaysToDate.
            AnalyticsTrackingEvent.DAYS_TO_EVENT -> {
                listing?.production?.prodDate?.let {
                    return@let dateUtils.getDaysToDate(dateUtils.parseDateTime(it))
                }
            }
            AnalyticsTrackingEvent.PRICE -> listing?.price
            AnalyticsTrackingEvent.TICKET_COUNT -> listing?.quantity
            AnalyticsTrackingEvent.SERVICE_CHARGE -> response?.serviceCharge
            AnalyticsTrackingEvent.TICKET_QUANTITY -> quantity
            // Price times quantity as a Float, so 45.50 for 3 tickets gives 136.5. It is null when
            // either the price or the quantity is missing.
            AnalyticsTrackingEvent.SUBTOTAL -> {
                listing?.price?.let { price ->
                    return@let quantity?.let { price.toFloat() * it }
                }
            }
            AnalyticsTrackingEvent.SHIPPING_TYPE -> response?.delivery?.description
            AnalyticsTrackingEvent.SHIPPING_COST -> response?.delivery?.cost
            // Uses the response's reporting total rather than summing price, service charge and
            // shipping here.
            AnalyticsTrackingEvent.TOTAL -> response?.reportingOrderTotal
            AnalyticsTrackingEvent.ORDER_NUMBER -> response?.id
            AnalyticsTrackingEvent.PAYMENT_TYPE -> getPaymentAnalyticsString(paymentMethods)
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED -> preferencesManager.googlePayEnabled
            AnalyticsTrackingEvent.LISTING_ID_HIT -> listing?.id
            // A missing production id falls back to 0. The result is "true" or "false" as a string, not
            // a Boolean.
            AnalyticsTrackingEvent.PRICE_CROSSOUTS -> getPriceCrossoutsEnabled(productionId ?: 0)
            AnalyticsTrackingEvent.CHECKOUT_LOYALTY_PROMPT -> loyaltyPrompt
            else -> null
        }
    }

    /**
     * Passes ticketId through as the listing id. Filter count and filter type stay null, so those
     * keys report nothing on this screen.
     */
    fun getTicketDetailsAnalyticsEventObject(bundle: EventBundle?,
                                             event: AnalyticsTrackingEvent,
                                             hasPromo: Boolean,
                                             seatViewAvailable: String?,
                                             ticketId: String?,
                                             loyaltyPrompt: String? = null): Any? {
        return handleAnalyticsEvent(
                event = event,
                bundle = bundle,
                hasPromo = hasPromo,
                seatViewAvailable = seatViewAvailable,
                listingId = ticketId,
                loyaltyPrompt = loyaltyPrompt
        )
    }

    /**
     * Builds four slots in fixed order: quantity, price, sort, etix first. A slot is empty when
     * inactive, but the separators are always written, so position alone tells which filter is
     * set. With nothing set and the default sort the result is ", , , "; with only a price bound
     * it is ", price, , ".
     */
    fun getAnalyticsFilterString(ticketFilterManager: TicketFilterManager, ticketSortFilterManager: TicketSortFilterManager): String {
        val filterSf = StringBuilder()
        val currentFilter = ticketFilterManager.getState()

        if (currentFilter.getQuantity().hasValue()) {
            filterSf.append("quantity")
        }

        filterSf.append(COMMA)

        // Either bound alone counts as a price filter.
        if (currentFilter.getMinPrice() != null || currentFilter.getMaxPrice() != null) {
            filterSf.append("price")
        }

        filterSf.append(COMMA)

        // PRICE_LOW_HIGH is treated as the default, so any other sort option counts as a sort
        // filter.
        if (ticketSortFilterManager.getCurrentSortOption() != TicketSortOption.PRICE_LOW_HIGH) {
            filterSf.append("sort")
        }

        filterSf.append(COMMA)

        if (currentFilter.isEtixFirst()) {
            filterSf.append("etix first")
        }
        return filterSf.toString()
    }

    /**
     * Returns the Boolean from PromoUtils as the string "true" or "false".
     */
    fun getPriceCrossoutsEnabled(productionId: Long): String {
        return PromoUtils.shouldShowPromoCrossoutsWithLastPromo(productionId).toString()
    }

    /**
     * The crossout flag sent on this path comes from promoModel's promo list being non-empty. The
     * filter string is built from the two filter managers.
     */
    fun getProductionAnalyticsEventObject(bundle: EventBundle?,
                                          numListings: Int,
                                          hasPromo: Boolean,
                                          ticketFilterManager: TicketFilterManager,
                                          ticketSortFilterManager: TicketSortFilterManager,
                                          event: AnalyticsTrackingEvent,
                                          promoModel: PromoModel,
                                          loyaltyPrompt: String? = null): Any? {
        // The filter string is rebuilt from the managers' current state on every call, whatever
        // event is asked for.
        return handleAnalyticsEvent(
                event = event,
                bundle = bundle,
                hasPromo = !promoModel.getPromos().isEmpty(),
                seatViewAvailable = null,
                filteredListingCount = numListings,
                filterType = getAnalyticsFilterString(ticketFilterManager, ticketSortFilterManager),
                loyaltyPrompt = loyaltyPrompt)
    }

    /**
     * Shared mapping for the production and ticket-details screens. A null bundle makes every
     * bundle-backed key null, while the passed-through values (seat view, filter count, filter
     * type, listing id, loyalty prompt) are still returned.
     */
    private fun handleAnalyticsEvent(event: AnalyticsTrackingEvent,
                                     bundle: EventBundle?,
                                     hasPromo: Boolean,
                                     seatViewAvailable: String?,
                                     filteredListingCount: Int? = null,
                                     filterType: String? = null,
                                     listingId: String? = null,
                                     loyaltyPrompt: String? = null): Any? =
            when (event) {
                AnalyticsTrackingEvent.EVENT_TYPE,
                AnalyticsTrackingEvent.EVENT_CATEGORY -> bundle?.category?.eventType?.displayString?.lowercase(Locale.US)
                AnalyticsTrackingEvent.EVENT_SUBCATEGORY -> bundle?.category?.name?.lowercase(Locale.US)
                AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
                AnalyticsTrackingEvent.EVENT_NAME -> bundle?.performerName?.lowercase(Locale.US)
                AnalyticsTrackingEvent.PRODUCTION_NAME -> bundle?.productionName?.lowercase(Locale.US)
                AnalyticsTrackingEvent.VENUE -> bundle?.mapTitle?.lowercase(Locale.US)
                // Four keys report the same bundle ticket count.
                AnalyticsTrackingEvent.LISTING_COUNT,
                AnalyticsTrackingEvent.TICKET_COUNT,
                AnalyticsTrackingEvent.PRODUCTION_TICKET_COUNT,
                AnalyticsTrackingEvent.PRODUCTION_TICKET_COUNT_HIT -> bundle?.ticketCount
                AnalyticsTrackingEvent.DAYS_TO_EVENT -> bundle?.daysToEvent
                AnalyticsTrackingEvent.MEDIAN_TICKET_PRICE -> bundle?.medianPrice
                // Sent as "true" or "false" text, the same form as the checkout path's
                // getPriceCrossoutsEnabled.
                AnalyticsTrackingEvent.PRICE_CROSSOUTS -> hasPromo.toString()
                AnalyticsTrackingEvent.LOW_PRICE -> bundle?.lowPrice
                AnalyticsTrackingEvent.HIGH_PRICE -> bundle?.highPrice
                AnalyticsTrackingEvent.NUMBER_OF_FILTERED_LISTINGS -> filteredListingCount
                // Reports a size bucket label rather than the raw count.
                AnalyticsTrackingEvent.INVENTORY_VOLUME -> getInventoryVolume(bundle)
                AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
                AnalyticsTrackingEvent.PRODUCTION_ID -> bundle?.productionId
                // All four keys, including the TARGET_PRODUCTION ones, report the bundle's
                // eventId, not its productionId.
                AnalyticsTrackingEvent.EVENT_ID_HIT,
                AnalyticsTrackingEvent.EVENT_ID,
                AnalyticsTrackingEvent.TARGET_PRODUCTION,
                AnalyticsTrackingEvent.TARGET_PRODUCTION_HIT -> bundle?.eventId
                AnalyticsTrackingEvent.SEAT_VIEW_AVAILABLE -> seatViewAvailable
                AnalyticsTrackingEvent.FILTER_TYPE -> filterType
                AnalyticsTrackingEvent.LISTING_ID_HIT -> listingId
                AnalyticsTrackingEvent.TICKET_DETAILS_SCREEN_LOYALTY_PROMPT,
                AnalyticsTrackingEvent.PRODUCTION_SCREEN_LOYALTY_PROMPT -> loyaltyPrompt
                else -> null
            }

    /**
     * Buckets the ticket count: 1 to 100 is Small, 101 to 600 Medium, 601 to 999 Large, and 1000
     * or more X-large. For example, 600 gives Medium and 601 gives Large. A null bundle, a null
     * count, 0 or a negative count matches no range and gives null.
     */
    private fun getInventoryVolume(bundle: EventBundle?): String? {
        return when (bundle?.ticketCount) {
            in 1..100 -> INVENTORY_SMALL
            in 101..600 -> INVENTORY_MEDIUM
            in 601..999 -> INVENTORY_LARGE
            in 1000..Int.MAX_VALUE -> INVENTORY_XLARGE
            else -> null
        }
    }


    /**
     * Serves the seller listing flow. Name, subcategory and event id come from the session's
     * master event. Type, venue, date and production fields come from session.event. A null
     * session makes every key null.
     */
    fun getListingAnalyticsEventObject(dateUtils: DateUtils,
                                       session: NewListingSession?,
                                       event: AnalyticsTrackingEvent): Any? {
        val masterEvent = session?.masterEvent
        val ticketProduction = session?.event

        return when (event) {
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.EVENT_CATEGORY -> ticketProduction?.eventType?.displayString
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY -> masterEvent?.eventCategory?.name?.lowercase(Locale.US)
            AnalyticsTrackingEvent.VENUE -> ticketProduction?.venue?.name?.lowercase(Locale.US)
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.EVENT_NAME -> masterEvent?.name?.lowercase(Locale.US)
            AnalyticsTrackingEvent.EVENT_ID -> masterEvent?.id
            AnalyticsTrackingEvent.PRODUCTION_NAME -> ticketProduction?.name?.lowercase(Locale.US)
            AnalyticsTrackingEvent.PRODUCTION_ID -> ticketProduction?.id
            AnalyticsTrackingEvent.DAYS_TO_EVENT -> {
                // Uses the production's date field, parsed and then turned into a day count; a
                // null production gives null.
                ticketProduction?.let {
                    dateUtils.getDaysToDate(dateUtils.parseDateTime(it.date))
                }
            }
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET -> session?.ticketPrice
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY -> session?.quantity
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD -> session?.getDeliveryMethod()?.displayString
            // The product ticketPrice * quantity is computed first and then wrapped in a
            // BigDecimal, so a price of 25 for 4 tickets reports 100.
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL -> session?.let {
                return@let BigDecimal.valueOf(it.ticketPrice * it.quantity)
            }
            else -> null
        }
    }

    /**
     * Java callers get overloads that drop the defaulted parameters from the end. This lets them
     * omit loyaltyPrompt, nativeCheckoutSession and type while still passing event.
     */
    @JvmOverloads
    fun getOrderAnalyticsEventObject(dateUtils: DateUtils,
                                     order: Order,
                                     preferencesManager: PreferencesManager,
                                     type: PaymentMethodType? = null,
                                     event: AnalyticsTrackingEvent,
                                     nativeCheckoutSession: NativeCheckoutSession? = null,
                                     loyaltyPrompt: String? = null): Any? {
        // Same payment set rules as the checkout path: the chosen type first, then gift card only
        // for a positive transaction amount, then store credit only when applied.
        val paymentMethods: MutableSet<PaymentMethodType> = listOfNotNull(type).toMutableSet()
        if (order.giftCardTransactions?.isNotEmpty() == true &&
            order.giftCardTransactions?.any { (it.amount?.compareTo(BigDecimal.ZERO) ?: 0) > 0 } == true) {

            paymentMethods.add(PaymentMethodType.GIFT_CARD)
        }

        if (order.storeCredit?.creditIsApplied == true) {
            paymentMethods.add(PaymentMethodType.STORE_CREDIT)
        }

        return when (event) {
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_TYPE -> order.production?.masterEvent?.eventType?.displayString?.lowercase(Locale.US)
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY -> order.production?.masterEvent?.eventCategory?.name?.lowercase(Locale.US)
            AnalyticsTrackingEvent.EVENT_ID -> order.production?.masterEvent?.id
            // PRODUCTION_ID and DAYS_TO_EVENT read the production through order.ticket, while the
            // name, venue and event keys read order.production.
            AnalyticsTrackingEvent.PRODUCTION_ID -> order.ticket?.production?.id
            // The production date may be null when passed to parseDateTime. Only a non-null parsed
            // result reaches getDaysToDate; otherwise the value is null.
            AnalyticsTrackingEvent.DAYS_TO_EVENT -> dateUtils.parseDateTime(order.ticket?.production?.prodDate)?.let {
                dateUtils.getDaysToDate(it)
            }
            AnalyticsTrackingEvent.ORDER_NUMBER -> order.id
            AnalyticsTrackingEvent.VENUE -> order.production?.venue?.name?.lowercase(Locale.US)
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.EVENT_NAME -> order.production?.masterEvent?.name?.lowercase(Locale.US)
            AnalyticsTrackingEvent.PRODUCTION_NAME -> order.production?.name?.lowercase(Locale.US)
            AnalyticsTrackingEvent.ETICKET_PRODUCTIONS -> order.ticket?.electronic
            AnalyticsTrackingEvent.SHIPPING_TYPE -> order.delivery?.description?.lowercase(Locale.US)
            // PRICE and TOTAL both report amountToCharge. SUBTOTAL and SERVICE_CHARGE come from
            // their own order fields.
            AnalyticsTrackingEvent.PRICE -> order.amountToCharge
            // Both keys report the cart item quantity, and are null when the order has no cart
            // item.
            AnalyticsTrackingEvent.TICKET_COUNT,
            AnalyticsTrackingEvent.TICKET_QUANTITY -> order.cartItem?.quantity
            AnalyticsTrackingEvent.SERVICE_CHARGE -> order.serviceFee
            AnalyticsTrackingEvent.SUBTOTAL -> order.subTotal
            AnalyticsTrackingEvent.SHIPPING_COST -> order.delivery?.cost
            AnalyticsTrackingEvent.TOTAL -> order.amountToCharge
            AnalyticsTrackingEvent.PAYMENT_TYPE -> getPaymentAnalyticsString(paymentMethods)
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED -> preferencesManager.googlePayEnabled
            AnalyticsTrackingEvent.SESSIONS_BEFORE_PURCHASE -> preferencesManager.getSessionsBeforePurchase()
            AnalyticsTrackingEvent.INSURANCE_STATE -> nativeCheckoutSession?.insuranceState?.analyticsName
            AnalyticsTrackingEvent.ORDER_CONFIRMATION_LOYALTY_PROMPT -> loyaltyPrompt
            else -> null
        }
    }

    /**
     * Resolves values that do not depend on a screen's data: session and download query params,
     * app info, preferences, config, loyalty and auth state. A null context makes
     * NOTIFICATIONS_ENABLED and SESSION_PROMO_TYPE null. All other keys are read from the managers
     * regardless of context.
     */
    fun getObjectForBaseEvents(context: Context?,
                               appVersion: AppVersion,
                               appType: AppType,
                               event: AnalyticsTrackingEvent,
                               queryParamManager: QueryParamManager,
                               preferencesManager: PreferencesManager,
                               appConfigManager: AppConfigManager,
                               loyaltyProgramManager: LoyaltyProgramManager,
                               authManager: AuthManager): Any? {
        return when (event) {
            // SESSION_ keys read the param through getSessionParam, while the matching DOWNLOAD_
            // keys below read the same UrlParam through getDownloadParam.
            AnalyticsTrackingEvent.SESSION_CAMPAIGN -> queryParamManager.getSessionParam(UrlParam.UTM_CAMPAIGN)
            AnalyticsTrackingEvent.SESSION_SOURCE -> queryParamManager.getSessionParam(UrlParam.UTM_SOURCE)
            AnalyticsTrackingEvent.SESSION_MEDIUM -> queryParamManager.getSessionParam(UrlParam.UTM_MEDIUM)
            AnalyticsTrackingEvent.SESSION_KEYWORD -> queryParamManager.getSessionParam(UrlParam.UTM_KEYWORD)
            AnalyticsTrackingEvent.SESSION_PROMO -> queryParamManager.getSessionParam(UrlParam.UTM_PROMO)
            AnalyticsTrackingEvent.SESSION_TERM -> queryParamManager.getSessionParam(UrlParam.UTM_TERM)
            AnalyticsTrackingEvent.SESSION_FEATURE -> queryParamManager.getSessionParam(UrlParam.UTM_FEATURE)
            AnalyticsTrackingEvent.SESSION_VKID -> queryParamManager.getSessionParam(UrlParam.VKID)
            AnalyticsTrackingEvent.DOWNLOAD_CAMPAIGN -> queryParamManager.getDownloadParam(UrlParam.UTM_CAMPAIGN)
            AnalyticsTrackingEvent.DOWNLOAD_SOURCE -> queryParamManager.getDownloadParam(UrlParam.UTM_SOURCE)
            AnalyticsTrackingEvent.DOWNLOAD_MEDIUM -> queryParamManager.getDownloadParam(UrlParam.UTM_MEDIUM)
            AnalyticsTrackingEvent.DOWNLOAD_KEYWORD -> queryParamManager.getDownloadParam(UrlParam.UTM_KEYWORD)
            AnalyticsTrackingEvent.DOWNLOAD_PROMO -> queryParamManager.getDownloadParam(UrlParam.UTM_PROMO)
            AnalyticsTrackingEvent.DOWNLOAD_TERM -> queryParamManager.getDownloadParam(UrlParam.UTM_TERM)
            AnalyticsTrackingEvent.DOWNLOAD_FEATURE -> queryParamManager.getDownloadParam(UrlParam.UTM_FEATURE)
            AnalyticsTrackingEvent.DOWNLOAD_VKID -> queryParamManager.getDownloadParam(UrlParam.VKID)
            AnalyticsTrackingEvent.ADJUST_URL -> queryParamManager.getSessionParam(UrlParam.ADJUST_TRACKER)
            AnalyticsTrackingEvent.WEB_TEST_GROUP -> queryParamManager.getSessionParam(UrlParam.WEB_TEST_GROUP)
            AnalyticsTrackingEvent.WEB_PAGE_NAME -> queryParamManager.getSessionParam(UrlParam.WEB_PAGE_NAME)
            AnalyticsTrackingEvent.WEB_BANNER_STYLE -> queryParamManager.getSessionParam(UrlParam.WEB_BANNER_STYLE)
            AnalyticsTrackingEvent.APP_VERSION -> appVersion.version
            AnalyticsTrackingEvent.APP_PLATFORM -> appType.type
            // A blank or missing location name becomes "All Locations". The permission flag
            // appends ", with services", and the whole text is then lowercased. A blank name with
            // permission gives "all locations, with services"; "Austin" without permission gives
            // "austin".
            AnalyticsTrackingEvent.USER_LOCATION -> {
                var location = preferencesManager.getLocationName()
                if (location.isNullOrBlank()) {
                    location = "All Locations"
                }
                if (preferencesManager.getBoolean(SharedPreferenceKeys.HAS_LOCATION_PERMISSIONS.key(), false)) {
                    location = "$location, with services"
                }
                location.lowercase(Locale.US)
            }
            AnalyticsTrackingEvent.WS_USER_ID -> queryParamManager.getSessionParam(UrlParam.WS_USER)
            AnalyticsTrackingEvent.WS_VAR -> queryParamManager.getSessionParam(UrlParam.WS_VAR)
            // Sent as "true" or "false" text from the system notification setting.
            AnalyticsTrackingEvent.NOTIFICATIONS_ENABLED -> context?.let { NotificationManagerCompat.from(it).areNotificationsEnabled().toString() }
            // Converted to text here, while the checkout and order paths return googlePayEnabled
            // unconverted.
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED -> preferencesManager.googlePayEnabled.toString()
            AnalyticsTrackingEvent.LOGIN_TYPE -> preferencesManager.getLoginType()?.type
            AnalyticsTrackingEvent.LINK_PARAMETERS -> queryParamManager.getLinkParameters()
            AnalyticsTrackingEvent.REFERRED_USER -> preferencesManager.getReferredUser()
            // Falls back to BigDecimal.ZERO when the config has no user data or referral center,
            // so this key never reports null.
            AnalyticsTrackingEvent.CREDIT_BALANCE -> appConfigManager.getAppConfig().userData?.referralCenter?.rewardAccount?.activeBalance ?: BigDecimal.ZERO
            AnalyticsTrackingEvent.REFERRAL_ADVOCATE -> preferencesManager.getReferralAdvocate()
            // Likewise falls back to false instead of null.
            AnalyticsTrackingEvent.REFERRAL_ELIGIBLE -> appConfigManager.getAppConfig().userData?.referralCenter?.isEligible ?: false
            AnalyticsTrackingEvent.REFERRAL_VARIANT -> appConfigManager.getAppConfig().userData?.referralCenter?.rewardProgram?.programName
            // Always reports true, whatever the inputs.
            AnalyticsTrackingEvent.APP_REDESIGN -> true
            // Reports the session param when present and Boolean false otherwise, so the value
            // type depends on whether the param exists.
            AnalyticsTrackingEvent.DEEP_LINK_SESSION -> queryParamManager.getSessionParam(UrlParam.DEEP_LINK_SESSION) ?: false
            AnalyticsTrackingEvent.LOGGED_IN -> authManager.isLoggedIn()
            AnalyticsTrackingEvent.LOYALTY_CREDIT_BALANCE -> loyaltyProgramManager.getCreditBalance()
            AnalyticsTrackingEvent.SESSION_GCLID -> queryParamManager.getSessionParam(UrlParam.GCLID)
            AnalyticsTrackingEvent.DOWNLOAD_GCLID -> queryParamManager.getDownloadParam(UrlParam.GCLID)
            AnalyticsTrackingEvent.OPTIMIZELY_TEST_VARIANTS -> appConfigManager.getOptimizelyTestVariants()
            AnalyticsTrackingEvent.ACTIVE_FEATURE_FLAGS -> appConfigManager.getActiveFeatureFlags()
            AnalyticsTrackingEvent.WEB_CLIENT_ID -> queryParamManager.getSessionParam(UrlParam.WEB_CLIENT_ID)
            AnalyticsTrackingEvent.WEB_SESSION_ID -> queryParamManager.getSessionParam(UrlParam.WEB_SESSION_ID)
            AnalyticsTrackingEvent.WEB_CUSTOMER_ID -> queryParamManager.getSessionParam(UrlParam.WEB_CUSTOMER_ID)
            AnalyticsTrackingEvent.WEB_CUSTOMER_EMAIL -> queryParamManager.getSessionParam(UrlParam.WEB_CUSTOMER_EMAIL)
            // The account id is only sent while logged in. The hashed email on the next key is
            // read without that check.
            AnalyticsTrackingEvent.ACCOUNT_ID -> if (authManager.isLoggedIn()) authManager.getAccountId() else null
            AnalyticsTrackingEvent.ACCOUNT_HASHED_EMAIL -> authManager.getHashedEmail()
            AnalyticsTrackingEvent.SESSION_PROMO_TYPE -> context?.let { loyaltyProgramManager.getSessionPromoType() }
            AnalyticsTrackingEvent.REWARD_MULTIPLIER_AMOUNT -> loyaltyProgramManager.getRewardMultiplierAmount()
            AnalyticsTrackingEvent.REWARD_MULTIPLIER_TYPE -> loyaltyProgramManager.getRewardMultiplierType()
            AnalyticsTrackingEvent.SESSION_ADGROUP_ID -> queryParamManager.getSessionParam(UrlParam.ADGROUP)
            AnalyticsTrackingEvent.SESSION_KEYWORD_ID -> queryParamManager.getSessionParam(UrlParam.KEYWORD_ID)
            else -> null
        }
    }
}
