// Stand-in for Braintree v5's com.braintreepayments.api.paypal.PayPalPaymentIntent (see core/BraintreeStandIn).
package com.braintreepayments.api.paypal

enum class PayPalPaymentIntent {
    AUTHORIZE
}
