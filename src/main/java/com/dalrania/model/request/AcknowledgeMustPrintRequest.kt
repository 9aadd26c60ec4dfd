package com.dalrania.model.request

import java.io.Serializable

/**
 * Request object to
 * acknowledge purchases that must print
 * @param[orderId] id of the order
 */
data class AcknowledgeMustPrintRequest(
    val orderId: Long
) : Serializable
