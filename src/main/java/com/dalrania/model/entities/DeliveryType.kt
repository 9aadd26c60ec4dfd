/*
 * Plain enum of eight constants, read by Gson into Delivery.deliveryType.
 */
package com.dalrania.model.entities

enum class DeliveryType {
    EMAIL,
    MOBILE,
    ELECTRONIC_TRANSFER,
    FLASH_SEATS,
    SHIPPING,
    SPECIAL_DELIVERY,
    VIVID_SEATS_MOBILE_APP,
    UNKNOWN
}
