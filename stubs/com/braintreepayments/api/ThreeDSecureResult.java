// Stand-in for Braintree v4's com.braintreepayments.api.ThreeDSecureResult, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

/** A lookup that still needs the challenge (no card yet), or the authenticated card. */
public class ThreeDSecureResult {

    private final CardNonce tokenizedCard;

    ThreeDSecureResult(CardNonce tokenizedCard) {
        this.tokenizedCard = tokenizedCard;
    }

    public CardNonce getTokenizedCard() {
        return tokenizedCard;
    }
}
