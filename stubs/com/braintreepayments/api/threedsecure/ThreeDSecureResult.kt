// Stand-in for Braintree v5's com.braintreepayments.api.threedsecure.ThreeDSecureResult (see core/BraintreeStandIn).
package com.braintreepayments.api.threedsecure

sealed class ThreeDSecureResult {
    class Success(val nonce: ThreeDSecureNonce) : ThreeDSecureResult()
    class Failure(val error: Exception) : ThreeDSecureResult()
    object Cancel : ThreeDSecureResult()
}

fun interface ThreeDSecureTokenizeCallback {
    fun onThreeDSecureResult(result: ThreeDSecureResult)
}
