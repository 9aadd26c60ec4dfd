// Stand-in for Braintree v5's com.braintreepayments.api.paypal.PayPalPaymentAuthRequest (see core/BraintreeStandIn).
package com.braintreepayments.api.paypal

import android.net.Uri

sealed class PayPalPaymentAuthRequest {
    /** The approval step is ready: hand this to PayPalLauncher.launch. */
    class ReadyToLaunch(val requestParams: PayPalPaymentAuthRequestParams) : PayPalPaymentAuthRequest()
    class Failure(val error: Exception) : PayPalPaymentAuthRequest()
}

/** Where the browser returns to the app once the buyer has answered. */
class PayPalPaymentAuthRequestParams(val appLinkReturnUrl: Uri?, val deepLinkFallbackUrlScheme: String?)

fun interface PayPalPaymentAuthCallback {
    fun onPayPalPaymentAuthRequest(paymentAuthRequest: PayPalPaymentAuthRequest)
}
