// Stand-in for Braintree v5's com.braintreepayments.api.googlepay.GooglePayRequest (see core/BraintreeStandIn).
package com.braintreepayments.api.googlepay

class GooglePayRequest(
    var currencyCode: String,
    var totalPrice: String,
    var totalPriceStatus: GooglePayTotalPriceStatus,
    var isPayPalEnabled: Boolean = true
) {
    var isBillingAddressRequired: Boolean = false
    var billingAddressFormat: GooglePayBillingAddressFormat = GooglePayBillingAddressFormat.MIN
}
