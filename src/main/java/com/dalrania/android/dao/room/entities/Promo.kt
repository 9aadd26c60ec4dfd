/*
 * Stores a promotion both as a Room row in the promo table and as a Gson-mapped object, and
 * decides whether the promotion applies. The eligibility checks read only the instance's own
 * fields. The companion's SQL strings target the same table, and the unique index on the code
 * means a lookup by code matches at most one row.
 */
package com.dalrania.android.dao.room.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.PromoAmountType
import java.io.Serializable

@Entity(
    tableName = Promo.TABLE_NAME,
    indices = [Index(value = ["utmPromoCode"], unique = true)])
data class Promo @JvmOverloads constructor (
    var utmPromoCode: String? = null,
    var bannerImageUrl: String? = null,
    @SerializedName("valid")
    var isValid: Boolean = false,
    var amount: Float = 0.0f,
    var maxDiscount: Float = 0.0f,
    var minTotal: Float = 0.0f,
    var minQuantity: Int = 0,
    var repeatCustomer: Boolean = false,
    @SerializedName("percentage")
    var isPercentage: Boolean = false,
    var contentUrl: String? = null,
    var validEventIds: List<Long>? = null,
    @Embedded(prefix = "modal_content_")
    var modalContent: PromoContent? = null,
    @SerializedName("nativeAppOnly")
    var isNativeAppOnly: Boolean = false,
    @SerializedName("newUserOnly")
    var isNewUserOnly: Boolean = false,
    @SerializedName("referral")
    var isReferral: Boolean = false,
    @SerializedName("hideDiscount")
    var hideDiscount: Boolean = false,
    var amountType: PromoAmountType? = PromoAmountType.UNKNOWN
) : Serializable {

    /**
     * Declared outside the constructor, so it is left out of the data class equals, hashCode, copy
     * and toString; Room generates a value when it is 0 on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    fun isLoyaltyMultiplier(): Boolean {
        return amountType == PromoAmountType.LOYALTY_MULTIPLIER
    }

    /**
     * Percentage promos skip the total check. Otherwise, with minTotal 50, a listingTotal of 20
     * and quantity 3, the total is 60, so the promo passes.
     */
    fun isPromoApplied(quantity: Int, listingTotal: Float): Boolean {
        return isValid && (isPercentage || isValidTotal(listingTotal, quantity))
    }

    fun isValidEvent(eventId: Long): Boolean {
        // A null or empty list allows every event.
        return validEventIds.isNullOrEmpty() || validEventIds?.contains(eventId) == true
    }

    fun isValidModal(): Boolean {
        // Referral is tested first, so a referral promo that is also a loyalty multiplier uses the
        // referral modal rule; a null modalContent gives false.
        return if (isReferral) {
            isValid && modalContent?.isValidForReferral() == true
        } else if (isLoyaltyMultiplier()) {
            isValid && modalContent?.isValidForLoyaltyMultiplier() == true
        } else {
            isValid && modalContent?.isValid() == true
        }
    }

    fun isValidQuantity(quantity: Int): Boolean {
        return quantity >= minQuantity
    }

    fun isValidTotal(listingTotal: Float, quantity: Int): Boolean {
        return minTotal <= (listingTotal * quantity)
    }

    companion object {
        const val TABLE_NAME = "promo"

        const val QUERY_SELECT_ALL = "SELECT * FROM promo"
        const val QUERY_SELECT_ALL_BY_IDS = "SELECT * FROM promo WHERE id in (:ids)"
        const val QUERY_SELECT_PROMO_BY_PROMO_CODE = "SELECT * FROM promo WHERE utmPromoCode = :promoCode"
        const val QUERY_SELECT_PROMO_BY_ID = "SELECT * FROM promo WHERE id = :id"

        const val QUERY_DELETE_ALL = "DELETE FROM promo"
        const val QUERY_DELETE_PROMO_BY_PROMO_CODE = "DELETE FROM promo WHERE utmPromoCode = :promoCode"
        const val QUERY_DELETE_PROMO_BY_ID = "DELETE FROM promo WHERE id = :id"
    }
}
