/*
 * Carries the email address for a password-reset request; it is Java-serializable.
 */
package com.dalrania.model.request

import java.io.Serializable

class ForgotPasswordRequest(
        val email: String) : Serializable
