package com.dalrania.model.request

import java.io.Serializable

/**
 * Request object to
 * create a Token
 *
 * @param[email] email
 * @param[password] password
 * @param[subscribe] email signup flag
 * @param[regionId] geolocation default for user
 * @param[ipAddress] user's ip address
 */
class CreateTokenRequest(
    val email: String,
    val password: String,
    private val subscribe: Boolean,
    val regionId: Long,
    val ipAddress: String
) : Serializable {
    /**
     * subscribe is private, so Kotlin callers read the email signup flag only through this.
     */
    fun shouldSubscribe(): Boolean = subscribe
}
