// Stand-in for Braintree v5's com.braintreepayments.api.card.CardClient: tokenizes against the
// billing stand-in, which declines unless BraintreeStandIn.paid (see core/BraintreeStandIn).
package com.braintreepayments.api.card

import android.content.Context
import com.braintreepayments.api.core.BraintreeException
import com.braintreepayments.api.core.BraintreeStandIn

class CardClient(context: Context, private val authorization: String) {

    /** Answers [callback] with a new card nonce, or the failure that stopped it. */
    fun tokenize(card: Card, callback: CardTokenizeCallback) {
        val error = BraintreeStandIn.authorizationError(authorization)
            ?: when {
                card.number.isNullOrBlank() -> BraintreeException("Credit card number is required")
                BraintreeStandIn.paid -> null
                else -> BraintreeException("Card declined")
            }
        callback.onCardResult(
            if (error != null) CardResult.Failure(error) else CardResult.Success(CardNonce(BraintreeStandIn.newNonce()))
        )
    }
}
