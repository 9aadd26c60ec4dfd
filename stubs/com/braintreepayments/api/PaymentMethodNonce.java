// Stand-in for Braintree v4's com.braintreepayments.api.PaymentMethodNonce, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

/** A one-time token for a payment method; {@link #getString()} is what the server charges. */
public abstract class PaymentMethodNonce {

    private final String string;

    PaymentMethodNonce(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
