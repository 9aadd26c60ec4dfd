// Stand-in for Braintree v5's com.braintreepayments.api.core.PaymentMethodNonce (see BraintreeStandIn).
package com.braintreepayments.api.core

/** A one-time token for a payment method; [string] is what the server charges. */
open class PaymentMethodNonce(val string: String)
