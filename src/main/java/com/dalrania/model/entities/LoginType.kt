/*
 * Lists the login methods, each with a short type code.
 */
package com.dalrania.model.entities

enum class LoginType(val type: String) {

    FACEBOOK("fb"),
    EMAIL("email");

    companion object {
        fun fromType(type: String): LoginType? {
            // Ignores case, so "FB" resolves to FACEBOOK; an unknown code gives null.
            return LoginType.values().firstOrNull { it.type.equals(type, ignoreCase = true) }
        }
    }
}
