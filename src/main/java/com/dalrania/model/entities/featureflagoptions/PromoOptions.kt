/*
 * Wraps a nullable DiscountType that Gson reads from the "discount_type" key.
 */
package com.dalrania.model.entities.featureflagoptions

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.DiscountType

data class PromoOptions(
    @SerializedName("discount_type")
    val discountType: DiscountType?
)
