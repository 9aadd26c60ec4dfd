/*
 * Wraps an email token to be validated, kept private and immutable.
 */
package com.dalrania.model.request

import java.io.Serializable

class ValidateEmailTokenRequest(private val token: String) : Serializable
