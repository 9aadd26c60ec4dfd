/*
 * Gson-mapped promo codes held as an array, with equality redefined to compare the array's
 * contents.
 */
package com.dalrania.model.entities.featureflagoptions

import com.google.gson.annotations.SerializedName

data class PromoExpirationOptions(
    @SerializedName("promo_codes")
    val promoCodes: Array<String>
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PromoExpirationOptions

        // contentEquals compares element by element, so two instances with equal codes in the same
        // order are equal.
        if (!promoCodes.contentEquals(other.promoCodes)) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals, so equal instances hash alike.
        return promoCodes.contentHashCode()
    }
}
