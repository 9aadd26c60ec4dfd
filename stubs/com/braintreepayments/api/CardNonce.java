// Stand-in for Braintree v4's com.braintreepayments.api.CardNonce, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

public class CardNonce extends PaymentMethodNonce {

    private final ThreeDSecureInfo threeDSecureInfo;

    CardNonce(String string, ThreeDSecureInfo threeDSecureInfo) {
        super(string);
        this.threeDSecureInfo = threeDSecureInfo;
    }

    public ThreeDSecureInfo getThreeDSecureInfo() {
        return threeDSecureInfo;
    }
}
