/*
 * Maps each tracked screen of the app to a fixed page label and to the tracking keys that are
 * specific to that screen. A companion list, baseEvents, holds the keys common to every screen.
 * The type holds data only and has no methods: each constant's page string and nonBaseEvents list
 * are fixed when the enum class is initialised. Declaration order sets each constant's ordinal and
 * its place in values(). Many constants repeat the same key list word for word, so a change meant
 * for a whole group of screens has to be made in every copy.
 */
package com.dalrania.model.entities.analytics

/**
 * Each constant passes a page label and may pass a key list. When the list is left out, the
 * default emptyList() applies, so nonBaseEvents is never null and callers can iterate it without a
 * check. listOf builds a separate read-only list for each constant, even where two constants hold
 * the same keys in the same order. Reordering constants changes their ordinals, so anything that
 * stores or compares ordinals is affected.
 */
enum class PageName(val page: String, val nonBaseEvents: List<AnalyticsTrackingEvent> = emptyList()) {
    /**
     * The label "Deep Link" is capitalised and contains a space, unlike most labels here, which
     * are lower case. Any exact string comparison against page has to use this same casing.
     */
    DEEPLINK(page = "Deep Link"),
    /**
     * This constant sets only page, so it gets the empty default list. Its label, "about details",
     * is a different string from ABOUT's "about" further down, so the two never match each other
     * in a string comparison.
     */
    ABOUT_DETAILS(page = "about details"),
    /**
     * LOCATION_UPDATE is the only screen-specific key here. LOCATION_ONBOARDING holds its own
     * one-item list with the same key, so a change to location tracking on one screen should be
     * checked against the other.
     */
    LOCATION(page = "location", nonBaseEvents = listOf(AnalyticsTrackingEvent.LOCATION_UPDATE)),
    /**
     * HOME holds nine keys. FILTER_TYPE is shared with the browse screens below it.
     * HOME_SCREEN_MODULES, RECENTLY_VIEWED_COUNT and the three LOYALTY_ progress and status keys
     * also appear in TODAY's list. FAVORITES_MODULES_COUNT, RECOMMENDED_COUNT and
     * RECENTLY_VIEWED_UNIQUE_PERFORMER_COUNT appear only here.
     */
    HOME(
        page = "home", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.RECOMMENDED_COUNT,
            AnalyticsTrackingEvent.FAVORITES_MODULES_COUNT,
            AnalyticsTrackingEvent.RECENTLY_VIEWED_COUNT,
            AnalyticsTrackingEvent.HOME_SCREEN_MODULES,
            AnalyticsTrackingEvent.FILTER_TYPE,
            AnalyticsTrackingEvent.LOYALTY_STATUS,
            AnalyticsTrackingEvent.LOYALTY_REWARD_PROGRESS,
            AnalyticsTrackingEvent.LOYALTY_TIER_PROGRESS,
            AnalyticsTrackingEvent.RECENTLY_VIEWED_UNIQUE_PERFORMER_COUNT
        )
    ),
    /**
     * SEARCH begins a run of constants that carry exactly listOf(FILTER_TYPE). Counting from
     * SEARCH to CATEGORY_FESTIVALS, and leaving out PERFORMER_SEARCH and PERFORMER, there are ten
     * such constants.
     */
    SEARCH(page = "search", nonBaseEvents = listOf(AnalyticsTrackingEvent.FILTER_TYPE)),
    /**
     * The label "favorites" is a different string from FAVORITES_MANAGER's "favorites management"
     * and from ONBOARDING_FAVORITES's "onboarding favorites". Only this constant carries
     * FILTER_TYPE.
     */
    FAVORITES(page = "favorites", nonBaseEvents = listOf(AnalyticsTrackingEvent.FILTER_TYPE)),
    /**
     * PERFORMER_SEARCH takes the empty default list, so no screen-specific keys are attached to
     * the performer search screen.
     */
    PERFORMER_SEARCH(page = "performer search"),
    /**
     * EVENT_ID_HIT appears here and also in TICKETS and PRODUCTION. The two PERFORMER_ count keys
     * appear only in this list.
     */
    PERFORMER(
        page = "performer", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_ID_HIT,
            AnalyticsTrackingEvent.PERFORMER_PRODUCTION_COUNT,
            AnalyticsTrackingEvent.PERFORMER_REGION_PRODUCTION_COUNT
        )
    ),
    /**
     * This screen tracks only FILTER_TYPE. The recently-viewed count is carried on HOME and TODAY
     * instead, as RECENTLY_VIEWED_COUNT.
     */
    RECENTLY_VIEWED(page = "recently viewed", nonBaseEvents = listOf(AnalyticsTrackingEvent.FILTER_TYPE)),
    /**
     * Like its neighbours, this constant has a single FILTER_TYPE key. Its label is "popular this
     * weekend".
     */
    POPULAR_THIS_WEEEKEND(page = "popular this weekend", nonBaseEvents = listOf(AnalyticsTrackingEvent.FILTER_TYPE)),
    /**
     * "just added" is one of the ten single-FILTER_TYPE constants. Changing its list does not
     * change the others, because each constant holds its own listOf.
     */
    JUST_ADDED(page = "just added", nonBaseEvents = listOf(AnalyticsTrackingEvent.FILTER_TYPE)),
    /**
     * The label "recommended" has no counterpart key here. RECOMMENDED_COUNT is tracked on HOME
     * instead.
     */
    RECOMMENDED(page = "recommended", nonBaseEvents = listOf(AnalyticsTrackingEvent.FILTER_TYPE)),
    /**
     * The four CATEGORY_ constants drop the category prefix from their labels, so page is just
     * "sports", "concerts", "theater" or "festivals".
     */
    CATEGORY_SPORTS(page = "sports", nonBaseEvents = listOf(AnalyticsTrackingEvent.FILTER_TYPE)),
    /**
     * Same shape as CATEGORY_SPORTS: one FILTER_TYPE key and a bare label.
     */
    CATEGORY_CONCERTS(page = "concerts", nonBaseEvents = listOf(AnalyticsTrackingEvent.FILTER_TYPE)),
    /**
     * The label is "theater". Any lookup by that text has to use this exact spelling.
     */
    CATEGORY_THEATER(page = "theater", nonBaseEvents = listOf(AnalyticsTrackingEvent.FILTER_TYPE)),
    /**
     * Last of the ten FILTER_TYPE-only constants. The next constant, PROMO_MODAL, switches to
     * event-level keys.
     */
    CATEGORY_FESTIVALS(page = "festivals", nonBaseEvents = listOf(AnalyticsTrackingEvent.FILTER_TYPE)),
    /**
     * PROMO_MODAL holds six event identifiers, including PRODUCTION_NAME. It has no VENUE,
     * PRODUCTION_ID or DAYS_TO_EVENT. REFERRAL_PROMO_MODAL and MULTIPLIER_PROMO_MODAL, further
     * down, take the empty default instead.
     */
    PROMO_MODAL(
        page = "promo modal", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME
        )
    ),
    /**
     * ACCOUNT through SET_NEW_PASSWORD are eight consecutive constants that set only page. For
     * these screens, baseEvents alone supplies the keys.
     */
    ACCOUNT(page = "account"),
    /**
     * "about" is a separate label from ABOUT_DETAILS's "about details". Matching one string does
     * not match the other.
     */
    ABOUT(page = "about"),
    /**
     * The static information screens here and on the next two lines carry no screen-specific keys.
     */
    PRIVACY_POLICY(page = "privacy policy"),
    SALES_TERMS(page = "sales terms"),
    BUYER_GUARANTEE(page = "buyer guarantee"),
    /**
     * SIGN_IN, REGISTER and the two password screens keep the empty default. LOGIN_TYPE and
     * LOGGED_IN are in baseEvents, not here.
     */
    SIGN_IN(page = "sign in"),
    REGISTER(page = "register"),
    FORGOT_PASSWORD(page = "forgot password"),
    SET_NEW_PASSWORD(page = "set new password"),
    /**
     * NUMBER_OF_ACTIVE_ORDERS also appears in MY_TICKETS, where it sits alongside the all-orders
     * count.
     */
    ACTIVE_ORDERS(page = "active orders", nonBaseEvents = listOf(AnalyticsTrackingEvent.NUMBER_OF_ACTIVE_ORDERS)),
    /**
     * NUMBER_OF_ALL_ORDERS is repeated in MY_TICKETS, ORDER_DETAILS and
     * ACCOUNT_VERIFICATION_HANDLER.
     */
    ALL_ORDERS(page = "all orders", nonBaseEvents = listOf(AnalyticsTrackingEvent.NUMBER_OF_ALL_ORDERS)),
    /**
     * ORDER_STATUS and ORDER_RECEIPT take the empty default. ORDER_DETAILS, further down, is the
     * order screen that carries keys.
     */
    ORDER_STATUS(page = "order status"),
    ORDER_RECEIPT(page = "order receipt"),
    /**
     * VENUE_INFO's single key is VENUE. The VENUE constant on the next line keeps that key and
     * adds FILTER_TYPE and PRODUCTION_COUNT.
     */
    VENUE_INFO(page = "venue info", nonBaseEvents = listOf(AnalyticsTrackingEvent.VENUE)),
    /**
     * VENUE holds three keys. Its list is written on the same line as the constructor, unlike the
     * other multi-key constants, but Kotlin treats it the same.
     */
    VENUE(page = "venue", nonBaseEvents = listOf(
        AnalyticsTrackingEvent.VENUE,
        AnalyticsTrackingEvent.FILTER_TYPE,
        AnalyticsTrackingEvent.PRODUCTION_COUNT
    )),
    /**
     * CUSTOMER_SUPPORT has no keys of its own. SUPPORT_MODULE_TYPE is carried by MY_TICKETS
     * instead.
     */
    CUSTOMER_SUPPORT(page = "customer support"),
    /**
     * PRODUCTION_LIST holds nine keys. It is the only constant with LOCAL_AVAILABILITY. It carries
     * PRODUCTION_COUNT, but not PRODUCTION_NAME or PRODUCTION_ID.
     */
    PRODUCTION_LIST(
        page = "production list", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.FILTER_TYPE,
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.LOCAL_AVAILABILITY,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_COUNT
        )
    ),
    /**
     * TICKETS holds 23 keys. Its first 12, FILTER_TYPE through DAYS_TO_EVENT, are the event and
     * production identifiers. The remaining 11 are listing and price measures such as
     * MEDIAN_TICKET_PRICE, LOW_PRICE and HIGH_PRICE. PRODUCTION repeats all 23 in the same order.
     */
    TICKETS(
        page = "tickets", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.FILTER_TYPE,
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.LISTING_COUNT,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.MEDIAN_TICKET_PRICE,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.INVENTORY_VOLUME,
            AnalyticsTrackingEvent.NUMBER_OF_FILTERED_LISTINGS,
            AnalyticsTrackingEvent.LOW_PRICE,
            AnalyticsTrackingEvent.HIGH_PRICE,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.EVENT_ID_HIT,
            AnalyticsTrackingEvent.TICKET_COUNT,
            AnalyticsTrackingEvent.TARGET_PRODUCTION_HIT,
            AnalyticsTrackingEvent.TARGET_PRODUCTION
        )
    ),
    /**
     * PRODUCTION is TICKETS' 23 keys followed by PRODUCTION_TICKET_COUNT,
     * PRODUCTION_TICKET_COUNT_HIT and PRODUCTION_SCREEN_LOYALTY_PROMPT, which makes 26. Adding the
     * 56 entries of baseEvents gives 82 list items for this screen.
     */
    PRODUCTION(
        page = "production", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.FILTER_TYPE,
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.LISTING_COUNT,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.MEDIAN_TICKET_PRICE,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.INVENTORY_VOLUME,
            AnalyticsTrackingEvent.NUMBER_OF_FILTERED_LISTINGS,
            AnalyticsTrackingEvent.LOW_PRICE,
            AnalyticsTrackingEvent.HIGH_PRICE,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.EVENT_ID_HIT,
            AnalyticsTrackingEvent.TICKET_COUNT,
            AnalyticsTrackingEvent.TARGET_PRODUCTION_HIT,
            AnalyticsTrackingEvent.TARGET_PRODUCTION,
            AnalyticsTrackingEvent.PRODUCTION_TICKET_COUNT,
            AnalyticsTrackingEvent.PRODUCTION_TICKET_COUNT_HIT,
            AnalyticsTrackingEvent.PRODUCTION_SCREEN_LOYALTY_PROMPT
        )
    ),
    /**
     * TICKET_FILTER's 11 keys are TICKETS' items 2 to 12 in the same order: everything from
     * EVENT_CATEGORY to DAYS_TO_EVENT, without FILTER_TYPE and without the price measures.
     */
    TICKET_FILTER(
        page = "ticket filter", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.LISTING_COUNT,
            AnalyticsTrackingEvent.DAYS_TO_EVENT
        )
    ),
    /**
     * TICKET_TOP_RIGHT_FILTER holds the same 11 keys in the same order as TICKET_FILTER. Its label
     * starts with "tickets" in the plural, where TICKET_FILTER's label starts with "ticket".
     */
    TICKET_TOP_RIGHT_FILTER(
        page = "tickets top right filter", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.LISTING_COUNT,
            AnalyticsTrackingEvent.DAYS_TO_EVENT
        )
    ),
    /**
     * TICKET_DETAILS holds 15 keys and starts with PRODUCTION_ID rather than EVENT_CATEGORY, so
     * its order does not follow TICKETS. SEAT_VIEW_AVAILABLE and
     * TICKET_DETAILS_SCREEN_LOYALTY_PROMPT appear only here. LISTING_ID_HIT is shared with the
     * checkout constants.
     */
    TICKET_DETAILS(
        page = "ticket details", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.LISTING_COUNT,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.SEAT_VIEW_AVAILABLE,
            AnalyticsTrackingEvent.LISTING_ID_HIT,
            AnalyticsTrackingEvent.TICKET_DETAILS_SCREEN_LOYALTY_PROMPT
        )
    ),
    /**
     * E_TICKETS holds PRODUCTION_COUNT only. The per-ticket keys appear on the two viewer
     * constants that follow.
     */
    E_TICKETS(page = "e-tickets", nonBaseEvents = listOf(AnalyticsTrackingEvent.PRODUCTION_COUNT)),
    /**
     * E_TICKET_PDF_VIEWER holds nine keys, ORDER_NUMBER through TICKET_COUNT. Its label is
     * "e-ticket viewer", which is a different string from PDF_VIEWER's "pdf viewer", and
     * PDF_VIEWER holds 15 keys.
     */
    E_TICKET_PDF_VIEWER(
        page = "e-ticket viewer", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.ORDER_NUMBER,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT
        )
    ),
    /**
     * E_TICKET_QR_VIEWER holds the same nine keys, in the same order, as E_TICKET_PDF_VIEWER. Its
     * label is "barcode viewer", which is a different string from the "barcode details" constant
     * further down.
     */
    E_TICKET_QR_VIEWER(
        page = "barcode viewer", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.ORDER_NUMBER,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT
        )
    ),
    /**
     * The four GOOGLE_PAY_ constants in this group use labels that begin "android pay", so a text
     * search for one wording will not find the other. This one holds 14 keys: ten event and
     * production identifiers, then PRICE, TICKET_COUNT, TICKET_QUANTITY and SHIPPING_TYPE.
     */
    GOOGLE_PAY_BILLING(
        page = "android pay billing", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SHIPPING_TYPE
        )
    ),
    /**
     * Starting from GOOGLE_PAY_BILLING's 14 keys, this list inserts SERVICE_CHARGE after
     * TICKET_COUNT. It also adds SUBTOTAL, SHIPPING_COST, TOTAL and PAYMENT_TYPE around
     * SHIPPING_TYPE, giving 19. CONFIRM, further down, is these 19 without the final PAYMENT_TYPE.
     */
    GOOGLE_PAY_ORDER_SUMMARY(
        page = "android pay order summary", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE
        )
    ),
    /**
     * GOOGLE_PAY_PROMO_CODE holds the same 19 keys, in the same order, as
     * GOOGLE_PAY_ORDER_SUMMARY.
     */
    GOOGLE_PAY_PROMO_CODE(
        page = "android pay promo code", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE
        )
    ),
    /**
     * GOOGLE_PAY_DUPLICATE_ORDER is the third copy of the 19-key summary list. All three copies
     * have to be edited together to stay the same.
     */
    GOOGLE_PAY_DUPLICATE_ORDER(
        page = "android pay duplicate order", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE
        )
    ),
    /**
     * This list holds 23 keys. PRODUCTION_COUNT sits between EVENT_TYPE and PRODUCTION_NAME.
     * Unlike the android pay lists, it has no TICKET_COUNT, and it adds GOOGLE_PAY_ENABLED,
     * PRICE_CROSSOUTS, PRODUCTION_ID_HIT and LISTING_ID_HIT at the end.
     */
    NATIVE_CHECKOUT_ONE_CARD(
        page = "native checkout main summary one card", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_COUNT,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * NATIVE_CHECKOUT_THREE_CARDS holds the same 23 keys, in the same order, as the one-card
     * constant. The two differ only in their labels.
     */
    NATIVE_CHECKOUT_THREE_CARDS(
        page = "native checkout main summary three cards", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_COUNT,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * NATIVE_CHECKOUT_COMPLETE drops PRODUCTION_COUNT from the one-card list and appends
     * CHECKOUT_LOYALTY_PROMPT, so it also holds 23 keys. CHECKOUT_LOYALTY_PROMPT appears nowhere
     * else in this enum.
     */
    NATIVE_CHECKOUT_COMPLETE(
        page = "native checkout main summary complete", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT,
            AnalyticsTrackingEvent.CHECKOUT_LOYALTY_PROMPT
        )
    ),
    /**
     * This constant holds NATIVE_CHECKOUT_COMPLETE's list without the loyalty prompt, which leaves
     * 22 keys. Its label begins "android pay" rather than "native checkout", despite the
     * constant's NATIVE_CHECKOUT_ prefix.
     */
    NATIVE_CHECKOUT_GOOGLE_PAY_COMPLETE(
        page = "android pay summary complete", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * This constant holds the same 22 keys as the constant above it. Its label also leaves out the
     * "native checkout" prefix.
     */
    NATIVE_CHECKOUT_PAYPAL_COMPLETE(
        page = "paypal summary complete", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * NATIVE_CHECKOUT_OVERFLOW_MENU leaves out HEADLINER_HOME_TEAM but keeps PRODUCTION_COUNT, for
     * 22 keys. That combination appears only here and in the phone-number constant on the next
     * line.
     */
    NATIVE_CHECKOUT_OVERFLOW_MENU(
        page = "native checkout overflow menu", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_COUNT,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * NATIVE_CHECKOUT_PHONE_NUMBER holds the same 22 keys as the overflow menu. Its label is
     * "native checkout payment phone number", and its list differs from the seller-side
     * LISTING_ADD_PHONE_NUMBER list.
     */
    NATIVE_CHECKOUT_PHONE_NUMBER(
        page = "native checkout payment phone number", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_COUNT,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * This 22-key list includes HEADLINER_HOME_TEAM but not PRODUCTION_COUNT or
     * ETICKET_PRODUCTIONS. Fourteen constants hold it: this one, the two summary-complete
     * constants above, the ten that follow through NATIVE_CHECKOUT_EDIT_PAYMENT_METHOD, and
     * NATIVE_CHECKOUT_GOOGLE_PAY.
     */
    NATIVE_CHECKOUT_TICKET_INSURANCE(
        page = "native checkout ticket insurance", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * NATIVE_CHECKOUT_SELECT_BILLING_ADDRESS holds the shared 22-key checkout list. The
     * seller-side BILLING_ADDRESSES_CHOOSE holds the 14-key FAN_SELLER list instead.
     */
    NATIVE_CHECKOUT_SELECT_BILLING_ADDRESS(
        page = "native checkout select billing address", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * This constant holds the 22-key list. NATIVE_CHECKOUT_ADD_BILLING_ADDRESS_FROM_SEARCH holds
     * the same keys plus ETICKET_PRODUCTIONS.
     */
    NATIVE_CHECKOUT_BILLING_ADDRESS_SEARCH(
        page = "native checkout billing address search", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * The label "native checkout shipping" is a different string from SHIPPING's "shipping".
     * SHIPPING holds only 14 keys and has no payment or total keys.
     */
    NATIVE_CHECKOUT_SHIPPING(
        page = "native checkout shipping", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * This constant holds the shared 22-key list. Its counterpart
     * NATIVE_CHECKOUT_ADD_DELIVERY_ADDRESS_FROM_SEARCH holds 23, because it adds
     * ETICKET_PRODUCTIONS.
     */
    NATIVE_CHECKOUT_DELIVERY_ADDRESS_SEARCH(
        page = "native checkout delivery address search", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * Both delivery modals, this one and the next, hold the shared 22-key checkout list.
     */
    NATIVE_CHECKOUT_DELIVERY_DESCRIPTION_MODAL(
        page = "native checkout delivery description modal", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * NATIVE_CHECKOUT_TICKET_DELIVERY_MODAL's list is the same as
     * NATIVE_CHECKOUT_DELIVERY_DESCRIPTION_MODAL's. Only the label differs.
     */
    NATIVE_CHECKOUT_TICKET_DELIVERY_MODAL(
        page = "native checkout ticket delivery modal", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * The shared 22-key list again. The seller-side LISTING_SELECT_CREDIT_CARD uses the label
     * "choose credit card" and the FAN_SELLER keys.
     */
    NATIVE_CHECKOUT_CHOOSE_PAYMENT(
        page = "native checkout choose payment", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * The label "native checkout add credit card" is a different string from
     * LISTING_ADD_CREDIT_CARD's "add credit card", so the two screens stay apart when compared by
     * label.
     */
    NATIVE_CHECKOUT_ADD_CREDIT_CARD(
        page = "native checkout add credit card", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * Same 22-key list as NATIVE_CHECKOUT_ADD_CREDIT_CARD. Only the label differs.
     */
    NATIVE_CHECKOUT_EDIT_CREDIT_CARD(
        page = "native checkout edit credit card", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * Last of the ten consecutive constants that repeat NATIVE_CHECKOUT_TICKET_INSURANCE's list.
     */
    NATIVE_CHECKOUT_EDIT_PAYMENT_METHOD(
        page = "native checkout edit payment method", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * NATIVE_CHECKOUT_DELETE_CREDIT_CARD_MODAL leaves out HEADLINER_HOME_TEAM and inserts
     * ETICKET_PRODUCTIONS after TICKET_QUANTITY, for 22 keys. NATIVE_CHECKOUT_CARD_IO on the next
     * line holds the same list.
     */
    NATIVE_CHECKOUT_DELETE_CREDIT_CARD_MODAL(
        page = "native checkout delete credit card modal", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.ETICKET_PRODUCTIONS,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * NATIVE_CHECKOUT_CARD_IO holds the same 22 keys, in the same order, as the delete-card modal.
     */
    NATIVE_CHECKOUT_CARD_IO(
        page = "native checkout card io", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.ETICKET_PRODUCTIONS,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * NATIVE_CHECKOUT_GOOGLE_PAY returns to the 22-key list with HEADLINER_HOME_TEAM. Its label
     * ends "android pay".
     */
    NATIVE_CHECKOUT_GOOGLE_PAY(
        page = "native checkout android pay", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * This list is the 22-key checkout list with ETICKET_PRODUCTIONS after TICKET_QUANTITY, which
     * makes 23. This constant and the five that follow, through NATIVE_CHECKOUT_PROMO_GC, hold it.
     */
    NATIVE_CHECKOUT_ADD_DELIVERY_ADDRESS_MANUALLY(
        page = "native checkout add delivery address manually", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.ETICKET_PRODUCTIONS,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * Same 23 keys as NATIVE_CHECKOUT_ADD_DELIVERY_ADDRESS_MANUALLY. The labels differ only in
     * their final words, "manually" and "from search".
     */
    NATIVE_CHECKOUT_ADD_DELIVERY_ADDRESS_FROM_SEARCH(
        page = "native checkout add delivery address from search", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.ETICKET_PRODUCTIONS,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * The billing-address pair here and on the next line holds the same 23 keys as the
     * delivery-address pair above.
     */
    NATIVE_CHECKOUT_ADD_BILLING_ADDRESS_MANUALLY(
        page = "native checkout add billing address manually", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.ETICKET_PRODUCTIONS,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * Same 23 keys as NATIVE_CHECKOUT_ADD_BILLING_ADDRESS_MANUALLY.
     */
    NATIVE_CHECKOUT_ADD_BILLING_ADDRESS_FROM_SEARCH(
        page = "native checkout add billing address from search", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.ETICKET_PRODUCTIONS,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * NATIVE_CHECKOUT_DELIVERY_ADDRESS_SAME_AS_BILLING holds the 23-key list with
     * ETICKET_PRODUCTIONS.
     */
    NATIVE_CHECKOUT_DELIVERY_ADDRESS_SAME_AS_BILLING(
        page = "native checkout delivery address same as billing", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.ETICKET_PRODUCTIONS,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * NATIVE_CHECKOUT_PROMO_GC is the last constant with the 23-key list. Its label is "native
     * checkout promo and gc".
     */
    NATIVE_CHECKOUT_PROMO_GC(
        page = "native checkout promo and gc", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.ETICKET_PRODUCTIONS,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.PRICE_CROSSOUTS,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT
        )
    ),
    /**
     * This list holds 26 keys. It brings back TICKET_COUNT, adds ORDER_NUMBER after PAYMENT_TYPE,
     * and ends with SESSIONS_BEFORE_PURCHASE, INSURANCE_STATE and
     * ORDER_CONFIRMATION_LOYALTY_PROMPT, three keys that appear only here. It has no
     * PRICE_CROSSOUTS.
     */
    NATIVE_CHECKOUT_ORDER_COMPLETE(
        page = "native checkout order complete", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.PAYMENT_TYPE,
            AnalyticsTrackingEvent.ORDER_NUMBER,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.SESSIONS_BEFORE_PURCHASE,
            AnalyticsTrackingEvent.PRODUCTION_ID_HIT,
            AnalyticsTrackingEvent.LISTING_ID_HIT,
            AnalyticsTrackingEvent.INSURANCE_STATE,
            AnalyticsTrackingEvent.ORDER_CONFIRMATION_LOYALTY_PROMPT
        )
    ),
    /**
     * SHIPPING holds 14 keys: the ten event and production identifiers, then PRICE, TICKET_COUNT,
     * SERVICE_CHARGE and TICKET_QUANTITY. BILLING on the next line holds the same list.
     */
    SHIPPING(
        page = "shipping", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY
        )
    ),
    /**
     * BILLING holds the same 14 keys, in the same order, as SHIPPING.
     */
    BILLING(
        page = "billing", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY
        )
    ),
    /**
     * CONFIRM extends the SHIPPING list with SUBTOTAL, SHIPPING_TYPE, SHIPPING_COST and TOTAL, for
     * 18 keys.
     */
    CONFIRM(
        page = "confirm", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL
        )
    ),
    /**
     * CONFIRMATION is CONFIRM's 18 keys followed by ORDER_NUMBER, which makes 19.
     */
    CONFIRMATION(
        page = "confirmation", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT,
            AnalyticsTrackingEvent.SERVICE_CHARGE,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SUBTOTAL,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.SHIPPING_COST,
            AnalyticsTrackingEvent.TOTAL,
            AnalyticsTrackingEvent.ORDER_NUMBER
        )
    ),
    /**
     * LISTING_MANAGER holds two keys. EXPIRED_LISTING_COUNT also appears in
     * ACCOUNT_VERIFICATION_HANDLER. MY_TICKETS holds ACTIVE_LISTING_COUNT but not
     * EXPIRED_LISTING_COUNT.
     */
    LISTING_MANAGER(
        page = "list manager listings", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.ACTIVE_LISTING_COUNT,
            AnalyticsTrackingEvent.EXPIRED_LISTING_COUNT
        )
    ),
    /**
     * SALES_MANAGER holds three keys. COMPLETED_SALES_COUNT appears only here. The unconfirmed and
     * pending-shipment counts are repeated in MY_TICKETS and ACCOUNT_VERIFICATION_HANDLER.
     */
    SALES_MANAGER(
        page = "list manager sales", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.UNCONFIRMED_SALES_COUNT,
            AnalyticsTrackingEvent.PENDING_SHIPMENT_SALES_COUNT,
            AnalyticsTrackingEvent.COMPLETED_SALES_COUNT
        )
    ),
    /**
     * Both filter screens, this one and the next, take the empty default list.
     */
    LISTINGS_FILTER(page = "listings filter"),
    SALES_FILTER(page = "sales filter"),
    /**
     * LISTING_DETAILS holds nine keys, with no HEADLINER_HOME_TEAM and no PRODUCTION_ keys.
     * SALES_DETAILS, EDIT_LISTING and DELETE_LISTING hold the same list.
     */
    LISTING_DETAILS(
        page = "listing details", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT
        )
    ),
    /**
     * SALES_DETAILS holds the same nine keys, in the same order, as LISTING_DETAILS.
     */
    SALES_DETAILS(
        page = "sales details", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT
        )
    ),
    /**
     * EDIT_LISTING is the third copy of the nine-key listing list.
     */
    EDIT_LISTING(
        page = "edit listing", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT
        )
    ),
    /**
     * DELETE_LISTING is the fourth copy of the nine-key listing list.
     */
    DELETE_LISTING(
        page = "delete listing", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT
        )
    ),
    /**
     * RESEND_SHIPPING_LABEL holds the listing list without VENUE, PRICE and TICKET_COUNT, which
     * leaves six keys.
     */
    RESEND_SHIPPING_LABEL(
        page = "resend shipping label", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.DAYS_TO_EVENT
        )
    ),
    /**
     * LISTING_TUTORIAL has the label "tutorial screen" and takes the empty default list.
     */
    LISTING_TUTORIAL(page = "tutorial screen"),
    /**
     * This list holds 14 keys: the ten event and production identifiers, then four FAN_SELLER_
     * keys. It appears word for word in 23 constants, from here through LISTING_SCAN_IO, so a
     * change to the seller flow's keys needs 23 edits.
     */
    NEW_LISTING_1_CARD(
        page = "1 card - ticket components", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The numbered labels, "1 card", "2 card" and "3 card", are what tell these three constants
     * apart, because their key lists are the same.
     */
    NEW_LISTING_2_CARD(
        page = "2 card - listing details", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The label "3 card - payment card" shares its "3 card" opening with NEW_LISTING_COMPLETE's
     * label. A prefix test on "3 card" matches both constants.
     */
    NEW_LISTING_3_CARD(
        page = "3 card - payment card", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The label "3 card - listing complete" belongs to NEW_LISTING_COMPLETE, not to
     * NEW_LISTING_3_CARD. The key list is the shared 14-key seller list.
     */
    NEW_LISTING_COMPLETE(
        page = "3 card - listing complete", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * NEW_LISTING_CONFIRMATION holds the seller list. Unlike the buyer-side CONFIRMATION, it has
     * no ORDER_NUMBER.
     */
    NEW_LISTING_CONFIRMATION(
        page = "listing confirmation", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The three ADD_TICKETS_ constants share the label prefix "add tickets - " and the 14-key
     * seller list.
     */
    ADD_TICKETS_INITIAL(
        page = "add tickets - initial", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * "add tickets - specific seats" holds the same 14 keys as its two siblings.
     */
    ADD_TICKETS_SPECIFIC_SEATS(
        page = "add tickets - specific seats", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The label ends "ga". The key list is the same as the other add-tickets constants.
     */
    ADD_TICKETS_GA(
        page = "add tickets - ga", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The three DELIVERY_METHOD_ constants share the label prefix "delivery method - ".
     * FAN_SELLER_DELIVERY_METHOD is in each of their lists.
     */
    DELIVERY_METHOD_INITIAL(
        page = "delivery method - initial", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The label ends "pdf e-tickets" and the key list is the shared seller list.
     */
    DELIVERY_METHOD_PDF_ETICKETS(
        page = "delivery method - pdf e-tickets", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The label ends "hard stock" and the key list is the shared seller list.
     */
    DELIVERY_METHOD_HARD_STOCK(
        page = "delivery method - hard stock", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The three SHIP_FROM_ constants use labels beginning "ship from - ". The constant name
     * SHIP_FROM_ADDRESS_CHOOSE corresponds to the label ending "address select".
     */
    SHIP_FROM_ADDRESS_CHOOSE(
        page = "ship from - address select", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The label ends "address search" and the key list is the shared seller list.
     */
    SHIP_FROM_ADDRESS_SEARCH(
        page = "ship from - address search", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The label ends "manual address" and the key list is the shared seller list.
     */
    SHIP_FROM_MANUAL_ADDRESS(
        page = "ship from - manual address", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The label is "price per ticket screen". The FAN_SELLER_LISTING_PRICE_PER_TICKET key appears
     * here as in the rest of the seller flow.
     */
    PRICE_PER_TICKET(
        page = "price per ticket screen", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The label is "fan listing - add phone". This constant holds the seller list, not
     * NATIVE_CHECKOUT_PHONE_NUMBER's 22-key checkout list.
     */
    LISTING_ADD_PHONE_NUMBER(
        page = "fan listing - add phone", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The label is "payment method screen", distinct from "native checkout edit payment method".
     * The key list is the shared seller list.
     */
    PAYMENT_METHOD(
        page = "payment method screen", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The label "add credit card" has no prefix. Only the buyer-side constant adds "native
     * checkout" in front.
     */
    LISTING_ADD_CREDIT_CARD(
        page = "add credit card", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),

    /**
     * The label is "choose credit card". The key list is the shared seller list.
     */
    LISTING_SELECT_CREDIT_CARD(
        page = "choose credit card", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The three BILLING_ADDRESSES_ constants use labels beginning "billing address - ", and all
     * three hold the seller list.
     */
    BILLING_ADDRESSES_CHOOSE(
        page = "billing address - address select", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The label ends "manual address". It mirrors SHIP_FROM_MANUAL_ADDRESS's wording but is a
     * separate string.
     */
    BILLING_ADDRESSES_MANUAL(
        page = "billing address - manual address", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * The label ends "address search" and the key list is the shared seller list.
     */
    BILLING_ADDRESSES_SEARCH(
        page = "billing address - address search", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * LISTING_SCAN_IO is the last of the 23 constants holding the 14-key seller list. Its label is
     * "scan.io".
     */
    LISTING_SCAN_IO(
        page = "scan.io", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_PRICE_PER_TICKET,
            AnalyticsTrackingEvent.FAN_SELLER_QUANTITY,
            AnalyticsTrackingEvent.FAN_SELLER_DELIVERY_METHOD,
            AnalyticsTrackingEvent.FAN_SELLER_LISTING_TOTAL
        )
    ),
    /**
     * LOCATION_ONBOARDING holds its own copy of LOCATION's one-item list, LOCATION_UPDATE.
     */
    LOCATION_ONBOARDING(page = "allow location onboard", nonBaseEvents = listOf(AnalyticsTrackingEvent.LOCATION_UPDATE)),
    /**
     * MY_TICKETS holds seven keys that combine order, listing and sales counts.
     * SUPPORT_MODULE_TYPE appears only here. ETICKET_PRODUCTIONS is also used by several checkout
     * screens and by PDF_VIEWER.
     */
    MY_TICKETS(
        page = "my tickets", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.NUMBER_OF_ACTIVE_ORDERS,
            AnalyticsTrackingEvent.NUMBER_OF_ALL_ORDERS,
            AnalyticsTrackingEvent.ETICKET_PRODUCTIONS,
            AnalyticsTrackingEvent.ACTIVE_LISTING_COUNT,
            AnalyticsTrackingEvent.UNCONFIRMED_SALES_COUNT,
            AnalyticsTrackingEvent.PENDING_SHIPMENT_SALES_COUNT,
            AnalyticsTrackingEvent.SUPPORT_MODULE_TYPE
        )
    ),
    /**
     * PAST_ORDERS has the label "past orders" and takes the empty default list.
     */
    PAST_ORDERS(page = "past orders"),
    /**
     * ORDER_DETAILS has the label "ticket viewer order details" and holds six keys. Its list
     * starts with NUMBER_OF_ALL_ORDERS rather than an event key.
     */
    ORDER_DETAILS(
        page = "ticket viewer order details", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.NUMBER_OF_ALL_ORDERS,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.PRICE
        )
    ),
    /**
     * TICKET_VIEWER holds 12 keys, ending with TICKET_QUANTITY and SHIPPING_TYPE.
     * EMAIL_VERIFICATION holds the same 12 keys in the same order.
     */
    TICKET_VIEWER(
        page = "ticket viewer tickets", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.ORDER_NUMBER,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SHIPPING_TYPE
        )
    ),
    /**
     * PDF_VIEWER holds 15 keys. It has HEADLINER_HOME_TEAM, ETICKET_PRODUCTIONS, PRICE and
     * TICKET_COUNT, which TICKET_VIEWER lacks, and it has no TICKET_QUANTITY.
     */
    PDF_VIEWER(
        page = "pdf viewer", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.ORDER_NUMBER,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.ETICKET_PRODUCTIONS,
            AnalyticsTrackingEvent.SHIPPING_TYPE,
            AnalyticsTrackingEvent.PRICE,
            AnalyticsTrackingEvent.TICKET_COUNT
        )
    ),
    /**
     * SHARE_TRAY holds 12 keys. Compared with TICKET_VIEWER, it has HEADLINER_HOME_TEAM where
     * TICKET_VIEWER has SHIPPING_TYPE, and the order differs. The "barcode details" constant holds
     * the same list.
     */
    SHARE_TRAY(
        page = "share tray", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.ORDER_NUMBER,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.TICKET_QUANTITY
        )
    ),
    /**
     * NOTIFICATION_COUNT appears only in this one-item list.
     */
    NOTIFICATION_CENTER(page = "notification center", nonBaseEvents = listOf(AnalyticsTrackingEvent.NOTIFICATION_COUNT)),
    /**
     * This constant has the label "barcode details" and holds the same 12 keys, in the same order,
     * as SHARE_TRAY.
     */
    AXS_SEAT_VIEWER(
        page = "barcode details", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.ORDER_NUMBER,
            AnalyticsTrackingEvent.HEADLINER_HOME_TEAM,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.TICKET_QUANTITY
        )
    ),
    /**
     * This transfer screen takes the empty default list.
     */
    AXS_TRANSFER(page = "axs transfer"),
    /**
     * ACCOUNT_VERIFICATION_HANDLER holds 11 keys that combine event details with order, listing
     * and sales counts. It has EXPIRED_LISTING_COUNT, which MY_TICKETS does not.
     */
    ACCOUNT_VERIFICATION_HANDLER(
        page = "account verification handler", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.ORDER_NUMBER,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.NUMBER_OF_ALL_ORDERS,
            AnalyticsTrackingEvent.ACTIVE_LISTING_COUNT,
            AnalyticsTrackingEvent.EXPIRED_LISTING_COUNT,
            AnalyticsTrackingEvent.UNCONFIRMED_SALES_COUNT,
            AnalyticsTrackingEvent.PENDING_SHIPMENT_SALES_COUNT
        )
    ),
    /**
     * EMAIL_VERIFICATION holds the same 12 keys as TICKET_VIEWER.
     */
    EMAIL_VERIFICATION(
        page = "email verification", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.EVENT_CATEGORY,
            AnalyticsTrackingEvent.EVENT_SUBCATEGORY,
            AnalyticsTrackingEvent.EVENT_ID,
            AnalyticsTrackingEvent.PRODUCTION_ID,
            AnalyticsTrackingEvent.DAYS_TO_EVENT,
            AnalyticsTrackingEvent.ORDER_NUMBER,
            AnalyticsTrackingEvent.VENUE,
            AnalyticsTrackingEvent.EVENT_NAME,
            AnalyticsTrackingEvent.EVENT_TYPE,
            AnalyticsTrackingEvent.PRODUCTION_NAME,
            AnalyticsTrackingEvent.TICKET_QUANTITY,
            AnalyticsTrackingEvent.SHIPPING_TYPE
        )
    ),
    /**
     * The three referral-centre labels here and below start with a capital R, so an exact string
     * match has to respect case.
     */
    REFERRAL_CENTER_LOGGED_OUT(page = "Referral Center logged out"),
    REFERRAL_CENTER_INELIGIBLE(page = "Referral Center ineligible"),
    REFERRAL_CENTER(page = "Referral Center"),
    /**
     * The label "Credits Screen" is capitalised and shares no words with the constant name.
     */
    TICKET_CREDITS(page = "Credits Screen"),
    REFERRAL_CONTACTS(page = "Referral Contacts"),
    /**
     * The trailing comma after the page argument is allowed by Kotlin and has no effect. The list
     * still falls back to emptyList().
     */
    REFERRAL_PROMO_MODAL(page = "Referral Promo Modal",),
    /**
     * This constant also has a trailing comma. Its label is capitalised word by word.
     */
    PURCHASE_CONFIRMATION_REFERRAL_MODAL(page = "Purchase Confirmation Referral Modal",),
    ENTER_EMAIL(page = "Enter Email"),
    /**
     * The labels of the three picker constants end in "filter" rather than "picker".
     * LOCALITY_PICKER's label says "region", so a name-based search will not find these labels.
     */
    DATE_PICKER(page = "date filter"),
    LOCALITY_PICKER(page = "region filter"),
    CATEGORY_PICKER(page = "category filter"),
    /**
     * These three labels share the prefix "loyalty program modal" with LOYALTY_REWARDS_DIALOG,
     * whose label is exactly that prefix. A prefix test on that string therefore matches all four.
     */
    LOYALTY_DETAILS(page = "loyalty program modal progress details"),
    LOYALTY_FIRST_LAUNCH(page = "loyalty program modal first launch"),
    LOYALTY_PROGRAM_OVERVIEW(page = "loyalty program modal program overview"),
    /**
     * NEW_CUSTOMER_PROMPT_TYPE appears only in the two onboarding constants here and on the next
     * line.
     */
    LOYALTY_ON_BOARDING_SET_PASSWORD(
        page = "new customer set password",
        nonBaseEvents = listOf(AnalyticsTrackingEvent.NEW_CUSTOMER_PROMPT_TYPE)
    ),
    /**
     * This constant holds the same one-item list as LOYALTY_ON_BOARDING_SET_PASSWORD. Its label is
     * "new customer log in".
     */
    LOYALTY_ON_BOARDING_LOGIN(
        page = "new customer log in",
        nonBaseEvents = listOf(AnalyticsTrackingEvent.NEW_CUSTOMER_PROMPT_TYPE)
    ),
    /**
     * FAVORITES_MANAGER takes the empty default list. FILTER_TYPE is carried only by FAVORITES.
     */
    FAVORITES_MANAGER(page = "favorites management"),
    /**
     * All four keys here are artist counts, and none of them appears anywhere else in this enum.
     */
    SPOTIFY_LIBRARY(
        page = "spotify library manager", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.SPOTIFY_TOP_ARTIST_COUNT,
            AnalyticsTrackingEvent.SPOTIFY_TOTAL_ARTIST_COUNT,
            AnalyticsTrackingEvent.SPOTIFY_RECENTLY_PLAYED_ARTIST_COUNT,
            AnalyticsTrackingEvent.SPOTIFY_OTHER_ARTIST_COUNT
        )
    ),
    /**
     * NEWS and STREAMS_LANDING carry no keys. STREAM on the next lines adds STREAM_NAME.
     */
    NEWS(page = "news"),
    STREAMS_LANDING(page = "streams landing"),
    /**
     * STREAM_NAME appears only in this one-item list.
     */
    STREAM(
        page = "single stream", nonBaseEvents = listOf(AnalyticsTrackingEvent.STREAM_NAME)
    ),
    /**
     * WEB takes the empty default list. The WEB_ keys, such as WEB_PAGE_NAME, are in baseEvents.
     */
    WEB(page = "web"),
    /**
     * MULTIPLIER_PROMO_MODAL takes the empty default list. The REWARD_MULTIPLIER_ keys are in
     * baseEvents.
     */
    MULTIPLIER_PROMO_MODAL(page = "multiplier promo modal"),
    /**
     * The three ONBOARDING_ constants and the two account-profile constants on the following lines
     * carry no screen-specific keys.
     */
    ONBOARDING_PERSONAL_INFO(page = "onboarding personal info"),
    ONBOARDING_LOCATION(page = "onboarding location"),
    ONBOARDING_FAVORITES(page = "onboarding favorites"),
    ACCOUNT_PROFILE(page = "account profile"),
    ONBOARDING_ACCOUNT_PROFILE_MODAL(page = "onboarding account profile modal"),
    /**
     * TODAY holds eight keys. Five of them, RECENTLY_VIEWED_COUNT, HOME_SCREEN_MODULES and the
     * three loyalty progress and status keys, also appear in HOME. The two carousel card counts
     * appear only here, and LOYALTY_CREDIT_BALANCE also appears in baseEvents.
     */
    TODAY(
        page = "today", nonBaseEvents = listOf(
            AnalyticsTrackingEvent.RECENTLY_VIEWED_COUNT,
            AnalyticsTrackingEvent.TODAY_SCREEN_MAIN_CAROUSEL_BRAZE_CARD_COUNT,
            AnalyticsTrackingEvent.TODAY_SCREEN_MAIN_CAROUSEL_VIVID_SEATS_CARD_COUNT,
            AnalyticsTrackingEvent.HOME_SCREEN_MODULES,
            AnalyticsTrackingEvent.LOYALTY_STATUS,
            AnalyticsTrackingEvent.LOYALTY_REWARD_PROGRESS,
            AnalyticsTrackingEvent.LOYALTY_TIER_PROGRESS,
            AnalyticsTrackingEvent.LOYALTY_CREDIT_BALANCE
        )
    ),
    /**
     * The semicolon after the last constant is required because the enum body goes on to declare a
     * companion object.
     */
    LOYALTY_REWARDS_DIALOG(page = "loyalty program modal");

    /**
     * The companion is initialised after every enum constant is built. A constant's constructor
     * arguments therefore cannot read baseEvents, which would still be null at that point on the
     * JVM.
     */
    companion object {
        /**
         * baseEvents holds 56 keys and is shared by all constants rather than stored per constant.
         * Its first 16 keys are eight DOWNLOAD_ and eight SESSION_ keys with matching suffixes.
         * DOWNLOAD_GCLID and SESSION_GCLID come later. GOOGLE_PAY_ENABLED and
         * LOYALTY_CREDIT_BALANCE also appear in some constants' nonBaseEvents.
         */
        val baseEvents: List<AnalyticsTrackingEvent> = listOf(
            AnalyticsTrackingEvent.DOWNLOAD_CAMPAIGN,
            AnalyticsTrackingEvent.DOWNLOAD_TERM,
            AnalyticsTrackingEvent.DOWNLOAD_KEYWORD,
            AnalyticsTrackingEvent.DOWNLOAD_PROMO,
            AnalyticsTrackingEvent.DOWNLOAD_MEDIUM,
            AnalyticsTrackingEvent.DOWNLOAD_SOURCE,
            AnalyticsTrackingEvent.DOWNLOAD_FEATURE,
            AnalyticsTrackingEvent.DOWNLOAD_VKID,
            AnalyticsTrackingEvent.SESSION_CAMPAIGN,
            AnalyticsTrackingEvent.SESSION_TERM,
            AnalyticsTrackingEvent.SESSION_KEYWORD,
            AnalyticsTrackingEvent.SESSION_PROMO,
            AnalyticsTrackingEvent.SESSION_MEDIUM,
            AnalyticsTrackingEvent.SESSION_SOURCE,
            AnalyticsTrackingEvent.SESSION_FEATURE,
            AnalyticsTrackingEvent.SESSION_VKID,
            AnalyticsTrackingEvent.ADJUST_URL,
            AnalyticsTrackingEvent.APP_VERSION,
            AnalyticsTrackingEvent.APP_PLATFORM,
            AnalyticsTrackingEvent.USER_LOCATION,
            AnalyticsTrackingEvent.NOTIFICATIONS_ENABLED,
            AnalyticsTrackingEvent.GOOGLE_PAY_ENABLED,
            AnalyticsTrackingEvent.APP_EXPERIMENT_ONE,
            AnalyticsTrackingEvent.APP_EXPERIMENT_TWO,
            AnalyticsTrackingEvent.APP_EXPERIMENT_THREE,
            AnalyticsTrackingEvent.WS_USER_ID,
            AnalyticsTrackingEvent.WS_VAR,
            AnalyticsTrackingEvent.WEB_PAGE_NAME,
            AnalyticsTrackingEvent.WEB_TEST_GROUP,
            AnalyticsTrackingEvent.WEB_BANNER_STYLE,
            AnalyticsTrackingEvent.LOGIN_TYPE,
            AnalyticsTrackingEvent.LINK_PARAMETERS,
            AnalyticsTrackingEvent.REFERRED_USER,
            AnalyticsTrackingEvent.CREDIT_BALANCE,
            AnalyticsTrackingEvent.REFERRAL_ADVOCATE,
            AnalyticsTrackingEvent.REFERRAL_ELIGIBLE,
            AnalyticsTrackingEvent.REFERRAL_VARIANT,
            AnalyticsTrackingEvent.APP_REDESIGN,
            AnalyticsTrackingEvent.DEEP_LINK_SESSION,
            AnalyticsTrackingEvent.LOYALTY_CREDIT_BALANCE,
            AnalyticsTrackingEvent.LOGGED_IN,
            AnalyticsTrackingEvent.ACTIVE_FEATURE_FLAGS,
            AnalyticsTrackingEvent.OPTIMIZELY_TEST_VARIANTS,
            AnalyticsTrackingEvent.DOWNLOAD_GCLID,
            AnalyticsTrackingEvent.SESSION_GCLID,
            AnalyticsTrackingEvent.WEB_CUSTOMER_ID,
            AnalyticsTrackingEvent.WEB_SESSION_ID,
            AnalyticsTrackingEvent.WEB_CLIENT_ID,
            AnalyticsTrackingEvent.WEB_CUSTOMER_EMAIL,
            AnalyticsTrackingEvent.ACCOUNT_ID,
            AnalyticsTrackingEvent.ACCOUNT_HASHED_EMAIL,
            AnalyticsTrackingEvent.SESSION_PROMO_TYPE,
            AnalyticsTrackingEvent.REWARD_MULTIPLIER_AMOUNT,
            AnalyticsTrackingEvent.REWARD_MULTIPLIER_TYPE,
            AnalyticsTrackingEvent.SESSION_ADGROUP_ID,
            AnalyticsTrackingEvent.SESSION_KEYWORD_ID
        )
    }
}
