// Stand-in for Braintree v5's com.braintreepayments.api.paypal.PayPalResult (see core/BraintreeStandIn).
package com.braintreepayments.api.paypal

sealed class PayPalResult {
    class Success(val nonce: PayPalAccountNonce) : PayPalResult()
    class Failure(val error: Exception) : PayPalResult()
    object Cancel : PayPalResult()
}

fun interface PayPalTokenizeCallback {
    fun onPayPalResult(payPalResult: PayPalResult)
}
