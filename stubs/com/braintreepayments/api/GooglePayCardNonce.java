// Stand-in for Braintree v4's com.braintreepayments.api.GooglePayCardNonce, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

/** The billing address is empty here: no Google account stands behind the stand-in's sheet. */
public class GooglePayCardNonce extends PaymentMethodNonce {

    private final PostalAddress billingAddress = new PostalAddress();

    GooglePayCardNonce(String string) {
        super(string);
    }

    public PostalAddress getBillingAddress() {
        return billingAddress;
    }
}
