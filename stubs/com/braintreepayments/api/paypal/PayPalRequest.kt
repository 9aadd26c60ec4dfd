// Stand-in for Braintree v5's com.braintreepayments.api.paypal.PayPalRequest (see core/BraintreeStandIn).
package com.braintreepayments.api.paypal

abstract class PayPalRequest(val hasUserLocationConsent: Boolean, var billingAgreementDescription: String?)
