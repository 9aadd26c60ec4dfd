/*
 * Maps the host part of a deep link to a fixed set of destinations, and names the app's link
 * scheme. Each Host entry pairs a destination with its exact host string. getPathFromString turns
 * an incoming string into an entry and falls back to UNKNOWN when nothing matches.
 */
package com.dalrania.common.utils

import com.dalrania.android.utils.StringUtils

object DeepLink {
    enum class Host(var host: String, private val requiresId: Boolean = false) {
        UNKNOWN(""),
        HOME("home"),
        PERFORMER("performer", true),
        VENUE("venue", true),
        EVENT("event", true),
        SEARCH("search", true),
        TICKET_DETAILS("ticket_details", true),
        MOBILE_TICKETS("mobile_tickets"),
        LISTINGS("listings"),
        SALES("sales"),
        CHECKOUT("checkout"),
        ORDERS("order"),
        MY_ORDERS("my_orders"),
        MY_TICKETS("my_tickets"),
        PAST_ORDERS("past_orders"),
        RESET_PASSWORD("reset_password", true),
        REVIEW_APP("review_app"),
        EMAIL_VERIFICATION("email_verification"),
        ABOUT("about"),
        GUARANTEE("guarantee"),
        TERMS("terms"),
        CONTACT("contact"),
        REFERRAL_CENTER("referral_center"),
        REFERRAL_CREDIT("referral_credit"),
        REFERRAL_TERMS("referral_terms"),
        REFERRAL_HOW_IT_WORKS("referral_how_it_works"),
        FEATURE_FLAG("feature_flag"),
        EXPERIMENT("experiment"),
        CATEGORY("category"),
        PRODUCTION_LIST("production_list"),
        LOYALTY_PROGRAM("loyalty_program"),
        FAVORITES_MANAGER("favorites"),
        FAVORITE_PRODUCTION_LIST("favorite_production_list"),
        PERFORMER_SEARCH("performer_search"),
        NOTIFICATIONS("notifications"),
        ONBOARDING_AUTHENTICATE("onboarding_authenticate"),
        NEWS("news"),
        ONBOARDING_APP_PROFILE("onboarding_app_profile"),
        AUTH("auth"),
        ONBOARDING_APP_PROFILE_INFO("onboarding_app_profile_info"),
        ONBOARDING_APP_PROFILE_LOCATION("onboarding_app_profile_location"),
        EXPLORE_LANDING("explore_landing"),
        LOYALTY_REWARDS_DIALOG("loyalty_program_modal");

        companion object {

            /**
             * Null or blank input returns UNKNOWN at once, so the scan never matches UNKNOWN's
             * empty host. Otherwise every entry is compared by exact, case-sensitive equality, and
             * the first match wins. For example, "order" gives ORDERS, while "orders" or "Order"
             * gives UNKNOWN.
             */
            fun getPathFromString(hostString: String?): Host {
                if (StringUtils.isNotBlank(hostString)) {
                    val hosts = Host.values()
                    return hosts.filterTo(ArrayList<Host>()) { it.host == hostString }
                            .firstOrNull() ?: return UNKNOWN
                }
                return UNKNOWN
            }
        }
    }

    /**
     * Its value is the prefix of the INDEXABLE_APP_URI constants in Constants.
     */
    enum class Scheme(val scheme: String) {
        DEFAULT("dalrania://")
    }
}
