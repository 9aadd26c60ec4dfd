/*
 * Holds a promotion's text and image fields as a Serializable object with three checks. Each check
 * is true only when hasText() holds for every field in its own set, and && stops at the first
 * field that fails.
 */
package com.dalrania.android.dao.room.entities

import unnamed.hasText
import java.io.Serializable

data class PromoContent @JvmOverloads constructor(
        var type: String? = null,
        var headline: String? = null,
        var subHeadline: String? = null,
        var details: String? = null,
        var ctaButton: String? = null,
        var legalText: String? = null,
        var backgroundImage: String? = null)
    : Serializable {

    fun isValid(): Boolean {
        return headline.hasText() &&
                ctaButton.hasText() &&
                legalText.hasText() &&
                backgroundImage.hasText()
    }

    /**
     * Needs type, subHeadline and details in place of headline and backgroundImage.
     */
    fun isValidForLoyaltyMultiplier(): Boolean {
        return type.hasText() &&
                subHeadline.hasText() &&
                details.hasText() &&
                ctaButton.hasText() &&
                legalText.hasText()
    }

    /**
     * Same fields as isValid minus backgroundImage.
     */
    fun isValidForReferral(): Boolean {
        return headline.hasText() &&
                ctaButton.hasText() &&
                legalText.hasText()
    }
}
