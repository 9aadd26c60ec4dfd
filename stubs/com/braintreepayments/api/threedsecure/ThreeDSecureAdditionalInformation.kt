// Stand-in for Braintree v5's com.braintreepayments.api.threedsecure.ThreeDSecureAdditionalInformation (see core/BraintreeStandIn).
package com.braintreepayments.api.threedsecure

class ThreeDSecureAdditionalInformation(var shippingAddress: ThreeDSecurePostalAddress? = null)
