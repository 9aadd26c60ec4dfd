/*
 * Bundles a reset token, a new password, a subscription choice, a region and a client IP address
 * into one call.
 */
package com.dalrania.model.request

import java.io.Serializable

/**
 * All five values are non-null and fixed at construction.
 */
data class LoyaltyOnBoardingPasswordResetRequest(val token: String,
                                                 val password: String,
                                                 val subscribe: Boolean,
                                                 val regionId: Long,
                                                 val ipAddress: String) : Serializable
