// Stand-in for Braintree v4's com.braintreepayments.api.ThreeDSecureClient, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braintreepayments.api.core.BraintreeStandIn;

/**
 * The issuer always asks for a challenge; there is no challenge screen, and the billing stand-in
 * declines the authentication unless BraintreeStandIn.paid.
 */
public class ThreeDSecureClient {

    private final BraintreeClient braintreeClient;
    private ThreeDSecureListener listener;

    public ThreeDSecureClient(Fragment fragment, BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    public void setListener(ThreeDSecureListener listener) {
        this.listener = listener;
    }

    /** Looks the card up: a result that needs the challenge, or the error that stopped the lookup. */
    public void performVerification(FragmentActivity activity, ThreeDSecureRequest request, ThreeDSecureResultCallback callback) {
        Exception error = BraintreeStandIn.authorizationError(braintreeClient.authorization);
        if (error == null && (isBlank(request.getNonce()) || isBlank(request.getAmount()))) {
            error = new BraintreeException("The ThreeDSecureRequest nonce and amount cannot be null");
        }
        if (error != null) {
            callback.onResult(null, error);
        } else {
            callback.onResult(new ThreeDSecureResult(null), null);
        }
    }

    /** Runs the challenge and answers the listener with the authenticated card, or the decline. */
    public void continuePerformVerification(FragmentActivity activity, ThreeDSecureRequest request, ThreeDSecureResult result) {
        if (listener == null) {
            return;
        }
        if (!BraintreeStandIn.paid) {
            listener.onThreeDSecureFailure(new BraintreeException("3-D Secure authentication declined"));
            return;
        }
        ThreeDSecureInfo info = new ThreeDSecureInfo(BraintreeStandIn.newNonce(), request.getVersionRequested(),
                "authenticate_successful", "Y", true, true, true);
        listener.onThreeDSecureSuccess(new ThreeDSecureResult(new CardNonce(BraintreeStandIn.newNonce(), info)));
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
