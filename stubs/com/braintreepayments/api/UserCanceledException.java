// Stand-in for Braintree v4's com.braintreepayments.api.UserCanceledException, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

public class UserCanceledException extends BraintreeException {

    public UserCanceledException(String message) {
        super(message);
    }
}
