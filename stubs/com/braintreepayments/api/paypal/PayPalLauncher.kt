// Stand-in for Braintree v5's com.braintreepayments.api.paypal.PayPalLauncher (see
// core/BraintreeStandIn). No browser opens here: launch() only records where the browser would
// return to, and handleReturnToApp() accepts an intent that comes back there.
package com.braintreepayments.api.paypal

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import com.braintreepayments.api.core.BraintreeException

class PayPalLauncher {

    fun launch(
        activity: ComponentActivity,
        paymentAuthRequest: PayPalPaymentAuthRequest.ReadyToLaunch
    ): PayPalPendingRequest {
        val params = paymentAuthRequest.requestParams
        // Unlike Braintree's launcher, whose pending string comes from its browser switch, this
        // one is a paypal-pending URI holding only the return scheme and app link.
        // handleReturnToApp fails any string without that scheme and authority.
        val pending = Uri.Builder().scheme(PENDING_SCHEME).authority(PENDING_AUTHORITY)
        params.deepLinkFallbackUrlScheme?.let { pending.appendQueryParameter(RETURN_SCHEME, it) }
        params.appLinkReturnUrl?.let { pending.appendQueryParameter(APP_LINK, it.toString()) }
        return PayPalPendingRequest.Started(pending.build().toString())
    }

    fun handleReturnToApp(pendingRequest: PayPalPendingRequest.Started, intent: Intent): PayPalPaymentAuthResult {
        val pending = Uri.parse(pendingRequest.pendingRequestString)
        if (pending.scheme != PENDING_SCHEME || pending.authority != PENDING_AUTHORITY) {
            return PayPalPaymentAuthResult.Failure(BraintreeException("Pending request is invalid"))
        }
        val returnUri = intent.data ?: return PayPalPaymentAuthResult.NoResult
        val returnScheme = pending.getQueryParameter(RETURN_SCHEME)
        val appLink = pending.getQueryParameter(APP_LINK)
        val returned = (returnScheme != null && returnUri.scheme == returnScheme) ||
            (appLink != null && returnUri.toString().startsWith(appLink))
        return if (returned) {
            PayPalPaymentAuthResult.Success(PayPalPaymentAuthResultInfo(returnUri))
        } else {
            PayPalPaymentAuthResult.NoResult
        }
    }

    private companion object {
        const val PENDING_SCHEME = "paypal-pending"
        const val PENDING_AUTHORITY = "request"
        const val RETURN_SCHEME = "returnScheme"
        const val APP_LINK = "appLink"
    }
}
