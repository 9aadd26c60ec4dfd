/*
 * Lists named performance-trace keys, each carrying the label text for one screen load or timed
 * action. Each constant keeps its label in trace, and nearly every label is a lowercase screen
 * name followed by ": load", so the text, not the constant name, is what identifies a trace.
 */
package com.dalrania.model.entities

/**
 * trace is the only field, set once per constant and read to get the label string.
 */
enum class PerformanceTrace(
    val trace: String
) {
    APPLICATION("application: load"),
    ABOUT("about: load"),
    ABOUT_DETAILS("about details: load"),
    ADDRESS_SEARCH("address search: load"),
    ADD_TICKETS("add tickets: load"),
    AUTH("authentication: load"),
    ADDRESS_SELECTION("address selection: load"),
    LISTING_CREDIT_CARD("listing credit card: load"),
    CHECKOUT_CONFIRMATION("checkout confirmation: load"),
    ADD_CREDIT_CARD("add credit card: load"),
    DELIVERY_METHOD("delivery method: load"),
    DELIVERY_INFO("delivery info: load"),
    DISCOUNT("discount: load"),
    EDIT_LISTING("edit listing: load"),
    FORGOT_PASSWORD("forgot password: load"),
    HOME("home: load"),
    LISTING_MANAGER("listing manager: load"),
    LISTING_DELIVERY_METHOD("listing delivery method: load"),
    LISTING_DETAILS("listing details: load"),
    DEEPLINK("deeplink: load"),
    MANAGE_ADDRESS("manage address: load"),
    MOBILE_TICKETS("mobile tickets: load"),
    DOWNLOAD_TICKET("download ticket: load"),
    MY_ORDERS("my orders: load"),
    MY_TICKETS("my tickets: load"),
    /**
     * The my-tickets load has two extra variants that insert " - cache" or " - no cache" before ":
     * load", keeping cached and uncached loads under separate labels.
     */
    MY_TICKETS_CACHE("my tickets - cache: load"),
    MY_TICKETS_NO_CACHE("my tickets - no cache: load"),
    NATIVE_CHECKOUT("native checkout: load"),
    NEW_LISTING("new listing: load"),
    NEW_LISTING_CONFIRMATION("new listing confirmation: load"),
    ORDER_DETAILS("order details: load"),
    PAYMENT_SELECTION("payment selection: load"),
    PAYPALL_PAYOUT("paypal payout: load"),
    PAST_ORDERS("past orders: load"),
    PDF("pdf: load"),
    PERFORMER("performer: load"),
    PHONE_NUMBER("phone number: load"),
    PER_TICKET_PRICE("per ticket price: load"),
    QR("qr: load"),
    RESET_PASSWORD("reset password: load"),
    SALE_DETAILS("sales details: load"),
    SEARCH("search: load"),
    SEND_SHIPPING_LABEL("send shipping label: load"),
    ACCOUNT("account: load"),
    SPLASH("splash: load"),
    TICKET_DETAILS("ticket details: load"),
    TICKET_INSURANCE("ticket insurance: load"),
    TICKETS("tickets: load"),
    /**
     * Same cache and no-cache split as the ticket list above, here for the ticket viewer.
     */
    TICKET_VIEWER_CACHE("ticket viewer - cache: load"),
    TICKET_VIEWER_NO_CACHE("ticket viewer - no cache: load"),
    VENUE("venue: load"),
    AXS_TRANSFER("axs transfer: load"),
    EMAIL_VERIFICATION("email verification: load"),
    REFERRAL("referral: load"),
    USER_CREDITS("user credits: load"),
    WEB("web: load"),
    /**
     * This is the one label without the ": load" suffix; it names the duration of a scan rather
     * than a screen load.
     */
    SPOTIFY_SCAN("spotify scan duration")
}
