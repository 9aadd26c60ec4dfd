// Stand-in for Braintree v5's com.braintreepayments.api.paypal.PayPalPendingRequest (see core/BraintreeStandIn).
package com.braintreepayments.api.paypal

sealed class PayPalPendingRequest {
    /** The browser step started; keep [pendingRequestString] for PayPalLauncher.handleReturnToApp. */
    class Started(val pendingRequestString: String) : PayPalPendingRequest()
    class Failure(val error: Exception) : PayPalPendingRequest()
}
