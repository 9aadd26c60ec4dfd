// Stand-in for Braintree v5's com.braintreepayments.api.googlepay.GooglePayPaymentAuthRequest (see core/BraintreeStandIn).
package com.braintreepayments.api.googlepay

sealed class GooglePayPaymentAuthRequest {
    /** The payment sheet is ready: hand this to GooglePayLauncher.launch. */
    class ReadyToLaunch : GooglePayPaymentAuthRequest()
    class Failure(val error: Exception) : GooglePayPaymentAuthRequest()
}

fun interface GooglePayPaymentAuthRequestCallback {
    fun onGooglePayPaymentAuthRequest(paymentAuthRequest: GooglePayPaymentAuthRequest)
}
