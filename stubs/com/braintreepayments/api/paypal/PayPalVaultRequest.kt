// Stand-in for Braintree v5's com.braintreepayments.api.paypal.PayPalVaultRequest (see core/BraintreeStandIn).
package com.braintreepayments.api.paypal

/** Saves the buyer's PayPal account for later payments. */
class PayPalVaultRequest(
    hasUserLocationConsent: Boolean,
    billingAgreementDescription: String? = null
) : PayPalRequest(hasUserLocationConsent, billingAgreementDescription)
