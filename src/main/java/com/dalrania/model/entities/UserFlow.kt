/*
 * Defines a fixed set of two user flow values: CHECKOUT and LISTING.
 */
package com.dalrania.model.entities

enum class UserFlow {
    CHECKOUT, LISTING
}
