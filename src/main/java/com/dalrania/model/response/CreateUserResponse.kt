/*
 * Mutable holder for an AuthToken and an email, both null until set.
 */
package com.dalrania.model.response

import com.dalrania.model.entities.AuthToken

class CreateUserResponse {
    var authToken: AuthToken? = null
    var email: String? = null
}
