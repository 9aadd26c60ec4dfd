// Stand-in for Braintree v4's com.braintreepayments.api.ThreeDSecureInfo, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

/** The outcome of a 3-D Secure authentication. */
public class ThreeDSecureInfo {

    private final String threeDSecureAuthenticationId;
    private final String threeDSecureVersion;
    private final String status;
    private final String paresStatus;
    private final boolean liabilityShifted;
    private final boolean liabilityShiftPossible;
    private final boolean wasVerified;

    /**
     * Unlike Braintree's class, which reads these values from the gateway's JSON, this stub takes
     * each one straight from its caller.
     */
    ThreeDSecureInfo(String threeDSecureAuthenticationId, String threeDSecureVersion, String status,
                     String paresStatus, boolean liabilityShifted, boolean liabilityShiftPossible,
                     boolean wasVerified) {
        this.threeDSecureAuthenticationId = threeDSecureAuthenticationId;
        this.threeDSecureVersion = threeDSecureVersion;
        this.status = status;
        this.paresStatus = paresStatus;
        this.liabilityShifted = liabilityShifted;
        this.liabilityShiftPossible = liabilityShiftPossible;
        this.wasVerified = wasVerified;
    }

    public String getThreeDSecureAuthenticationId() {
        return threeDSecureAuthenticationId;
    }

    public String getThreeDSecureVersion() {
        return threeDSecureVersion;
    }

    public String getStatus() {
        return status;
    }

    public String getParesStatus() {
        return paresStatus;
    }

    public boolean isLiabilityShifted() {
        return liabilityShifted;
    }

    public boolean isLiabilityShiftPossible() {
        return liabilityShiftPossible;
    }

    public boolean wasVerified() {
        return wasVerified;
    }
}
