// Stand-in for Braintree v5's com.braintreepayments.api.card.CardTokenizeCallback (see core/BraintreeStandIn).
package com.braintreepayments.api.card

fun interface CardTokenizeCallback {
    fun onCardResult(cardResult: CardResult)
}
