// Stand-in for Braintree v4's com.braintreepayments.api.GooglePayRequest, called only by the Expo module's unused
// GooglePayFragment and ThreeDSecureFragment; it answers through core/BraintreeStandIn.
package com.braintreepayments.api;

import com.google.android.gms.wallet.TransactionInfo;

/**
 * Unlike Braintree's class, this stub only stores the billing-address settings and has no getter
 * for them.
 */
public class GooglePayRequest {

    private boolean payPalEnabled = true;
    private TransactionInfo transactionInfo;
    private boolean billingAddressRequired;
    private int billingAddressFormat;

    public void setPayPalEnabled(boolean enabled) {
        payPalEnabled = enabled;
    }

    public void setTransactionInfo(TransactionInfo transactionInfo) {
        this.transactionInfo = transactionInfo;
    }

    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }

    public void setBillingAddressRequired(boolean billingAddressRequired) {
        this.billingAddressRequired = billingAddressRequired;
    }

    public void setBillingAddressFormat(int billingAddressFormat) {
        this.billingAddressFormat = billingAddressFormat;
    }
}
