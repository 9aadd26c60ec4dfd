// Stand-in for Braintree v5's com.braintreepayments.api.threedsecure.ThreeDSecureLauncher (see
// core/BraintreeStandIn). There is no issuer challenge screen here: launch() hands the request
// straight back as the challenge's result.
package com.braintreepayments.api.threedsecure

import androidx.activity.result.ActivityResultCaller

class ThreeDSecureLauncher(caller: ActivityResultCaller, private val callback: ThreeDSecureLauncherCallback) {

    fun launch(paymentAuthRequest: ThreeDSecurePaymentAuthRequest.ReadyToLaunch) {
        callback.onThreeDSecurePaymentAuthResult(ThreeDSecurePaymentAuthResult())
    }
}

fun interface ThreeDSecureLauncherCallback {
    fun onThreeDSecurePaymentAuthResult(paymentAuthResult: ThreeDSecurePaymentAuthResult)
}
