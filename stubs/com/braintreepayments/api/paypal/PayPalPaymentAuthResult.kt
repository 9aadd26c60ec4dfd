// Stand-in for Braintree v5's com.braintreepayments.api.paypal.PayPalPaymentAuthResult (see core/BraintreeStandIn).
package com.braintreepayments.api.paypal

import android.net.Uri

sealed class PayPalPaymentAuthResult {
    /** The browser returned to the app with [PayPalPaymentAuthResultInfo.returnUri]. */
    class Success(val paymentAuthInfo: PayPalPaymentAuthResultInfo) : PayPalPaymentAuthResult()
    class Failure(val error: Exception) : PayPalPaymentAuthResult()
    /** The intent is not a return from this flow, e.g. the buyer closed the browser. */
    object NoResult : PayPalPaymentAuthResult()
}

class PayPalPaymentAuthResultInfo(val returnUri: Uri)
