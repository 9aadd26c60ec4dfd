/*
 * Maps each tracked analytics field to an optional Dimension and an optional Metric, and copies a
 * supplied value into one of three outputs. The outputs are an Android Bundle keyed by the
 * dimension's dimensionIndex string, an Int-to-String map keyed by the dimension's index, and an
 * Int-to-Float map keyed by the metric's index. Each method writes at most one entry per call and
 * does nothing when the value is null or the constant lacks the needed Dimension or Metric. Only
 * the Bundle path lowercases strings and keeps Int and Double types; the String map stringifies
 * everything, and the Float map accepts numbers only.
 */
package com.dalrania.model.entities.analytics

import android.os.Bundle

import com.dalrania.model.entities.analytics.google.Dimension
import com.dalrania.model.entities.analytics.google.Metric

import java.util.HashMap
import java.util.Locale

/**
 * Every parameter has a default, so each constant names only what it has: a Dimension, a Metric or
 * both. The three APP_EXPERIMENT constants also set a nonzero optimizelyId, and every other
 * constant keeps it at 0.
 */
enum class AnalyticsTrackingEvent(val dimension: Dimension? = null, val metric: Metric? = null, val optimizelyId: Int = 0) {

    /**
     * A single positional argument fills the dimension parameter, so these constants have a null
     * metric and addObjectToMetricMap ignores them; DOWNLOAD_CAMPAIGN with value 3 adds nothing to
     * a metric map.
     */
    DOWNLOAD_CAMPAIGN(Dimension.DOWNLOAD_CAMPAIGN),
    DOWNLOAD_TERM(Dimension.DOWNLOAD_TERM),
    DOWNLOAD_KEYWORD(Dimension.DOWNLOAD_KEYWORD),
    DOWNLOAD_MEDIUM(Dimension.DOWNLOAD_MEDIUM),
    DOWNLOAD_SOURCE(Dimension.DOWNLOAD_SOURCE),
    DOWNLOAD_PROMO(Dimension.DOWNLOAD_PROMO),
    DOWNLOAD_FEATURE(Dimension.DOWNLOAD_FEATURE),
    DOWNLOAD_VKID(Dimension.DOWNLOAD_VKID),
    SESSION_CAMPAIGN(Dimension.SESSION_CAMPAIGN),
    SESSION_TERM(Dimension.SESSION_TERM),
    SESSION_KEYWORD(Dimension.SESSION_KEYWORD),
    SESSION_PROMO(Dimension.SESSION_PROMO),
    SESSION_MEDIUM(Dimension.SESSION_MEDIUM),
    SESSION_SOURCE(Dimension.SESSION_SOURCE),
    SESSION_FEATURE(Dimension.SESSION_FEATURE),
    SESSION_VKID(Dimension.SESSION_VKID),
    ADJUST_URL(Dimension.ADJUST_URL),
    APP_VERSION(Dimension.APP_VERSION),
    FILTER_TYPE(Dimension.FILTER_TYPE),
    SEARCH_NAVIGATION(Dimension.SEARCH_NAVIGATION),
    LOCATION_UPDATE(Dimension.LOCATION_UPDATE),
    SEARCH_QUERY(Dimension.SEARCH_QUERY),
    EVENT_CATEGORY(Dimension.EVENT_CATEGORY),
    EVENT_SUBCATEGORY(Dimension.EVENT_SUBCATEGORY),
    HEADLINER_HOME_TEAM(Dimension.HEADLINER_HOME_TEAM),
    LOCAL_AVAILABILITY(Dimension.LOCAL_AVAILABILITY),
    NUMBER_OF_ACTIVE_ORDERS(Dimension.NUMBER_OF_ACTIVE_ORDERS),
    NUMBER_OF_ALL_ORDERS(Dimension.NUMBER_OF_ALL_ORDERS),
    VENUE(Dimension.VENUE),
    EVENT_NAME(Dimension.EVENT_NAME),
    EVENT_ID(Dimension.EVENT_ID),
    EVENT_TYPE(Dimension.EVENT_TYPE),
    PRODUCTION_COUNT(Dimension.PRODUCTION_COUNT),
    PRODUCTION_NAME(Dimension.PRODUCTION_NAME),
    PRODUCTION_ID(Dimension.PRODUCTION_ID),
    LISTING_COUNT(Dimension.LISTING_COUNT),
    /**
     * Constants with both a dimension and a metric feed all three outputs from one value: 12
     * becomes Bundle Int 12, dimension string "12" and metric 12.0f.
     */
    DAYS_TO_EVENT(dimension = Dimension.DAYS_TO_EVENT, metric = Metric.DAYS_TO_EVENT),
    PRICE(Dimension.PRICE),
    SEAT_VIEW_AVAILABLE(Dimension.SEAT_VIEW_AVAILABLE),
    ETICKET_PRODUCTIONS(Dimension.ETICKET_PRODUCTIONS),
    TICKET_COUNT(Dimension.TICKET_COUNT),
    SERVICE_CHARGE(Dimension.SERVICE_CHARGE),
    TICKET_QUANTITY(Dimension.TICKET_QUANTITY),
    SUBTOTAL(Dimension.SUBTOTAL),
    SHIPPING_TYPE(Dimension.SHIPPING_TYPE),
    SHIPPING_COST(Dimension.SHIPPING_COST),
    TOTAL(Dimension.TOTAL),
    ORDER_NUMBER(Dimension.ORDER_NUMBER),
    APP_PLATFORM(Dimension.APP_PLATFORM),
    WEB_TEST_GROUP(Dimension.WEB_TEST_GROUP),
    PAYMENT_TYPE(Dimension.PAYMENT_TYPE),
    GOOGLE_PAY_ENABLED(Dimension.GOOGLE_PAY_ENABLED),
    ACTIVE_LISTING_COUNT(Dimension.ACTIVE_LISTING_COUNT),
    EXPIRED_LISTING_COUNT(Dimension.EXPIRED_LISTING_COUNT),
    UNCONFIRMED_SALES_COUNT(Dimension.UNCONFIRMED_SALES_COUNT),
    PENDING_SHIPMENT_SALES_COUNT(Dimension.PENDING_SHIPMENT_SALES_COUNT),
    COMPLETED_SALES_COUNT(Dimension.COMPLETED_SALES_COUNT),
    APP_EXPERIMENT_ONE(
        dimension = Dimension.APP_EXPERIMENT_ONE,
        optimizelyId = 58
    ),
    USER_LOCATION(Dimension.USER_LOCATION),
    APP_EXPERIMENT_TWO(
        dimension = Dimension.APP_EXPERIMENT_TWO,
        optimizelyId = 64
    ),
    FAN_SELLER_LISTING_PRICE_PER_TICKET(Dimension.FAN_SELLER_LISTING_PRICE_PER_TICKET),
    NOTIFICATIONS_ENABLED(Dimension.NOTIFICATIONS_ENABLED),
    FAN_SELLER_QUANTITY(Dimension.FAN_SELLER_QUANTITY),
    WS_USER_ID(Dimension.WS_USER_ID),
    WS_VAR(Dimension.WS_VAR),
    FAN_SELLER_DELIVERY_METHOD(Dimension.FAN_SELLER_DELIVERY_METHOD),
    FAN_SELLER_LISTING_TOTAL(Dimension.FAN_SELLER_LISTING_TOTAL),
    APP_EXPERIMENT_THREE(
        dimension = Dimension.APP_EXPERIMENT_THREE,
        optimizelyId = 72
    ),
    MEDIAN_TICKET_PRICE(dimension = Dimension.MEDIAN_TICKET_PRICE, metric = Metric.MEDIAN_PRICE),
    PRICE_CROSSOUTS(Dimension.PRICE_CROSSOUTS),
    WEB_PAGE_NAME(Dimension.WEB_PAGE_NAME),
    WEB_BANNER_STYLE(Dimension.WEB_BANNER_STYLE),
    LOGIN_TYPE(Dimension.LOGIN_TYPE),
    /**
     * Metric-only constants have a null dimension, so both dimension methods skip them and only a
     * numeric value reaches the metric map.
     */
    LOW_PRICE(metric = Metric.LOW_PRICE),
    HIGH_PRICE(metric = Metric.HIGH_PRICE),
    NUMBER_OF_FILTERED_LISTINGS(metric = Metric.NUMBER_OF_FILTERED_LISTINGS),
    INVENTORY_VOLUME(Dimension.INVENTORY_VOLUME),
    SESSIONS_BEFORE_PURCHASE(Dimension.SESSIONS_BEFORE_PURCHASE),
    NOTIFICATION_COUNT(dimension = Dimension.NOTIFICATION_COUNT, metric = Metric.NOTIFICATION_COUNT),
    /**
     * This constant and TARGET_PRODUCTION_HIT share Metric.ID, so when both are set, the same
     * metric index is written twice and the entry processed last wins.
     */
    PERFORMER_DEEP_LINK(dimension = Dimension.TARGET_PERFORMER, metric = Metric.ID),
    TARGET_PRODUCTION_HIT(dimension = Dimension.TARGET_PRODUCTION_HIT, metric = Metric.ID),
    TARGET_PRODUCTION(Dimension.TARGET_PRODUCTION),
    LINK_PARAMETERS(Dimension.LINK_PARAMETERS),
    REFERRED_USER(Dimension.REFERRED_USER),
    CREDIT_BALANCE(Dimension.CREDIT_BALANCE),
    REFERRAL_ADVOCATE(Dimension.REFERRAL_ADVOCATE),
    REFERRAL_ELIGIBLE(Dimension.REFERRAL_ELIGIBLE),
    REFERRAL_VARIANT(Dimension.REFERRAL_VARIANT),
    RECOMMENDED_COUNT(Dimension.RECOMMENDED_COUNT),
    FAVORITES_MODULES_COUNT(Dimension.FAVORITES_MODULES_COUNT),
    RECENTLY_VIEWED_COUNT(Dimension.RECENTLY_VIEWED_COUNT),
    HOME_SCREEN_MODULES(Dimension.HOME_SCREEN_MODULES),
    APP_REDESIGN(Dimension.APP_REDESIGN),
    DEEP_LINK_SESSION(Dimension.DEEP_LINK_SESSION),
    LOYALTY_STATUS(Dimension.LOYALTY_STATUS),
    LOYALTY_REWARD_PROGRESS(Dimension.LOYALTY_REWARD_PROGRESS),
    LOYALTY_TIER_PROGRESS(Dimension.LOYALTY_TIER_PROGRESS),
    PRODUCTION_ID_HIT(Dimension.PRODUCTION_ID_HIT),
    LISTING_ID_HIT(Dimension.LISTING_ID_HIT),
    EVENT_ID_HIT(Dimension.EVENT_ID_HIT),
    INSURANCE_STATE(Dimension.INSURANCE_STATE),
    RECENTLY_VIEWED_UNIQUE_PERFORMER_COUNT(Dimension.RECENTLY_VIEWED_UNIQUE_PERFORMER_COUNT),
    LOGGED_IN(Dimension.LOGGED_IN),
    PERFORMER_PRODUCTION_COUNT(Dimension.PERFORMER_PRODUCTION_COUNT),
    PERFORMER_REGION_PRODUCTION_COUNT(Dimension.PERFORMER_REGION_PRODUCTION_COUNT),
    PRODUCTION_TICKET_COUNT(Dimension.PRODUCTION_TICKET_COUNT),
    PRODUCTION_TICKET_COUNT_HIT(Dimension.PRODUCTION_TICKET_COUNT_HIT),
    SPOTIFY_TOTAL_ARTIST_COUNT(Dimension.SPOTIFY_TOTAL_ARTIST_COUNT),
    SPOTIFY_TOP_ARTIST_COUNT(Dimension.SPOTIFY_TOP_ARTIST_COUNT),
    SPOTIFY_RECENTLY_PLAYED_ARTIST_COUNT(Dimension.SPOTIFY_RECENTLY_PLAYED_ARTIST_COUNT),
    SPOTIFY_OTHER_ARTIST_COUNT(Dimension.SPOTIFY_OTHER_ARTIST_COUNT),
    LOYALTY_CREDIT_BALANCE(Dimension.LOYALTY_CREDIT_BALANCE),
    OPTIMIZELY_TEST_VARIANTS(Dimension.OPTIMIZELY_TEST_VARIANTS),
    ACTIVE_FEATURE_FLAGS(Dimension.ACTIVE_FEATURE_FLAGS),
    DOWNLOAD_GCLID(Dimension.DOWNLOAD_GCLID),
    SESSION_GCLID(Dimension.SESSION_GCLID),
    WEB_CLIENT_ID(Dimension.WEB_CLIENT_ID),
    WEB_SESSION_ID(Dimension.WEB_SESSION_ID),
    WEB_CUSTOMER_ID(Dimension.WEB_CUSTOMER_ID),
    WEB_CUSTOMER_EMAIL(Dimension.WEB_CUSTOMER_EMAIL),
    ACCOUNT_ID(Dimension.ACCOUNT_ID),
    ACCOUNT_HASHED_EMAIL(Dimension.ACCOUNT_HASHED_EMAIL),
    NEW_CUSTOMER_PROMPT_TYPE(Dimension.NEW_CUSTOMER_PROMPT_TYPE),
    ORDER_CONFIRMATION_LOYALTY_PROMPT(Dimension.ORDER_CONFIRMATION_LOYALTY_PROMPT),
    TICKET_DETAILS_SCREEN_LOYALTY_PROMPT(Dimension.TICKET_DETAILS_SCREEN_LOYALTY_PROMPT),
    PRODUCTION_SCREEN_LOYALTY_PROMPT(Dimension.PRODUCTION_SCREEN_LOYALTY_PROMPT),
    CHECKOUT_LOYALTY_PROMPT(Dimension.CHECKOUT_LOYALTY_PROMPT),
    STREAM_NAME(Dimension.STREAM_NAME),
    SESSION_PROMO_TYPE(Dimension.SESSION_PROMO_TYPE),
    REWARD_MULTIPLIER_AMOUNT(Dimension.REWARD_MULTIPLIER_AMOUNT),
    REWARD_MULTIPLIER_TYPE(Dimension.REWARD_MULTIPLIER_TYPE),
    SUPPORT_MODULE_TYPE(Dimension.SUPPORT_MODULE_TYPE),
    SESSION_ADGROUP_ID(Dimension.SESSION_ADGROUP_ID),
    SESSION_KEYWORD_ID(Dimension.SESSION_KEYWORD_ID),
    TODAY_SCREEN_MAIN_CAROUSEL_BRAZE_CARD_COUNT(Dimension.TODAY_SCREEN_MAIN_CAROUSEL_BRAZE_CARD_COUNT),
    TODAY_SCREEN_MAIN_CAROUSEL_VIVID_SEATS_CARD_COUNT(Dimension.TODAY_SCREEN_MAIN_CAROUSEL_VIVID_SEATS_CARD_COUNT);

