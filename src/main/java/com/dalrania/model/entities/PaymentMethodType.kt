/*
 * Lists payment methods with the string each one reports to analytics, and looks a method up by
 * name.
 */
package com.dalrania.model.entities

import java.io.Serializable
import unnamed.hasValue

enum class PaymentMethodType(val analyticString: String, private val alias: String? = null) : Serializable {
    CREDIT_CARD("credit card"),
    PAYPAL("paypal"),
    GOOGLE_PAY("google pay", "ANDROID_PAY"),
    GIFT_CARD("gift card"),
    STORE_CREDIT("credit");

    companion object {
        fun fromString(name: String?): PaymentMethodType? = name?.let {
            // The match ignores case and uses the enum name or, when set, the alias, so
            // "android_pay" and "Google_Pay" both give GOOGLE_PAY; null or no match gives null.
            values().find { type ->
                it.equals(type.name, true) || (type.alias.hasValue() && it.equals(type.alias!!, true))
            }
        }
    }
}
