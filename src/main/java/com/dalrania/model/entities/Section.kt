/*
 * Holds a section record read from JSON under short keys; Gson fills even the private fields by
 * reflection, and the ticket count stays a string.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName

class Section {

    @SerializedName(value = "h")
    private var hall: String? = null

    @SerializedName(value = "l")
    private var level: String? = null

    @SerializedName(value = "a")
    private var area: String? = null

    @SerializedName(value = "li")
    private var lineItem: String? = null

    /**
     * The private setter means only this class or Gson can assign si, while outside code can read
     * it.
     */
    @SerializedName(value = "si")
    var si: String? = null
        private set

    @SerializedName(value = "i")
    var id: String? = null

    @SerializedName(value = "n")
    var name: String? = null

    @SerializedName(value = "q")
    var ticketCount: String? = null

    @SerializedName(value = "g")
    var groupId: String? = null
}
