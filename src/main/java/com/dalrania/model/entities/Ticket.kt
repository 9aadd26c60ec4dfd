/*
 * Maps a compact JSON ticket listing, with short keys such as "i" or "aip", onto readable
 * properties through Gson. Every mapped value is kept as a nullable string except faceValue. The
 * only logic is the group check in hasGroup. The two instant* properties carry no key annotation,
 * so Gson reads them under their own field names.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName

class Ticket {
    @SerializedName("i") var id: String? = null
    @SerializedName("c") var groupId: String? = null
    @SerializedName("d") var sectionId: String? = null
    @SerializedName("fs") var flashSeat: String? = null
    @SerializedName("e") var electronic: String? = null
    @SerializedName("et") var electronicTransfer: String? = null
    @SerializedName("ind") var instantDelivery: String? = null
    @SerializedName("z") var zoned: String? = null
    @SerializedName("f") var featured: String? = null
    @SerializedName("m") var validQuantitySplits: String? = null
    @SerializedName("r") var row: String? = null
    @SerializedName("p") var price: String? = null
    /**
     * Ticket has a no-argument constructor, so this initializer runs before Gson fills fields. A
     * response without "faceValue" keeps "0.00".
     */
    @SerializedName("faceValue") var faceValue = "0.00"
    /**
     * The private setter stops other classes from writing this field. Gson still fills it by
     * reflection on the backing field.
     */
    @SerializedName("aip") var allInPrice: String? = null
        private set
    @SerializedName("s") var sectionNameShort: String? = null
        private set
    @SerializedName("l") var sectionName: String? = null
        private set
    @SerializedName("h") var inHandDate: String? = null
    @SerializedName("edd") var estimatedDeliveryDate: String? = null
    @SerializedName("q") var quantity: String? = null
    @SerializedName("vs") var valueScore: String? = null
    @SerializedName("bsv") var bestSeatsValue: String? = null
    @SerializedName("stp") var stockType: String? = null
    @SerializedName("sd") var specialDelivery: String? = null
    @SerializedName("n") var notes: String? = null
    /**
     * This private field and the three after it have no getter in this class. Gson can fill them,
     * but nothing outside Ticket can read them.
     */
    @SerializedName("rhdn") private var rhdn: String? = null
    @SerializedName("g") private var g: String? = null
    @SerializedName("t") private var t: String? = null
    @SerializedName("v") private var v: String? = null

    var instantFlashSeats: String? = null
    var instantElectronicTransfer: String? = null

    /**
     * The test is a plain string comparison, so only the exact value "0" means no group. For
     * example, "12" gives true, and a null groupId also gives true.
     */
    fun hasGroup(): Boolean {
        return groupId != "0"
    }
}
