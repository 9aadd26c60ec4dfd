/*
 * Serializable mutable pair: account id, zero by default, and a nullable token.
 */
package com.dalrania.model.entities

import java.io.Serializable

class AuthToken : Serializable {
    var accountId: Long = 0L
    var token: String? = null
}
