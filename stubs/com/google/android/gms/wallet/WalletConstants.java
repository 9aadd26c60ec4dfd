// Stand-in for Google Play services' com.google.android.gms.wallet.WalletConstants
// (play-services-wallet isn't served), with the values of the real constants.
package com.google.android.gms.wallet;

public final class WalletConstants {

    public static final int TOTAL_PRICE_STATUS_FINAL = 3;
    public static final int BILLING_ADDRESS_FORMAT_FULL = 1;

    private WalletConstants() {
    }
}
