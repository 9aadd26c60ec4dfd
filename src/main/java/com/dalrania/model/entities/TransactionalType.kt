/*
 * Groups campaign names under three transactional types, each with a numeric id.
 */
package com.dalrania.model.entities

enum class TransactionalType(val id: Int, vararg campaigns: String) {
    ORDER(1, "etix_uploaded", "tix_shipped", "special_delivery"),
    LISTING(2, "listing_expired", "listing_sold"),
    REFERRAL_CREDIT(3, "referral_credit");

    /**
     * Exposes the vararg names as a list in declared order. For example, LISTING has two entries.
     */
    val campaignList: List<String> = campaigns.asList()
}
