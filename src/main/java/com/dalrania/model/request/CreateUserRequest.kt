package com.dalrania.model.request

import java.io.Serializable

/**
 * Request object to make a Create User call
 *
 * @param[email] email
 * @param[password] password
 * @param[regionId] geolocation default for user
 * @param[subscribe] email signup flag
 * @param[ipAddress] user's ip address
 */
class CreateUserRequest(val email: String,
                        val password: String,
                        val regionId: Long,
                        private val subscribe: Boolean,
                        val ipAddress: String) : Serializable {
    /**
     * Exposes the private signup flag. The constructor takes regionId before subscribe, the
     * reverse of CreateTokenRequest.
     */
    fun shouldSubscribe(): Boolean = subscribe
}
