// Stand-in for Braintree v5's com.braintreepayments.api.paypal.PayPalClient: the billing stand-in
// declines the approved account unless BraintreeStandIn.paid (see core/BraintreeStandIn).
package com.braintreepayments.api.paypal

import android.content.Context
import android.net.Uri
import com.braintreepayments.api.core.BraintreeException
import com.braintreepayments.api.core.BraintreeStandIn

class PayPalClient(
    context: Context,
    private val authorization: String,
    private val appLinkReturnUrl: Uri?,
    private val deepLinkFallbackUrlScheme: String?
) {

    /** Prepares the browser approval step for [payPalRequest], or says why it can't. */
    fun createPaymentAuthRequest(
        context: Context,
        payPalRequest: PayPalRequest,
        callback: PayPalPaymentAuthCallback
    ) {
        val error = BraintreeStandIn.authorizationError(authorization)
            ?: if (payPalRequest is PayPalCheckoutRequest && payPalRequest.amount.isBlank()) {
                BraintreeException("An amount must be specified for the Single Payment flow.")
            } else {
                null
            }
        callback.onPayPalPaymentAuthRequest(
            if (error != null) {
                PayPalPaymentAuthRequest.Failure(error)
            } else {
                PayPalPaymentAuthRequest.ReadyToLaunch(
                    PayPalPaymentAuthRequestParams(appLinkReturnUrl, deepLinkFallbackUrlScheme)
                )
            }
        )
    }

    /** Turns the browser's return into the PayPal account nonce, a cancel, or the decline. */
    fun tokenize(paymentAuthResult: PayPalPaymentAuthResult.Success, callback: PayPalTokenizeCallback) {
        val returnUri = paymentAuthResult.paymentAuthInfo.returnUri
        callback.onPayPalResult(
            when {
                returnUri.path.orEmpty().contains("cancel") -> PayPalResult.Cancel
                !BraintreeStandIn.paid -> PayPalResult.Failure(BraintreeException("PayPal payment declined"))
                else -> PayPalResult.Success(PayPalAccountNonce(BraintreeStandIn.newNonce()))
            }
        )
    }
}