    /**
     * Picks the put method by the value's runtime type and overwrites any earlier value under the
     * same dimensionIndex key. "Rock" gives putString "rock", 4 gives putInt 4 and 9.5 gives
     * putDouble 9.5. A Long 4L, a Float 1.5f or a Boolean true fall through to putString as "4",
     * "1.5" and "true".
     */
    fun addObjectToDimensionBundle(bundle: Bundle, obj: Any?, lowercase: Boolean = true) {
        obj?.let {
            // Lowercasing uses the device default locale, so results can differ by locale; under
            // Turkish rules "ID" becomes "ıd". Passing lowercase = false keeps the original case,
            // and non-strings are never changed.
            val finalObject = if (it is String && lowercase) it.lowercase(Locale.getDefault()) else it

            dimension?.let { d ->
                if (finalObject is Int) {
                    bundle.putInt(d.dimensionIndex, finalObject)
                } else if (finalObject is Double) {
                    bundle.putDouble(d.dimensionIndex, finalObject)
                } else {
                    bundle.putString(d.dimensionIndex, finalObject.toString())
                }
            }
        }
    }

    /**
     * Stores the value's toString under the dimension's Int index with no lowercasing, so "Rock"
     * stays "Rock" and 9.5 becomes "9.5". A later call for the same index replaces the earlier
     * string, and a null value or missing dimension leaves the map unchanged.
     */
    fun addObjectToDimensionMap(trackingHashMap: HashMap<Int, String>, obj: Any?) {
        obj?.let {
            dimension?.let { d ->
                trackingHashMap[d.index] = it.toString()
            }
        }
    }

    /**
     * Only Number values are stored, converted to Float under the metric's index; a String "12", a
     * Boolean or null is skipped even when a metric exists.
     */
    fun addObjectToMetricMap(trackingHashMap: HashMap<Int, Float>, obj: Any?) {
        obj?.takeIf { it is Number }?.let {
            // toFloat can lose precision: a Double 19.99 becomes the nearest float, and a Long
            // 16777217 becomes 16777216.0f.
            val floatVal = (it as Number).toFloat()
            // The conversion runs before the metric check, so for a dimension-only constant the
            // converted value is discarded without a write.
            metric?.let { m ->
                trackingHashMap[m.index] = floatVal
            }
        }
    }
}
