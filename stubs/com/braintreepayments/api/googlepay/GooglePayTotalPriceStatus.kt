// Stand-in for Braintree v5's com.braintreepayments.api.googlepay.GooglePayTotalPriceStatus (see core/BraintreeStandIn).
package com.braintreepayments.api.googlepay

enum class GooglePayTotalPriceStatus {
    TOTAL_PRICE_STATUS_FINAL
}
