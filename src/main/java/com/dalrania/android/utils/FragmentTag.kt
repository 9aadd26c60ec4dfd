/*
 * Gives each named fragment or dialog its own colon-separated tag string, read through tag. No two
 * constants share a value, so each tag stands for a single screen.
 */
package com.dalrania.android.utils

enum class FragmentTag(val tag: String) {

    ONBOARDING_LOCATION("fragment:onboarding:location"),
    DIALOG_INFO("fragment:dialog:info"),
    PERFORMER_FILTER("fragment:filter:performer"),
    VENUE_FILTER("fragment:filter:venue"),
    SEARCH_FILTER("fragment:filter:search"),
    TICKET_FILTER("fragment:filter:ticket"),
    LISTING_FILTER("fragment:filter:listing"),
    SALES_FILTER("fragment:filter:sales"),
    TICKET_DETAILS("fragment:ticket:details"),
    REVIEW_DIALOG("fragment:review:dialog"),
    DATE_PICKER("fragment:date:picker"),
    PREFERENCES("fragment:preferences"),
    NEW_LISTING_TUTORIAL("fragment:new:listing:tutorial"),
    FINGERPRINT_ASSOCIATION("fragment:fingerprint:association"),
    ORDER_SUMMARY("fragment:ap:order:summary"),
    PROMO_MODAL("fragment:promo:modal"),
    EMAIL_VERIFICATION("fragment:email:verification:modal"),
    POST_CONFIRMATION_REFERRAL_MODAL("fragment:post:confirmation:referral:modal")
}
