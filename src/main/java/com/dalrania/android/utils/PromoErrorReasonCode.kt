/*
 * Pairs each entry with an integer code and detail text; from(code) returns null when no code
 * matches.
 */
package com.dalrania.android.utils

enum class PromoErrorReasonCode(val errorCode: Int, val details: String) {
    BAD_EMAIL(1, "email"),
    BAD_PHONE(2, "phone");

    companion object {
        fun from(code: Int) = PromoErrorReasonCode.values().firstOrNull {
            code == it.errorCode
        }
    }
}
