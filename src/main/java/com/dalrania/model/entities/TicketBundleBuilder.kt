/*
 * Builds a TicketBundle one field at a time by chaining setters, then calling build. Every setter
 * stores its argument and returns the same builder, so a later call to the same setter replaces
 * the earlier value. State stays in private fields until build reads all of them at once. Fields
 * never set reach the bundle as null, except noTicket, isGrouped and faceValue, which have
 * defaults. The builder is not cleared after build. Calling build again creates another bundle
 * from the same current state.
 */
package com.dalrania.model.entities

class TicketBundleBuilder {
    private var id: String? = null
    private var allInPrice: String? = null
    private var featured: String? = null
    private var groupId: String? = null
    private var electronicTransfer: String? = null
    private var specialDelivery: String? = null
    private var flashSeat: String? = null
    private var zoned: String? = null
    private var instantDelivery: String? = null
    private var electronic: String? = null
    /**
     * Color has no matching field in Ticket, so callers must set it separately when copying from a
     * Ticket.
     */
    private var color: String? = null
    private var valueScore: String? = null
    private var bestSeatsValue: String? = null
    private var notes: String? = null
    private var row: String? = null
    private var price: String? = null
    private var sectionName: String? = null
    private var sectionId: String? = null
    private var quantity: String? = null
    /**
     * This field is set through setValidQuantitySplits, not through a setter with a matching name.
     */
    private var validQuantities: String? = null
    private var inHandDate: String? = null
    private var estimatedDeliveryDate: String? = null
    private var stockType: String? = null
    /**
     * This stays false unless setNoTicket is called.
     */
    private var noTicket: Boolean = false
    private var isGrouped: Boolean = false
    private var groupName: String? = null
    private var instantElectronicTransfer: String? = null
    private var instantFlashSeats: String? = null
    /**
     * This uses the same "0.00" default as Ticket.faceValue, so an unset face value matches a
     * parsed ticket that had none.
     */
    private var faceValue = "0.00"

    fun setId(id: String?): TicketBundleBuilder {
        this.id = id
        return this
    }

    fun setAllInPrice(allInPrice: String?): TicketBundleBuilder {
        this.allInPrice = allInPrice
        return this
    }

    fun setFeatured(featured: String?): TicketBundleBuilder {
        this.featured = featured
        return this
    }

    fun setGroupId(groupId: String?): TicketBundleBuilder {
        this.groupId = groupId
        return this
    }

    fun setElectronicTransfer(electronicTransfer: String?): TicketBundleBuilder {
        this.electronicTransfer = electronicTransfer
        return this
    }

    fun setSpecialDelivery(specialDelivery: String?): TicketBundleBuilder {
        this.specialDelivery = specialDelivery
        return this
    }

    fun setFlashSeat(flashSeat: String?): TicketBundleBuilder {
        this.flashSeat = flashSeat
        return this
    }

    fun setZoned(zoned: String?): TicketBundleBuilder {
        this.zoned = zoned
        return this
    }

    fun setInstantDelivery(instantDelivery: String?): TicketBundleBuilder {
        this.instantDelivery = instantDelivery
        return this
    }

    fun setInstantFlashSeats(instantFlashSeats: String?): TicketBundleBuilder {
        this.instantFlashSeats = instantFlashSeats
        return this
    }

    fun setInstantElectronicTransfer(instantElectronicTransfer: String?): TicketBundleBuilder {
        this.instantElectronicTransfer = instantElectronicTransfer
        return this
    }

    fun setElectronic(electronic: String?): TicketBundleBuilder {
        this.electronic = electronic
        return this
    }

    fun setColor(color: String?): TicketBundleBuilder {
        this.color = color
        return this
    }

    fun setValueScore(valueScore: String?): TicketBundleBuilder {
        this.valueScore = valueScore
        return this
    }

    fun setBestSeatsValue(bestSeatsValue: String?): TicketBundleBuilder {
        this.bestSeatsValue = bestSeatsValue
        return this
    }

    fun setNotes(notes: String?): TicketBundleBuilder {
        this.notes = notes
        return this
    }

    fun setRow(row: String?): TicketBundleBuilder {
        this.row = row
        return this
    }

    fun setPrice(price: String?): TicketBundleBuilder {
        this.price = price
        return this
    }

    fun setSectionName(sectionName: String?): TicketBundleBuilder {
        this.sectionName = sectionName
        return this
    }

    fun setSectionId(sectionId: String?): TicketBundleBuilder {
        this.sectionId = sectionId
        return this
    }

    fun setQuantity(quantity: String?): TicketBundleBuilder {
        this.quantity = quantity
        return this
    }

    /**
     * The method name matches Ticket.validQuantitySplits, but the value lands in the field
     * validQuantities.
     */
    fun setValidQuantitySplits(validQuantities: String?): TicketBundleBuilder {
        this.validQuantities = validQuantities
        return this
    }

    fun setInHandDate(inHandDate: String?): TicketBundleBuilder {
        this.inHandDate = inHandDate
        return this
    }

    fun setStockType(stockType: String?): TicketBundleBuilder {
        this.stockType = stockType
        return this
    }

    fun setNoTicket(noTicket: Boolean): TicketBundleBuilder {
        this.noTicket = noTicket
        return this
    }

    fun setEstimatedDeliveryDate(estimatedDeliveryDate: String?): TicketBundleBuilder {
        this.estimatedDeliveryDate = estimatedDeliveryDate
        return this
    }

    fun setIsGrouped(isGrouped: Boolean): TicketBundleBuilder {
        this.isGrouped = isGrouped
        return this
    }

    /**
     * Unlike the other string setters, this one takes a non-null String, which keeps faceValue
     * non-null.
     */
    fun setFaceValue(faceValue: String): TicketBundleBuilder {
        this.faceValue = faceValue
        return this
    }

    fun setGroupName(groupName: String?): TicketBundleBuilder {
        this.groupName = groupName
        return this
    }

    /**
     * Arguments are passed by position. Most of them are String?, so two values in the wrong order
     * would still compile and would silently swap data. Any change to the TicketBundle constructor
     * must be matched here, argument by argument.
     */
    fun build(): TicketBundle {
        return TicketBundle(id, color, groupId, sectionId, electronic,
                electronicTransfer, specialDelivery, instantDelivery, featured, zoned, row, price,
                allInPrice, sectionName, quantity, valueScore, bestSeatsValue, notes,
                validQuantities, inHandDate, estimatedDeliveryDate, noTicket, stockType, isGrouped, faceValue, flashSeat, groupName, instantFlashSeats, instantElectronicTransfer)
    }
}
