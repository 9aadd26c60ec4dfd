/*
 * Serializable holder of delivery-method text. Its description and tip are passed through
 * DeliveryMethodUtils.getUserCopy whenever they are read.
 */
package com.dalrania.android.dao.room.entities

import com.dalrania.android.utils.DeliveryMethodUtils

import java.io.Serializable

class DynamicDeliveryContent : Serializable {

    var id: Long = 0

    /**
     * The getter transforms the stored value on every read, so reading it may not return what was
     * assigned; the same applies to tip.
     */
    var description: String? = null
        get() = DeliveryMethodUtils.getUserCopy(field)

    var tip: String? = null
        get() = DeliveryMethodUtils.getUserCopy(field)

    var tfsDescription: String? = null

    var tfsTip: String? = null

    var escapedTip: String? = null

    var escapedDescription: String? = null

    var escapedTfsTip: String? = null

    var escapedTfsDescription: String? = null

    var nativeIcon: String? = null
}
