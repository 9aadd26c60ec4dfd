package com.dalrania.model.entities.session

import com.dalrania.model.entities.Address
import com.dalrania.model.entities.Event
import com.dalrania.model.entities.TicketFormat
import com.dalrania.model.entities.TicketType

import java.io.Serializable
import java.util.Date

/**
 * Holds the data of a listing while it is being created.
 */
class NewListingSession : Serializable {

    /**
     * This starts from the ID constant, so a new session has id 0. Neither clear method resets it.
     */
    var id: Int = Integer.parseInt(ID)
    var billingAddress: Address? = null
    var shippingAddress: Address? = null
    var event: Event? = null
    var masterEvent: Event? = null
    var creditCardId: Int? = null
    var disclosures: List<String>? = null
    var attributes: List<String>? = null
    var phoneNumber: String? = null
    var paypalEmail: String? = null
    /**
     * Ticket type and delivery method are stored as display strings. Their getters map them back
     * through getTypeFromString and getFormatFromString.
     */
    private var ticketType: String? = null
    private var deliveryMethod: String? = null
    var section: String? = null
    var row: String? = null
    var oss: Boolean = false
    var inHandDate: Date? = null
    var split: Int = 0
    var quantity: Int = 0
    var ticketPrice: Double = 0.toDouble()
    var seatNumbers: List<String>? = null

    val isOss: Boolean
        get() = oss

    companion object {
        const val ID = "0"
    }

    /**
     * Method to quickly clear the listing session data.
     */
    fun clear() {
        // This also keeps phoneNumber and paypalEmail, which neither clear method resets.
        clearTicketData()
        creditCardId = null
        billingAddress = null
        shippingAddress = null
    }

    /**
     * Method to quickly clear the ticket data. This does not clear the listing ID or address details, only the listing
     * inventory based details.
     */
    fun clearTicketData() {
        event = null
        ticketType = null
        quantity = 0
        section = null
        row = null
        seatNumbers = null
        disclosures = null
        attributes = null
        ticketPrice = 0.0
        deliveryMethod = null
        inHandDate = null
        split = 0
        masterEvent = null
        oss = false
    }

    fun getDeliveryMethod(): TicketFormat? = TicketFormat.getFormatFromString(deliveryMethod)

    fun setDeliveryMethod(format: TicketFormat?) {
        deliveryMethod = format?.displayString
    }

    fun getTicketType(): TicketType? = TicketType.getTypeFromString(ticketType)

    fun setTicketType(type: TicketType?) {
        ticketType = type?.displayString
    }
}
