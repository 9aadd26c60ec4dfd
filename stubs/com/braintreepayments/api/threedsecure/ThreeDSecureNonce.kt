// Stand-in for Braintree v5's com.braintreepayments.api.threedsecure.ThreeDSecureNonce (see core/BraintreeStandIn).
package com.braintreepayments.api.threedsecure

import com.braintreepayments.api.core.PaymentMethodNonce

class ThreeDSecureNonce(string: String, val threeDSecureInfo: ThreeDSecureInfo) : PaymentMethodNonce(string)
