// Stand-in for Braintree v5's com.braintreepayments.api.googlepay.GooglePayBillingAddressFormat (see core/BraintreeStandIn).
package com.braintreepayments.api.googlepay

enum class GooglePayBillingAddressFormat {
    MIN,
    FULL
}
