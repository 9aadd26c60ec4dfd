/*
 * Three constants with no fields or methods attached to them.
 */
package com.dalrania.model.entities

enum class DiscountType {
    DOLLAR, PERCENT, ALL
}
