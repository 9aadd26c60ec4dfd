// Stand-in for Braintree v4's com.braintreepayments.api.ReadyForGooglePayRequest, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

/** Extra readiness conditions; callers pass null for none. */
public class ReadyForGooglePayRequest {
}
