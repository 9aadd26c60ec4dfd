// Stand-in for Google Play services' com.google.android.gms.wallet.PaymentMethodTokenizationParameters
// (play-services-wallet isn't served): the gateway parameters Google Pay tokenizes a card with.
package com.google.android.gms.wallet;

import android.os.Bundle;

public final class PaymentMethodTokenizationParameters {

    private final int paymentMethodTokenizationType;
    private final Bundle parameters;

    private PaymentMethodTokenizationParameters(int paymentMethodTokenizationType, Bundle parameters) {
        this.paymentMethodTokenizationType = paymentMethodTokenizationType;
        this.parameters = parameters;
    }

    public int getPaymentMethodTokenizationType() {
        return paymentMethodTokenizationType;
    }

    public Bundle getParameters() {
        return new Bundle(parameters);
    }
}
