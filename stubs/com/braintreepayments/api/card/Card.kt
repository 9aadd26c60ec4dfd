// Stand-in for Braintree v5's com.braintreepayments.api.card.Card (see core/BraintreeStandIn).
package com.braintreepayments.api.card

/** The card details to tokenize. */
class Card(
    var number: String? = null,
    var expirationMonth: String? = null,
    var expirationYear: String? = null,
    var cvv: String? = null,
    var cardholderName: String? = null
)
