// Stand-in for Braintree v5's com.braintreepayments.api.googlepay.GooglePayPaymentAuthResult (see core/BraintreeStandIn).
package com.braintreepayments.api.googlepay

/** What the payment sheet hands back; GooglePayClient.tokenize turns it into a result. */
class GooglePayPaymentAuthResult
