/*
 * Builds a DynamicDelivery entity from one delivery JSON object, reading each field through the
 * base helpers so that missing or null values become 0, 0.0, false or null. A nested "content"
 * object becomes a DynamicDeliveryContent. A long run of boolean flags follows, and several JSON
 * keys differ from the entity fields they fill.
 */
package com.dalrania.model.rest.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.dalrania.android.dao.room.entities.DynamicDelivery
import com.dalrania.android.dao.room.entities.DynamicDeliveryContent

import java.lang.reflect.Type

class DynamicDeliveryDeserializer : BaseJsonDeserializer<DynamicDelivery>() {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DynamicDelivery {
        val dynamicDelivery = DynamicDelivery()

        // asJsonObject throws if the root element is not an object, so an array or primitive fails
        // here.
        val jsonObject = json.asJsonObject
        dynamicDelivery.id = getLong(jsonObject.get("id"))
        dynamicDelivery.description = getString(jsonObject.get("description"))
        // getString returns null for an absent or null "shortDescription", and the !! then throws
        // NullPointerException, so this key must carry a value. The same holds for
        // "statusDescription" below.
        dynamicDelivery.setShortDescription(getString(jsonObject.get("shortDescription"))!!)
        dynamicDelivery.cost = getDouble(jsonObject.get("cost"))
        dynamicDelivery.emailNotes = getString(jsonObject.get("emailNotes"))
        dynamicDelivery.setStatusDescription(getString(jsonObject.get("statusDescription"))!!)
        dynamicDelivery.perTicket = getBoolean(jsonObject.get("perTicket"))
        // The JSON keys "perTicketFee", "minFee" and "maxFee" fill perTicketPrice, minPrice and
        // maxPrice, so a rename on either side must keep this mapping.
        dynamicDelivery.perTicketPrice = getDouble(jsonObject.get("perTicketFee"))
        dynamicDelivery.minPrice = getDouble(jsonObject.get("minFee"))
        dynamicDelivery.maxPrice = getDouble(jsonObject.get("maxFee"))
        dynamicDelivery.category = getString(jsonObject.get("category"))
        dynamicDelivery.display = getBoolean(jsonObject.get("display"))
        dynamicDelivery.webActive = getBoolean(jsonObject.get("webActive"))

        // Get the delivery content
        if (jsonObject.get("content")?.isJsonNull == false) {
            val deliveryContent = DynamicDeliveryContent()
            // getAsJsonObject throws ClassCastException if "content" is present but is not an
            // object, for example a string.
            val contentObject = jsonObject.getAsJsonObject("content")

            // Content fields missing inside the object fall back the same way: id becomes 0, and
            // tip or description becomes null.
            deliveryContent.id = getLong(contentObject.get("id"))
            deliveryContent.tip = getString(contentObject.get("tip"))
            deliveryContent.description = getString(contentObject.get("description"))

            dynamicDelivery.content = deliveryContent
        } else {
            dynamicDelivery.content = null
        }

        //Get the delivery flags
        dynamicDelivery.specialDeliveryInstructions = getBoolean(jsonObject.get("specialDeliveryInstructions"))
        dynamicDelivery.upgradableShipping = getBoolean(jsonObject.get("upgradableShipping"))
        dynamicDelivery.intraCanadian = getBoolean(jsonObject.get("intraCanadian"))
        dynamicDelivery.electronic = getBoolean(jsonObject.get("electronic"))
        // The JSON key is "instantDownload" while the field is instantDelivery, and
        // "mobileETicket" below fills mobileEticket. Each flag reads false when absent or null.
        dynamicDelivery.instantDelivery = getBoolean(jsonObject.get("instantDownload"))
        dynamicDelivery.emailDelivery = getBoolean(jsonObject.get("emailDelivery"))
        dynamicDelivery.shipping = getBoolean(jsonObject.get("shipping"))
        dynamicDelivery.hardStock = getBoolean(jsonObject.get("hardStock"))
        dynamicDelivery.flashSeats = getBoolean(jsonObject.get("flashSeats"))
        dynamicDelivery.electronicTransfer = getBoolean(jsonObject.get("electronicTransfer"))
        dynamicDelivery.carrierFedex = getBoolean(jsonObject.get("carrierFedex"))
        dynamicDelivery.specialDelivery = getBoolean(jsonObject.get("specialDelivery"))
        dynamicDelivery.mobileEticket = getBoolean(jsonObject.get("mobileETicket"))
        dynamicDelivery.printAtHome = getBoolean(jsonObject.get("printAtHome"))
        dynamicDelivery.prepaidCardUPS = getBoolean(jsonObject.get("prepaidCardUPS"))
        dynamicDelivery.deliveryAtVenue = getBoolean(jsonObject.get("deliveryAtVenue"))
        dynamicDelivery.pickupNearVenue = getBoolean(jsonObject.get("pickupNearVenue"))
        dynamicDelivery.willCall = getBoolean(jsonObject.get("willCall"))

        return dynamicDelivery
    }
}
