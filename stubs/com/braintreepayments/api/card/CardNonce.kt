// Stand-in for Braintree v5's com.braintreepayments.api.card.CardNonce (see core/BraintreeStandIn).
package com.braintreepayments.api.card

import com.braintreepayments.api.core.PaymentMethodNonce

class CardNonce(string: String) : PaymentMethodNonce(string)
