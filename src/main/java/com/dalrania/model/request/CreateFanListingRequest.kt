/*
 * Mutable, serializable holder for a fan listing submission; callers set fields after
 * construction, with quantity defaulting to 0 and both flags to false.
 */
package com.dalrania.model.request

import com.dalrania.model.entities.Address
import com.dalrania.model.entities.CreditCard
import com.dalrania.model.entities.NewFanListing
import java.io.Serializable

/**
 * Create fan listing request object
 */
class CreateFanListingRequest : Serializable {
    /**
     * Null until set, as is every other reference field here, so readers must handle null.
     */
    var listings: List<NewFanListing>? = null
    var name: String? = null
    var section: String? = null
    var row: String? = null
    var quantity: Int = 0
    var seatNumbers: List<String>? = null
    var generalAdmission: Boolean = false
    var paypalAddress: String? = null
    var billingAddress: Address? = null
    var creditCard: CreditCard? = null
    var ioBlackBox: String? = null
    var comments: String? = null
    var locationIsBilling: Boolean = false
    var stockType: String? = null
    var ticketLocation: Address? = null

    /**
     * Read-only alias for generalAdmission, so both names always report the same value.
     */
    val isGeneralAdmission: Boolean
        get() = generalAdmission
}
