/*
 * Pairs a reset token with the new password for a password reset.
 */
package com.dalrania.model.request

import java.io.Serializable

class ResetPasswordRequest(private val token: String, private val password: String) : Serializable
