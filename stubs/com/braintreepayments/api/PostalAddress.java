// Stand-in for Braintree v4's com.braintreepayments.api.PostalAddress, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

/** An address; every field is null when the payer gave none. */
public class PostalAddress {

    private String recipientName;
    private String streetAddress;
    private String locality;
    private String region;
    private String postalCode;
    private String countryCodeAlpha2;

    public String getRecipientName() {
        return recipientName;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getLocality() {
        return locality;
    }

    public String getRegion() {
        return region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountryCodeAlpha2() {
        return countryCodeAlpha2;
    }
}
