/*
 * Gives each value passed between screens a fixed string key, exposed as `key`. Most keys are
 * colon-separated and begin with "extra:". Some constants carry the same string, so the key, not
 * the constant, decides which stored value is read.
 */
package com.dalrania.android.utils

/**
 * This enumerator defines the keys used to pass information in Intent extras.
 */
enum class IntentExtra(val key: String) {
    DRAWER_POSITION("extra:drawer:position"),
    EMAIL("extra:email"),
    TOKEN("extra:token"),

    EVENT("extra:event"),
    /**
     * This has the same key as EVENT_ID, so either constant reads a value stored under the other.
     */
    PRODUCTION_ID("extra:event:id"),
    /**
     * This has the same key as EVENT_NAME.
     */
    PRODUCTION_NAME("extra:event:name"),
    PRODUCTION_DATE("extra:event:date"),
    PERFORMER_ID("extra:performer:id"),
    PERFORMER_NAME("extra:performer:name"),
    PERFORMER_WEEKEND("extra:performer:weekend"),
    PERFORMER_TRANSITION_NAME("extra:performer:transition"),
    PERFORMER_TRANSITION_IMAGE("extra:performer:transition:image"),
    /**
     * This is a separate key from PERFORMER_TRANSITION_IMAGE even though it starts with that key,
     * because keys match only as whole strings.
     */
    PERFORMER_TRANSITION_IMAGE_RES("extra:performer:transition:image:res"),
    VENUE_ID("extra:venue:id"),
    ORDER_ID("extra:order:id"),
    ABOUT_NAME("extra:about:name"),
    ABOUT_URL("extra:about:url"),
    PROMO("extra:promo"),

    /**
     * This shares "extra:event:id" with PRODUCTION_ID, so the two cannot hold different values in
     * the same set of extras.
     */
    EVENT_ID("extra:event:id"),

    TICKET_ID("extra:ticket:id"),
    TICKET_OBJECT("extra:ticket:object"),
    TICKET_QUANTITY("extra:ticket:quantity"),
    TICKET_FILTERS_ON("extra:ticket:filters:on"),
    TICKET_TITLE("extra:ticket:title"),
    TICKET_DATE("extra:ticket:date"),
    TICKET_STARTED("extra:ticket:started"),
    TICKET_MAP_DYNAMIC("extra:ticket:map:dynamic"),
    TICKET_MAP_STATIC("extra:ticket:map:static"),
    TICKET_MAP_SEAT_VIEW_SI("extra:ticket:seat:view:si"),
    TICKET_NO_LONGER_AVAILABLE("extra:ticket:not:available"),
    /**
     * This shares "extra:event:name" with PRODUCTION_NAME.
     */
    EVENT_NAME("extra:event:name"),
    VENUE_REGION_ID("extra:venue:region:id"),
    VENUE("extra:venue:bundle"),
    ORDER_SUBTOTAL("extra:order:subtotal"),
    TICKET_COUNT("extra:ticket:count"),
    /**
     * This shares "extra:event:type" with PRODUCTION_EVENT_TYPE.
     */
    EVENT_TYPE("extra:event:type"),

    OPEN_ACTIVE_ORDERS("extra:eticket:past:orders"),

    ETICKETS("extra:etickets"),
    ETICKET_PDF("extra:eticket:pdf"),

    PDF_MUST_PRINT("extra:eticket:must:print"),

    // Fan Listings
    FAN_LISTING("extra:fan:listing"),
    FAN_LISTING_ID("extra:fan:listing:id"),
    FAN_LISTING_STATUS("extra:fan:listing:status"),
    FAN_LISTING_RESULT_MESSAGE("extra:fan:listing:result:message"),

    // Fan Sales
    SALE("extra:fan:sale"),
    SALE_ID("extra:fan:sale:id"),

    /**
     * Its key sits under the fan listing prefix rather than the fan sale prefix used by SALE_ID.
     */
    SALES_TYPE("extra:fan:listing:sales:type"),
    LISTING_MANAGER_TAB("extra:fan:listing:manager:tab"),
    FAN_SALE_STATUS("extra:fan:sale:status"),

    SCREEN_NAME("extra:screen:name"),

    REQUEST_CODE("extra:request:code"),

    // search
    SEARCH_SOURCE("extra:search:source"),

    // checkout address
    CHECKOUT_ADDRESS("extra:checkout:address"),

    PERFORMER_IMAGE_URL("extra:performer:image:url"),

    PRICE_PER_TICKET("extra:price:per:ticket"),

    TICKET_FORMAT("extra:ticket:format"),

    ADDRESS_ID("extra:address:id"),

    IN_HAND_DATE("extra:in:hand:date"),



    DESTINATION_INTENT("extra:destination:intent"),
    DESTINATION_REQUEST_CODE("extra:destination:request:code"),

    TICKET_DOWNLOAD_ACTION("extra:ticket:download:action"),
    CHECKOUT_AUTH("extra:auth:checkout"),

    FACEBOOK_ROLLBACK("extra:login:facebookrollback"),

    /**
     * Unlike most keys, this one begins with "notification:" instead of "extra:".
     */
    DEEPLINK_FLAG("notification:deeplink:flag"),

    PUSH_NOTIFICATION("extra:push"),

    SCREEN_NAMES("extra:screen:names"),
    SCREEN_DATA("extra:screen:data"),
    ORDER("extra:order"),

    EMAIL_TOKEN("extra:email:token"),

    REQUIRE_AUTH("extra:auth:require"),

    ALL_IN_PRICING("extra:aip"),

    // Qualtrics
    QUALTRICS_TARGET_URL("targetURL"),

    SOURCE_TAB("extra:performersearch:tab"),

    LOCALITY_FILTER_OPTIONS("extra:locality:filter:options"),

    /**
     * Keys compare as exact strings, so the capital F is part of this key.
     */
    SHOW_LOCATION_FRAGMENT("extra:show:location:Fragment"),

    PRODUCTION_TIME("extra:event:time"),
    VENUE_NAME("extra:venue:name"),
    VENUE_ADDRESS("extra:venue:address"),
    PRODUCTION_HERO_IMAGE("extra:event:hero:image"),
    /**
     * This shares its key with EVENT_TYPE, so a value stored through either constant is read by
     * both.
     */
    PRODUCTION_EVENT_TYPE("extra:event:type"),

    VENUE_TIME_ZONE("extra:venue:timezone"),

    WEB_URL_SHARE_PATH("extra:web:url:share:path"),

    SHOW_RESELLER_LICENSES("extra:show:reseller:licenses"),
    SHOW_EVENT_EXPIRED_SNACK_BAR("extra:show:event:expired:snack:bar"),

    TICKET_DETAILS_SECTION_NAME("extra:ticketdetails:section"),
    TICKET_DETAILS_IMAGE("extra:ticketdetails:image"),

    LOYALTY_EMAIL("extra:loyalty:email"),

    TABLET_MODAL_SCREEN("extra:tabletmodal:screen"),

    CREDITS_EARNED("extra:credits:earned"),
    /**
     * This key uses an underscore where other keys use colons, and the string must match exactly.
     */
    LOYALTY_TIERS("extra:credits:loyalty_tiers"),
    LOYALTY_CREDITS_BANNER_MODEL("extra:loyalty:credits:banner:model"),

    CREATE_ACCOUNT("extra:create:account")
}
