// Stand-in for Braintree v4's com.braintreepayments.api.ThreeDSecureRequest, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

/** The card nonce to authenticate and the purchase it is for. */
public class ThreeDSecureRequest {

    private String nonce;
    private String amount;
    private String email;
    private ThreeDSecurePostalAddress billingAddress;
    /**
     * Null until set in this stub, where Braintree v4 starts at version 2; ThreeDSecureClient
     * copies it into ThreeDSecureInfo as it stands.
     */
    private String versionRequested;
    private ThreeDSecureAdditionalInformation additionalInformation;
    private int shippingMethod;

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ThreeDSecurePostalAddress getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(ThreeDSecurePostalAddress billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getVersionRequested() {
        return versionRequested;
    }

    public void setVersionRequested(String versionRequested) {
        this.versionRequested = versionRequested;
    }

    public ThreeDSecureAdditionalInformation getAdditionalInformation() {
        return additionalInformation;
    }

    public void setAdditionalInformation(ThreeDSecureAdditionalInformation additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public int getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(int shippingMethod) {
        this.shippingMethod = shippingMethod;
    }
}
