/*
 * Pairs an opt-in type with whether it was chosen, and can be serialized.
 */
package com.dalrania.model.entities

import com.dalrania.model.enums.OrderOptInType
import java.io.Serializable

data class OrderOptIn(val orderOptInType: OrderOptInType, val opted: Boolean) : Serializable
