/*
 * Lists order opt-in kinds, with one constant defined.
 */
package com.dalrania.model.enums

enum class OrderOptInType {
    TICKETMASTER
}
