/*
 * Holds loyalty banner display values; every field is a nullable var defaulting to null.
 */
package com.dalrania.model.entities.checkout

import java.math.BigDecimal

data class LoyaltyBannerModel(
    var walletColorHex: String? = null,
    var creditsAvailable: String? = null,
    var creditsEarned: BigDecimal? = null,
    var multiplierBadge: String? = null,
    var multiplierAppliedText: String? = null
)
