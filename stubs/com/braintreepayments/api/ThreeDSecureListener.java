// Stand-in for Braintree v4's com.braintreepayments.api.ThreeDSecureListener, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

public interface ThreeDSecureListener {

    void onThreeDSecureSuccess(ThreeDSecureResult threeDSecureResult);

    void onThreeDSecureFailure(Exception error);
}
