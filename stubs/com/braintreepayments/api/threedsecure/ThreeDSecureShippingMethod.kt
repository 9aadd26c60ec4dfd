// Stand-in for Braintree v5's com.braintreepayments.api.threedsecure.ThreeDSecureShippingMethod (see core/BraintreeStandIn).
package com.braintreepayments.api.threedsecure

enum class ThreeDSecureShippingMethod {
    ELECTRONIC_DELIVERY
}
