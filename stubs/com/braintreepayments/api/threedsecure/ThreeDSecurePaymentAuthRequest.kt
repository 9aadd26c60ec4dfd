// Stand-in for Braintree v5's com.braintreepayments.api.threedsecure.ThreeDSecurePaymentAuthRequest (see core/BraintreeStandIn).
package com.braintreepayments.api.threedsecure

sealed class ThreeDSecurePaymentAuthRequest {
    /** The issuer asks for a challenge: hand this to ThreeDSecureLauncher.launch. */
    class ReadyToLaunch : ThreeDSecurePaymentAuthRequest()
    class LaunchNotRequired(val nonce: ThreeDSecureNonce) : ThreeDSecurePaymentAuthRequest()
    class Failure(val error: Exception) : ThreeDSecurePaymentAuthRequest()
}

fun interface ThreeDSecurePaymentAuthRequestCallback {
    fun onThreeDSecurePaymentAuthRequest(paymentAuthRequest: ThreeDSecurePaymentAuthRequest)
}
