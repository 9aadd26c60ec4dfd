// Stand-in for Braintree v4's com.braintreepayments.api.BraintreeClient, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

import android.content.Context;

/** Holds the authorization the payment clients send with each request. */
public class BraintreeClient {

    final String authorization;

    public BraintreeClient(Context context, String authorization) {
        this.authorization = authorization;
    }
}
