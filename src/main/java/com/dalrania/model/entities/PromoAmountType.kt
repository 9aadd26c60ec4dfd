/*
 * Kinds of promo amount, with an UNKNOWN constant beside the three named kinds.
 */
package com.dalrania.model.entities

enum class PromoAmountType {
    DOLLAR,
    PERCENT,
    LOYALTY_MULTIPLIER,
    UNKNOWN
}
