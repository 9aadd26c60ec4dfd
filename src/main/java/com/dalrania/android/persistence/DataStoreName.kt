/*
 * Gives each DataStore a fixed string name through storeName, and Config takes one of these
 * constants as its name. Code that needs a store's string reads storeName from the constant.
 */
package com.dalrania.android.persistence

/**
 * An enum listing the available [DataStore]s to use when persisting [DSEntry]s
 *
 * @param storeName - String name of the [DataStore]
 */
enum class DataStoreName(val storeName: String) {
    REGION("region"),
    /**
     * This constant and RECENT_SEARCH carry the same storeName, so storeName is not unique across
     * constants, and anything that looks up or keys by that string cannot tell the two apart;
     * compare the enum constants themselves when the two must stay distinct.
     */
    LEGACY_RECENT_SEARCH("recent_search"),
    RECENT_SEARCH("recent_search"),
    NEW_LISTING_SESSION("new_listing_session"),
    EVENT_BUNDLE("event_bundle"),
    REVIEW_ALERT("review_alert"),
    WS_USER("ws_user"),
    DOWNLOAD_PARAM("download_param"),
    DYNAMIC_DELIVERY("dynamic_delivery"),
    ORDER("order"),
    ETICKET("eticket"),
    FAN_LISTING_MANAGER_COUNTS("fan_listing_manager_counts"),
    SCANNED_PERFORMER("scanned_performer"),
    PERFORMER("performer"),
    FAVORITE_PERFORMER("favorite_performer"),
    FAVORITE_PRODUCTION("favorite_production"),
    FAVORITE_VENUE("favorite_venue"),
    RECENTLY_VIEWED_IDS("recently_viewed_ids"),
    RECENTLY_VIEWED_ENTITIES("recently_viewed_entities"),
    MUST_PRINT("must_print"),
    VARIANT("variant"),
    TICKET_FILTER_CACHE("ticket_filter_cache"),
    NOTIFICATION("notification"),
    PROMO("promo"),
    APP_STATE("app_state"),
    VIVID_CATEGORY("vivid_category"),
    VIVID_SUBCATEGORY("vivid_subcategory"),
    OPTIMIZELY_OVERRIDE("optimizely_override"),
    OPTIMIZELY_FEATURE_OVERRIDE("optimizely_feature_override"),
    DEBUG_SERVER_OVERRIDE("debug_server_override"),
    VIVID_CHANNEL("vivid_channel"),
    LOYALTY("loyalty"),
    LOYALTY_2_0("loyalty_2_0"),
    PERSONALIZATION("personalization"),
    ONBOARDING_MAYBE_LATER_TAPPED("onboarding_maybe_later_tapped")
}
