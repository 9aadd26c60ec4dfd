// Stand-in for Braintree v5's com.braintreepayments.api.googlepay.GooglePayClient: Google Pay is
// ready for any non-blank client token, and the billing stand-in declines the payment unless
// BraintreeStandIn.paid (see core/BraintreeStandIn).
package com.braintreepayments.api.googlepay

import android.content.Context
import com.braintreepayments.api.core.BraintreeException
import com.braintreepayments.api.core.BraintreeStandIn

class GooglePayClient(context: Context, private val authorization: String) {

    fun isReadyToPay(context: Context, callback: GooglePayIsReadyToPayCallback) {
        val error = BraintreeStandIn.authorizationError(authorization)
        callback.onGooglePayReadinessResult(
            if (error != null) GooglePayReadinessResult.NotReadyToPay(error) else GooglePayReadinessResult.ReadyToPay
        )
    }

    /** Prepares the payment sheet for [request], or says why it can't. */
    fun createPaymentAuthRequest(request: GooglePayRequest, callback: GooglePayPaymentAuthRequestCallback) {
        val error = BraintreeStandIn.authorizationError(authorization)
            ?: if (request.totalPrice.toBigDecimalOrNull() == null) {
                BraintreeException("Invalid totalPrice: ${request.totalPrice}")
            } else {
                null
            }
        callback.onGooglePayPaymentAuthRequest(
            if (error != null) GooglePayPaymentAuthRequest.Failure(error) else GooglePayPaymentAuthRequest.ReadyToLaunch()
        )
    }

    /** Turns the sheet's answer into a Google Pay card nonce, or the decline. */
    fun tokenize(paymentAuthResult: GooglePayPaymentAuthResult, callback: GooglePayTokenizeCallback) {
        callback.onGooglePayResult(
            if (BraintreeStandIn.paid) {
                GooglePayResult.Success(GooglePayCardNonce(BraintreeStandIn.newNonce()))
            } else {
                GooglePayResult.Failure(BraintreeException("Google Pay payment declined"))
            }
        )
    }
}
