// Stand-in for Braintree v4's com.braintreepayments.api.GooglePayIsReadyToPayCallback, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

public interface GooglePayIsReadyToPayCallback {

    void onResult(boolean isReadyToPay, Exception error);
}
