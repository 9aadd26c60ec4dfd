// Stand-in switch for the Braintree billing service, which can't be reached here. It is not part of
// Braintree's API: every Braintree stand-in in stubs/ (v5: card, threedsecure, paypal, googlepay;
// v4: com.braintreepayments.api.*Client) asks it whether the gateway accepts a payment.
//
// Unpaid (the default): every tokenization answers declined with a BraintreeException: a card
// tokenization gives CardResult.Failure, a 3-D Secure check ThreeDSecureResult.Failure, a PayPal
// return PayPalResult.Failure, a Google Pay sheet GooglePayResult.Failure (v4: the listeners'
// failure callbacks). Set `BraintreeStandIn.paid = true` in test code to have them succeed with a new
// nonce. A blank client token fails before the gateway is asked, paid or not.
// Google Pay readiness is the device's, not a payment: it is ready for any non-blank client token.
// PayPal has no browser here: after launch(), the flow waits for the return intent the browser would
// send, an intent whose data is the deep link `<deepLinkFallbackUrlScheme>://...` or starts with the
// app link return URL; a return whose path holds "cancel" ends in PayPalResult.Cancel.
package com.braintreepayments.api.core

import java.util.UUID

object BraintreeStandIn {

    /** Whether the billing service accepts payments; false declines them. */
    @JvmField
    @Volatile
    var paid: Boolean = false

    /** The error a client answers with before asking the gateway, or null when it may ask it. */
    @JvmStatic
    fun authorizationError(authorization: String?): BraintreeException? =
        if (authorization.isNullOrBlank()) BraintreeException("Tokenization Key or Client Token was invalid.") else null

    /** A one-time nonce, as the gateway hands out for each tokenized payment method. */
    @JvmStatic
    fun newNonce(): String = UUID.randomUUID().toString()
}
