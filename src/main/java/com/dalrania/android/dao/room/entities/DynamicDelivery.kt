/*
 * Defines a Room table row, also serializable through Gson and Java Serializable, that describes
 * one delivery method by its cost, fee limits and capability flags. Some fields read different
 * JSON keys, instantDelivery is stored in the instantDownload column, and the embedded content's
 * columns carry the content_ prefix. Both descriptions are stored raw and passed through
 * DeliveryMethodUtils.getUserCopy on every read.
 */
package com.dalrania.android.dao.room.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.dalrania.android.utils.DeliveryMethodUtils
import java.io.Serializable

/**
 * Data class containing information to support a particular delivery method.
 *
 * @param cost price as a double
 * @param display should the frontend display this
 * @param intraCanadian this is a Canadian delivery method
 * @param electronic can this fulfillment method be downloaded/sent electronically
 */
@Entity(tableName = DynamicDelivery.TABLE_NAME)
data class DynamicDelivery(

        // PK
        @PrimaryKey
        var id: Long = 0,

        var description: String? = null,
        private var shortDescription: String? = null,
        var cost: Double = 0.0,
        var emailNotes: String? = null,
        private var statusDescription: String? = null,
        var perTicket: Boolean = false,
        @SerializedName("perTicketFee") var perTicketPrice: Double = 0.0,
        @SerializedName("minFee") var minPrice: Double = 0.0,
        @SerializedName("maxFee") var maxPrice: Double = 0.0,
        var category: String? = null,
        var display: Boolean = false,
        var webActive: Boolean = false,
        var specialDeliveryInstructions: Boolean = false,
        var upgradableShipping: Boolean = false,
        var intraCanadian: Boolean = false,
        var electronic: Boolean = false,
        @ColumnInfo(name = "instantDownload") var instantDelivery: Boolean = false,
        var emailDelivery: Boolean = false,
        var shipping: Boolean = false,
        var hardStock: Boolean = false,
        var flashSeats: Boolean = false,
        var electronicTransfer: Boolean = false,
        var carrierFedex: Boolean = false,
        var specialDelivery: Boolean = false,
        @SerializedName("mobileETicket") var mobileEticket: Boolean = false,
        var printAtHome: Boolean = false,
        var prepaidCardUPS: Boolean = false,
        var deliveryAtVenue: Boolean = false,
        var pickupNearVenue: Boolean = false,
        var willCall: Boolean = false,


        // Embedded entities
        @Embedded(prefix = "content_")
        var content: DynamicDeliveryContent? = null) : Serializable {

    // The descriptions are exposed in their user-facing form
    fun getShortDescription() = DeliveryMethodUtils.getUserCopy(shortDescription)

    // Stores the raw text without conversion, and the non-null parameter means this setter cannot
    // reset the field to null.
    fun setShortDescription(shortDescription: String) {
        this.shortDescription = shortDescription
    }

    // Converts on each read and leaves the stored status text unchanged, so copying a getter
    // result into the setter stores converted text.
    fun getStatusDescription() = DeliveryMethodUtils.getUserCopy(statusDescription)

    fun setStatusDescription(statusDescription: String) {
        this.statusDescription = statusDescription
    }

    // These are const so they can be used as Room @Query annotation arguments, and each is built
    // from TABLE_NAME, so renaming the table updates every query.
    companion object {
        const val TABLE_NAME = "dynamic_delivery"
        const val QUERY_SELECT_ALL = "SELECT * FROM $TABLE_NAME"
        /**
         * Room binds the :id placeholder to a method parameter of the same name.
         */
        const val QUERY_SELECT_BY_ID = "SELECT * FROM $TABLE_NAME WHERE id = :id"
        /**
         * Room expands :ids into one bound value per element of a collection parameter.
         */
        const val QUERY_SELECT_BY_IDS = "SELECT * FROM $TABLE_NAME WHERE id IN (:ids)"
        /**
         * Removes every row in the table, whatever its id.
         */
        const val QUERY_DELETE_ALL = "DELETE FROM $TABLE_NAME"
        const val QUERY_DELETE_BY_ID = "DELETE FROM $TABLE_NAME WHERE id = :id"
    }
}
