// Stand-in for Braintree v5's com.braintreepayments.api.googlepay.GooglePayLauncher (see
// core/BraintreeStandIn). There is no Google Pay sheet here: launch() hands the request straight
// back as the sheet's result.
package com.braintreepayments.api.googlepay

import androidx.activity.result.ActivityResultCaller

class GooglePayLauncher(caller: ActivityResultCaller, private val callback: GooglePayLauncherCallback) {

    fun launch(paymentAuthRequest: GooglePayPaymentAuthRequest.ReadyToLaunch) {
        callback.onGooglePayLauncherResult(GooglePayPaymentAuthResult())
    }
}

fun interface GooglePayLauncherCallback {
    fun onGooglePayLauncherResult(paymentAuthResult: GooglePayPaymentAuthResult)
}
