// Stand-in for Braintree v5's ThreeDSecureInfo (see core/BraintreeStandIn).
package com.braintreepayments.api.threedsecure

/** The outcome of a 3-D Secure authentication. */
class ThreeDSecureInfo(
    val threeDSecureAuthenticationId: String?,
    val threeDSecureVersion: String?,
    val status: String,
    val liabilityShiftPossible: Boolean,
    val liabilityShifted: Boolean,
    val wasVerified: Boolean
)
