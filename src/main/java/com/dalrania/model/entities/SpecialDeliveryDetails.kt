/*
 * Holds an optional private description, visible outside only through toString and equals.
 */
package com.dalrania.model.entities

data class SpecialDeliveryDetails(
    private val description: String? = null
)
