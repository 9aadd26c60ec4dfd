// Stand-in for Braintree v5's com.braintreepayments.api.threedsecure.ThreeDSecurePaymentAuthResult (see core/BraintreeStandIn).
package com.braintreepayments.api.threedsecure

/** What the challenge screen hands back; ThreeDSecureClient.tokenize turns it into a result. */
class ThreeDSecurePaymentAuthResult
