// Stand-in for Braintree v4's com.braintreepayments.api.GooglePayClient, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.wallet.TransactionInfo;

import com.braintreepayments.api.core.BraintreeStandIn;

import java.math.BigDecimal;

/**
 * Google Pay is ready for any non-blank authorization; there is no payment sheet, and the billing
 * stand-in declines the payment unless BraintreeStandIn.paid.
 */
public class GooglePayClient {

    private final BraintreeClient braintreeClient;
    private GooglePayListener listener;

    public GooglePayClient(Fragment fragment, BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    public void setListener(GooglePayListener listener) {
        this.listener = listener;
    }

    public void isReadyToPay(FragmentActivity activity, ReadyForGooglePayRequest request, GooglePayIsReadyToPayCallback callback) {
        Exception error = BraintreeStandIn.authorizationError(braintreeClient.authorization);
        callback.onResult(error == null, error);
    }

    /** Answers the listener with a Google Pay card nonce, or the failure that stopped the payment. */
    public void requestPayment(FragmentActivity activity, GooglePayRequest request) {
        if (listener == null) {
            return;
        }
        Exception error = BraintreeStandIn.authorizationError(braintreeClient.authorization);
        if (error == null && !isPrice(request.getTransactionInfo())) {
            error = new BraintreeException("Invalid totalPrice");
        }
        if (error == null && !BraintreeStandIn.paid) {
            error = new BraintreeException("Google Pay payment declined");
        }
        if (error != null) {
            listener.onGooglePayFailure(error);
        } else {
            listener.onGooglePaySuccess(new GooglePayCardNonce(BraintreeStandIn.newNonce()));
        }
    }

    private static boolean isPrice(TransactionInfo info) {
        try {
            new BigDecimal(info.getTotalPrice());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
