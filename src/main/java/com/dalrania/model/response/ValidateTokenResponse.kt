/*
 * Carries a token validation result: a nullable auth token and email.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.AuthToken

class ValidateTokenResponse {
    var authToken: AuthToken? = null
    var email: String? = null
}
