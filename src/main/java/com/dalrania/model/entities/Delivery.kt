package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import com.dalrania.android.dao.room.entities.DeliveryContent
import com.dalrania.android.utils.DeliveryMethodUtils
import java.io.Serializable
import java.math.BigDecimal

/**
 * When creating a constructor for this class to use in a test, put the deliveryMethod name in the short description.
 * The computed getter then looks the deliveryMethod up from it.
 */
data class Delivery(

        @SerializedName("id") var id: Long = 0,
        @SerializedName("description") var description: String? = null,
        @SerializedName("emailNotes") var emailNotes: String? = null,
        @SerializedName("statusDescription") var statusDescription: String? = null,
        @SerializedName("cost") var cost: BigDecimal? = null,
        @SerializedName("deliveryType") var deliveryType: DeliveryType? = null,
        @SerializedName("perTicket") var perTicket: Boolean = false,
        @SerializedName("perTicketPrice") var perTicketPrice: BigDecimal? = null,
        @SerializedName("content") val content: DeliveryContent? = null,
        @SerializedName("printAtHome") val printAtHome: Boolean = false,
        // Whether the backend says this delivery ships; null when it doesn't say.
        @SerializedName("shipping") private var canShip: Boolean? = null) : Serializable {

    /**
     * Every read passes the stored value through DeliveryMethodUtils.getUserCopy, so callers never
     * see the raw deserialized field.
     */
    @SerializedName("shortDescription")
    var shortDescription: String? = null
        get() = DeliveryMethodUtils.getUserCopy(field)

    /**
     * Recomputed on each read from the converted shortDescription; a null or unmatched name gives
     * UNKNOWN, which means shipping falls back to false.
     */
    val deliveryMethod: DeliveryMethod get() = DeliveryMethod.fromName(shortDescription)

    // The backend's answer is checked first; if there is none we use the predefined value for the delivery method
    val shipping: Boolean get() = canShip ?: deliveryMethod.requiresShipping

    fun isPerTicket(): Boolean = perTicket

    /**
     * Built from the converted shortDescription, not the stored field.
     */
    fun getLineItemDescription(local: Boolean): String? = DeliveryMethodUtils.getLineItemCopy(shortDescription, local)
}
