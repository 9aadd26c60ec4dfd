// Stand-in for Braintree v5's com.braintreepayments.api.card.CardResult (see core/BraintreeStandIn).
package com.braintreepayments.api.card

sealed class CardResult {
    class Success(val nonce: CardNonce) : CardResult()
    class Failure(val error: Exception) : CardResult()
}
