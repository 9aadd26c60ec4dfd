// Stand-in for Braintree v4's com.braintreepayments.api.ThreeDSecureAdditionalInformation, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

public class ThreeDSecureAdditionalInformation {

    private ThreeDSecurePostalAddress shippingAddress;

    public ThreeDSecurePostalAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ThreeDSecurePostalAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }
}
