// Stand-in for Braintree v5's com.braintreepayments.api.googlepay.GooglePayReadinessResult (see core/BraintreeStandIn).
package com.braintreepayments.api.googlepay

sealed class GooglePayReadinessResult {
    object ReadyToPay : GooglePayReadinessResult()
    class NotReadyToPay(val error: Exception?) : GooglePayReadinessResult()
}

fun interface GooglePayIsReadyToPayCallback {
    fun onGooglePayReadinessResult(readinessResult: GooglePayReadinessResult?)
}
