// Stand-in for Braintree v5's com.braintreepayments.api.threedsecure.ThreeDSecureRequest (see core/BraintreeStandIn).
package com.braintreepayments.api.threedsecure

/** The card nonce to authenticate and the purchase it is for. */
class ThreeDSecureRequest(
    var nonce: String? = null,
    var amount: String? = null,
    var additionalInformation: ThreeDSecureAdditionalInformation? = null,
    var email: String? = null,
    var billingAddress: ThreeDSecurePostalAddress? = null,
    var shippingMethod: ThreeDSecureShippingMethod? = null
)
