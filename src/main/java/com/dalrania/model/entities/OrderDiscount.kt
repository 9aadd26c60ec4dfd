/*
 * One discount line, holding its kind, description and cost as text.
 */
package com.dalrania.model.entities

class OrderDiscount(
    var discountType: Type,
    var description: String,
    var cost: String
) {
    enum class Type {
        GIFT_CARD, PROMO, STORE_CREDIT
    }

}
