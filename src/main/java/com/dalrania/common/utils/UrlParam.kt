/*
 * Maps each URL query parameter to its exact key string, read through key. Keys mix snake_case and
 * camelCase, and several differ from the constant name, so always use key rather than deriving it
 * from the name.
 */
package com.dalrania.common.utils

enum class UrlParam(val key: String) {

    /** IMPORTANT - Do not change these values */
    UTM_SOURCE("utm_source"),
    UTM_KEYWORD("utm_keyword"),
    UTM_CAMPAIGN("utm_campaign"),
    UTM_TERM("utm_term"),
    UTM_PROMO("utm_promo"),
    /**
     * Key app_dt does not follow the constant name.
     */
    PROMO_TIMESTAMP("app_dt"),
    UTM_MEDIUM("utm_medium"),
    UTM_CONTENT("utm_content"),
    UTM_FEATURE("utm_feature"),
    VKID("vkid"),
    ADJUST_TRACKER("adjust_tracker"),
    PRODUCTION_ID("productionId"),
    TICKET_ID("ticketId"),
    QUANTITY("quantity"),

    /** tracking params specifically for Adjust deep link callbacks */
    APP_TOKEN("app_token"),
    GPS_ADID("gps_adid"),
    CREATED_AT("created_at"),

    ACCOUNT_TOKEN("accountToken"),
    /**
     * Key appvi does not follow the constant name.
     */
    VISITOR_ID("appvi"),
    CATEGORY("category"),
    SUBCATEGORY("subcategory"),
    FAVORITES("favorites"),
    EVENT_NAME("eventName"),
    TICKET_QUANTITY("ticketQuantity"),
    WEB_BANNER_STYLE("banner_style"),
    WEB_PAGE_NAME("web_page_name"),
    WEB_TEST_GROUP("web_test_group"),
    EVENT_DATE("eventDate"),
    /**
     * The only key that contains a dot.
     */
    ORDER_ID("order.orderId"),
    WS_USER("wsUser"),
    WS_VAR("wsVar"),
    DEEPLINK("deepLink"),
    BUTTON_REF("btn_ref"),
    KEY("key"),
    ENABLED("enabled"),
    VALUE("value"),
    OPTIONS("options"),
    DEEP_LINK_SESSION("deep_link_session"),
    DATE_RANGE("date_range"),
    PASS_THROUGH_FILTERS("passthroughFilters"),
    GCLID("gclid"),
    REFERRER("referrer"),
    WEB_CLIENT_ID("web_client_id"),
    WEB_SESSION_ID("web_session_id"),
    WEB_CUSTOMER_ID("web_customer_id"),
    WEB_CUSTOMER_EMAIL("web_customer_email"),
    /**
     * The key is just token; only the constant name carries the meaning.
     */
    PASSWORD_RESET_TOKEN("token"),
    /**
     * Distinct from ORDER_ID, whose key is order.orderId.
     */
    USER_ORDER_ID("order_id"),
    TAB("tab"),
    CONTENT_PATH("contentPath"),
    ADGROUP("adgroup"),
    TARGET("target"),
    DEVICE("device"),
    KEYWORD_ID("keywordId"),

    /** Braze properties */
    BRAZE_EVENT("braze_event"),
    /**
     * The only key that ends in an underscore.
     */
    BRAZE_PROPERTY_PREFIX("braze_property_")

}
