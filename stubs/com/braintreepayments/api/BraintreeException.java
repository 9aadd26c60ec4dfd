// Stand-in for Braintree v4's com.braintreepayments.api.BraintreeException, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

import java.io.IOException;

public class BraintreeException extends IOException {

    public BraintreeException(String message) {
        super(message);
    }
}
