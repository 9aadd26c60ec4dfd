/*
 * Checks sign-in input: email format, new-password length, and a non-empty current password.
 */
package com.dalrania.android.utils

import android.util.Patterns

object AuthUtils {

    fun isValidEmail(email: String?): Boolean {
        return !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun isValidNewPassword(password: String?): Boolean {
        // A length above five means at least six characters.
        return !password.isNullOrEmpty() && password.length > 5
    }

    fun isValidCurrentPassword(password: String?): Boolean {
        return !password.isNullOrEmpty()
    }
}
