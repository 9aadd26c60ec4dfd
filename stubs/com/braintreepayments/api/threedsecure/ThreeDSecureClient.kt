// Stand-in for Braintree v5's com.braintreepayments.api.threedsecure.ThreeDSecureClient: the issuer
// always asks for a challenge, and the billing stand-in declines the authentication unless
// BraintreeStandIn.paid (see core/BraintreeStandIn).
package com.braintreepayments.api.threedsecure

import android.content.Context
import com.braintreepayments.api.core.BraintreeException
import com.braintreepayments.api.core.BraintreeStandIn

class ThreeDSecureClient(context: Context, private val authorization: String) {

    /** Looks the card up: a challenge to launch, or the failure that stopped the lookup. */
    fun createPaymentAuthRequest(
        context: Context,
        request: ThreeDSecureRequest,
        callback: ThreeDSecurePaymentAuthRequestCallback
    ) {
        val error = BraintreeStandIn.authorizationError(authorization)
            ?: if (request.nonce.isNullOrBlank() || request.amount.isNullOrBlank()) {
                BraintreeException("The ThreeDSecureRequest nonce and amount cannot be null")
            } else {
                null
            }
        callback.onThreeDSecurePaymentAuthRequest(
            if (error != null) {
                ThreeDSecurePaymentAuthRequest.Failure(error)
            } else {
                ThreeDSecurePaymentAuthRequest.ReadyToLaunch()
            }
        )
    }

    /** Authenticates the challenged card: a new nonce with the liability shifted, or the decline. */
    fun tokenize(paymentAuthResult: ThreeDSecurePaymentAuthResult, callback: ThreeDSecureTokenizeCallback) {
        if (!BraintreeStandIn.paid) {
            callback.onThreeDSecureResult(
                ThreeDSecureResult.Failure(BraintreeException("3-D Secure authentication declined"))
            )
            return
        }
        val info = ThreeDSecureInfo(
            threeDSecureAuthenticationId = BraintreeStandIn.newNonce(),
            threeDSecureVersion = "2",
            status = "authenticate_successful",
            liabilityShiftPossible = true,
            liabilityShifted = true,
            wasVerified = true
        )
        callback.onThreeDSecureResult(ThreeDSecureResult.Success(ThreeDSecureNonce(BraintreeStandIn.newNonce(), info)))
    }
}
