/*
 * Lists the possible sources of a loyalty multiplier, with UNKNOWN as the fallback case.
 */
package com.dalrania.model.entities.loyalty

enum class LoyaltyMultiplierSource {
    TIER,
    PROMO,
    UNKNOWN
}
