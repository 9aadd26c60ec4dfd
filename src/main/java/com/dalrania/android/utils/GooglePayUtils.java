/*
 * Wraps Braintree's Google Pay calls. checkForGooglePay creates a BraintreeFragment from the
 * tokenization key, registers the caller's callback and asks whether Google Pay is ready; the
 * answer goes to a GooglePayReadyListener. requestPaymentData uses a fragment to fetch
 * tokenization parameters and then start a payment request. Failures are shown in a dialog and
 * logged through VSLogger, and convertPostalAddressToVsAddress copies an address returned by
 * Google Pay into the app's Address model.
 */
package com.dalrania.android.utils;

import android.app.AlertDialog;

import androidx.annotation.Nullable;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.GooglePayment;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wallet.ShippingAddressRequirements;
import com.google.android.gms.wallet.TransactionInfo;
import com.dalrania.android.activities.VsBaseActivity;
import com.dalrania.android.managers.AppConfigManager;
import com.dalrania.android.managers.PreferencesManager;
import com.dalrania.common.utils.BraintreeTokenizationKey;
import com.dalrania.model.entities.Address;

import unnamed.BraintreeCallback;
import com.braintreepayments.api.models.PostalAddress;
import unnamed.GooglePayReadyListener;
import com.braintreepayments.api.models.GooglePaymentRequest;
import unnamed.GooglePayView;

public class GooglePayUtils {

    public static final String CURRENCY_CODE = "USD";

    public static void checkForGooglePay(VsBaseActivity activity, GooglePayView ui, BraintreeCallback<ConnectionResult> onInitCallback, PreferencesManager preferencesManager, AppConfigManager appConfigManager, VSLogger logger) {
        try {
            BraintreeFragment braintreeFragment = BraintreeFragment.newInstance(activity, BraintreeTokenizationKey.INSTANCE.getTokenizationKey());
            braintreeFragment.addListener(onInitCallback);
            // The readiness answer goes to the listener, which receives the view and both
            // managers, because this method returns nothing.
            GooglePayment.isReadyToPay(braintreeFragment, new GooglePayReadyListener(ui, preferencesManager, appConfigManager));
        } catch (InvalidArgumentException e) {
            logger.e(e);
        }
    }

    /**
     * The message is shown in the given dialog and then logged with its status code, for example
     * "Card declined With error code - 7"; a new VSLogger is created on each call.
     */
    public static void handleWalletError(AlertDialog googlePayDialog, String errorMessage, int statusCode) {
        googlePayDialog.setMessage(errorMessage);
        googlePayDialog.show();
        VSLogger logger = new VSLogger();
        logger.e(errorMessage + " With error code - " + statusCode);
    }

    public static void requestPaymentData(final String merchantName, final int quantity, final float unitPrice, boolean phoneNumberRequired, BraintreeFragment braintreeFragment) {
        // The total is quantity times unitPrice as a float, so 3 tickets at 19.5 pass 58.5 on to
        // the overload below.
        requestPaymentData(merchantName, quantity * unitPrice, phoneNumberRequired, braintreeFragment);
    }

    public static void requestPaymentData(final String merchantName, final float totalPrice, boolean phoneNumberRequired, BraintreeFragment braintreeFragment) {
        // The request is built only inside this callback, after Braintree returns the tokenization
        // parameters, and uses the method's own arguments for its contents.
        GooglePayment.getTokenizationParameters(braintreeFragment, (tokenizationParameters, allowedCardNetworks) -> {
            GooglePaymentRequest paymentRequest = new GooglePaymentRequest();
            paymentRequest.googleMerchantName(merchantName);
            TransactionInfo.Builder transactionInfo = TransactionInfo.newBuilder();
            transactionInfo.setCurrencyCode(CURRENCY_CODE);
            // String.valueOf on a float writes its shortest decimal form, so 58.5f becomes "58.5"
            // and 20f becomes "20.0".
            transactionInfo.setTotalPrice(String.valueOf(totalPrice));
            transactionInfo.setTotalPriceStatus(2);
            paymentRequest.transactionInfo(transactionInfo.build());
            // Billing address, shipping address and email are always requested; only the phone
            // number depends on the caller's argument.
            paymentRequest.billingAddressRequired(true);
            paymentRequest.billingAddressFormat(1);
            paymentRequest.shippingAddressRequired(true);
            paymentRequest.phoneNumberRequired(phoneNumberRequired);
            paymentRequest.shippingAddressRequirements(ShippingAddressRequirements.newBuilder().build());
            paymentRequest.emailRequired(true);
            paymentRequest.allowPrepaidCards(true);

            GooglePayment.requestPayment(braintreeFragment, paymentRequest);
        });
    }

    @Nullable
    public static Address convertPostalAddressToVsAddress(PostalAddress postalAddress) {
        // A null or empty address returns null rather than an empty Address, so callers have to
        // handle null.
        if (postalAddress == null || postalAddress.isEmpty()) {
            return null;
        }
        // Each field is copied one to one without checks; the country is taken as its two-letter
        // code.
        Address address = new Address();
        address.setFullName(postalAddress.getRecipientName());
        address.setAddress1(postalAddress.getStreetAddress());
        address.setAddress2(postalAddress.getExtendedAddress());
        address.setCountry(postalAddress.getCountryCodeAlpha2());
        address.setCity(postalAddress.getLocality());
        address.setState(postalAddress.getRegion());
        address.setZip(postalAddress.getPostalCode());
        address.setPhoneNumber(postalAddress.getPhoneNumber());
        return address;
    }
}
