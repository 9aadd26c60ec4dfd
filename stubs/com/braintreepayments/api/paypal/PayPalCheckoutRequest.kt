// Stand-in for Braintree v5's com.braintreepayments.api.paypal.PayPalCheckoutRequest (see core/BraintreeStandIn).
package com.braintreepayments.api.paypal

/** A one-time payment of [amount], optionally also asking for a billing agreement. */
class PayPalCheckoutRequest(
    val amount: String,
    hasUserLocationConsent: Boolean,
    var intent: PayPalPaymentIntent = PayPalPaymentIntent.AUTHORIZE,
    var shouldRequestBillingAgreement: Boolean = false,
    var shouldOfferPayLater: Boolean = false,
    billingAgreementDescription: String? = null
) : PayPalRequest(hasUserLocationConsent, billingAgreementDescription)
