/*
 * Lets a buyer choose how to pay during checkout: a saved or new credit card, Google Pay, or
 * PayPal, the last two through a Braintree fragment. It shares state with the
 * NativeCheckoutSession singleton, reading the stored card and payment type at start and writing
 * back added or edited cards and the Google Pay nonce. onCreate binds views and runs
 * initializeCheckout, which sets up Braintree, reads the session, and builds the toolbar, option
 * rows and card list. onResume shows the loading overlay and starts the readiness check. Row
 * clicks reach onClick, Braintree results arrive in onPaymentMethodReceived, and exits go through
 * returnResult, which packs the selection into the result intent.
 */
package com.dalrania.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.GooglePayment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.models.GooglePaymentCardNonce;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.gms.common.ConnectionResult;
import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.GooglePayUtils;
import com.dalrania.android.utils.GooglePlayAvailabilityManager;
import com.dalrania.android.utils.RequestCode;
import com.dalrania.android.utils.ResultCode;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.android.views.custom.ToggleFrameLayout;
import com.dalrania.android.views.managers.AutoMeasureNoScrollLinearLayoutManager;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.common.utils.BraintreeTokenizationKey;
import com.dalrania.model.entities.Address;
import com.dalrania.model.entities.CreditCard;
import com.dalrania.model.entities.EditCreditCardStatus;
import com.dalrania.model.entities.PaymentMethodType;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.UserFlow;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NativeCheckoutSession;
import com.dalrania.model.response.OrderQuoteResponse;

import java.util.List;

import javax.inject.Inject;

import unnamed.BasePresenter;
import unnamed.BlockingTouchListener;
import unnamed.ConnectionResultListener;
import unnamed.CreditCardAdapter;
import unnamed.GooglePayConfig;
import unnamed.PaymentNonceListener;
import unnamed.PaymentReadinessListener;
import unnamed.PaymentSelectionPresenter;
import unnamed.PaymentSelectionView;
import unnamed.ProgressView;

public class PaymentSelectionActivity extends VsBaseAuthActivity
        implements PaymentSelectionView, ProgressView, View.OnClickListener,
        ConnectionResultListener<ConnectionResult>,
        PaymentNonceListener {

    Toolbar toolbar;
    TextView headerText;
    RecyclerView paymentList;
    ToggleFrameLayout addCardToggle;
    ToggleFrameLayout googlePayToggle;
    ToggleFrameLayout payPalToggle;
    ViewGroup loadingOverlay;
    ProgressBar progressBar;

    private CreditCard selectedCard;
    private PaymentSelectionPresenter presenter;
    private PaymentMethodType selectedPaymentType;

    /**
     * Begins as RESULT_CANCELED. It becomes RESULT_OK when a method is chosen, or RESULT_DELETED
     * when an edited card was removed, and setResult sends whatever it holds at that point.
     */
    private int resultCode = Activity.RESULT_CANCELED;
    private NativeCheckoutSession checkoutSession;
    /**
     * Stays null if newInstance throws, since that exception is only logged; later Braintree calls
     * receive this field as it is.
     */
    private BraintreeFragment braintreeClient;
    /**
     * Sent back only when the selected type is PAYPAL.
     */
    private PayPalAccountNonce paypalNonce;
    /**
     * From the ORDER_TOTAL extra; used as the amount of the PayPal request.
     */
    private String orderTotal;
    private CreditCardAdapter paymentAdapter;
    private OrderQuoteResponse orderQuote;
    /**
     * Converted from the Google Pay card nonce; both addresses are returned only when the selected
     * type is GOOGLE_PAY.
     */
    private Address billingAddress;
    private Address shippingAddress;

    @Inject
    GooglePlayAvailabilityManager googlePlayAvailability;

    /**
     * Runs on every resume, right after the loading overlay is shown. It passes the Braintree
     * fragment and a PaymentReadinessListener built from this activity and two managers to
     * GooglePayment.isReadyToPay.
     */
    private void initPayPal() {
        GooglePayment.isReadyToPay(braintreeClient, new PaymentReadinessListener(this, dialogManager,
                        authManager));
    }

    private void finishIfNotEditing() {
        if (!isEditMode()) {
            returnResult(true);
        }
    }

    /**
     * Acts only on RESULT_OK with a CREDIT_CARD extra; other results leave the screen open. The
     * new card is appended to the session list and made the session's selection, and the screen
     * closes with a plain finish because returnResult(false) is passed.
     */
    private void onCreditCardAdded(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data.hasExtra(BundleExtras.CREDIT_CARD.getKey())) {
            // New card was added. Select it
            selectedCard = (CreditCard) data.getSerializableExtra(BundleExtras.CREDIT_CARD.getKey());
            checkoutSession.getCreditCards().add(selectedCard);
            checkoutSession.setSelectedCreditCard(selectedCard);
            this.resultCode = Activity.RESULT_OK;
            selectedPaymentType = PaymentMethodType.CREDIT_CARD;
            returnResult(false);
        }
    }

    /**
     * Matches the returned card against the session list using the local and server update checks.
     * The first match is removed: an UPDATED card is re-added and becomes the local selection,
     * while a removed card clears the adapter selection and sets RESULT_DELETED. The session
     * selection is cleared only if the removed entry matched the selected card.
     */
    private void onCreditCardEdited(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        EditCreditCardStatus creditCardEditStatus =
                (EditCreditCardStatus) data.getSerializableExtra(
                        BundleExtras.EDIT_CREDIT_CARD_STATUS.getKey());

        CreditCard creditCard = (CreditCard) data.getSerializableExtra(
                BundleExtras.CREDIT_CARD.getKey());

        List<CreditCard> creditCardsList = checkoutSession.getCreditCards();
        // An UNKNOWN status or a null list changes nothing. Otherwise the adapter is refreshed
        // even when no card matched.
        if (creditCardEditStatus != EditCreditCardStatus.UNKNOWN && creditCardsList != null) {
            for (CreditCard oldCreditCard : checkoutSession.getCreditCards()) {
                if (oldCreditCard != null && creditCard != null &&
                        (oldCreditCard.isUpdatedLocalCard(creditCard)
                                || oldCreditCard.isUpdatedServerCard(creditCard))) {
                    checkoutSession.getCreditCards().remove(oldCreditCard);

                    if (creditCardEditStatus == EditCreditCardStatus.UPDATED) {
                        // Card was updated, select it
                        selectedCard = creditCard;
                        checkoutSession.getCreditCards().add(creditCard);
                        this.resultCode = Activity.RESULT_OK;
                    } else {
                        // Card was removed
                        if (oldCreditCard.isUpdatedLocalCard(selectedCard) || oldCreditCard.isUpdatedServerCard(selectedCard)) {
                            checkoutSession.setSelectedCreditCard(null);
                        }

                        selectedCard = null;

                        paymentAdapter.clearSelection();

                        this.resultCode = ResultCode.RESULT_DELETED.getCode();
                    }
                    // Stops the loop at once, because the for-each list was just modified;
                    // continuing would throw ConcurrentModificationException.
                    break;
                }
            }
            paymentAdapter.setCreditCards(checkoutSession.getCreditCards());
        }
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.select_method_of_payment);
        setSupportActionBar(toolbar);
        // Navigation up returns the current selection with a transition, the same as back.
        toolbar.setNavigationOnClickListener(v -> returnResult(true));

        headerText.setVisibility(View.GONE);
    }

    /**
     * Binds the card, Google Pay and PayPal rows. When the stored type is GOOGLE_PAY or PAYPAL,
     * selectedCard is cleared before the adapter is built, so no card row starts selected.
     * CREDIT_CARD or null keeps the stored card for the adapter.
     */
    private void setupPaymentOptions() {
        showPaymentRow(addCardToggle, R.drawable.ic_credit_card_black_24, resources.getString(R.string.credit_debit_card), null, 0);

        updateGooglePayRow();

        showPaymentRow(payPalToggle, R.drawable.paypal, resources.getString(R.string.paypal), null, 0);

        // The Google Pay row is made visible here only when the manager's flag is on;
        // onGooglePayError hides it again.
        if (dialogManager.getGooglePayEnabled()) {
            googlePayToggle.setVisibility(View.VISIBLE);
        }

        PaymentMethodType selectedPaymentMethod = selectedPaymentType;
        if (selectedPaymentMethod != null) {
            switch (selectedPaymentMethod) {
                case GOOGLE_PAY:
                    selectedCard = null;
                    googlePayToggle.setChecked(true);
                    break;
                case PAYPAL:
                    selectedCard = null;
                    payPalToggle.setChecked(true);
                    break;
            }
        }

        AutoMeasureNoScrollLinearLayoutManager layoutManager = new AutoMeasureNoScrollLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        paymentList.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the card list does not take part in nested scrolling.
        paymentList.setNestedScrollingEnabled(false);

        // Initialize adapter
        paymentAdapter = new CreditCardAdapter(this, resources, selectedCard);
        paymentList.setAdapter(paymentAdapter);
        paymentAdapter.setCreditCards(checkoutSession.getCreditCards());
    }

    @Override
    public void onPaymentMethodReceived(PaymentMethodNonce token) {
        if (token instanceof PayPalAccountNonce) {
            paypalNonce = (PayPalAccountNonce) token;
            selectedPaymentType = PaymentMethodType.PAYPAL;
            googlePayToggle.setChecked(false);
            selectedCard = null;
            paymentAdapter.clearSelection();
            payPalToggle.setChecked(true);
            resultCode = Activity.RESULT_OK;
            returnResult(true);
        } else if (token instanceof GooglePaymentCardNonce) {
            GooglePaymentCardNonce cardInfo = (GooglePaymentCardNonce) token;
            selectedPaymentType = PaymentMethodType.GOOGLE_PAY;
            googlePayToggle.setChecked(true);
            payPalToggle.setChecked(false);
            selectedCard = null;
            paymentAdapter.clearSelection();

            // Must precede updateGooglePayRow, which reads the nonce back from the session to show
            // the card type and last four digits.
            checkoutSession.setGooglePaymentCardNonce(cardInfo);
            billingAddress = GooglePayUtils.convertPostalAddressToVsAddress(cardInfo.getBillingAddress());
            shippingAddress = GooglePayUtils.convertPostalAddressToVsAddress(cardInfo.getShippingAddress());
            hideLoading();
            updateGooglePayRow();
            resultCode = Activity.RESULT_OK;
            returnResult(true);
        }
    }

    @Override
    public PageName getPageName() {
        if (isEditMode()) {
            return PageName.NATIVE_CHECKOUT_EDIT_PAYMENT_METHOD;
        } else {
            return PageName.NATIVE_CHECKOUT_CHOOSE_PAYMENT;
        }
    }

    @Override
    public void showBraintreeError(@NonNull String errorMessage) {
        // Only hides the overlay and logs; nothing is shown on screen.
        hideLoading();

        logger.e("Braintree error showBraintreeDialog " + errorMessage);
    }

    @Override
    public void showPaymentRow(ViewGroup paymentRow, int logoRes, String message, String secondaryMessage, int gravity) {
        bindPaymentRow(paymentRow, logoRes, message, secondaryMessage, Gravity.START, gravity);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreditCardSelected(CreditCard creditCard) {
        if (!isEditMode()) {
            this.selectedCard = creditCard;
            finishIfNotEditing();
        }
    }

    @Override
    public boolean isEditMode() {
        // Returns false in this class, so getPageName and getScreenName pick the choose-payment
        // values unless a subclass overrides this.
        return false;
    }

    @Override
    public void onGooglePayError() {
        hideLoading();

        googlePayToggle.setVisibility(View.GONE);
        if (checkoutSession.getSelectedPaymentMethodType() != null &&
                checkoutSession.getSelectedPaymentMethodType() == PaymentMethodType.GOOGLE_PAY) {
            checkoutSession.setSelectedPaymentMethodType(null);
            selectedPaymentType = null;
        }
        if (checkoutSession.getLastCompletedPaymentType() == PaymentMethodType.GOOGLE_PAY) {
            checkoutSession.setLastCompletedPaymentType(null);
        }
    }

    @Override
    public void onGoogleApiConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Adds one entry per non-base event of the current page. Each entry is built from the order
     * quote, the ticket quantity and the session's selected payment type.
     */
    public ContextData buildContextData(PageName pageName) {
        ContextData data = sessionManager.createContextData(this, this,
                new AppVersion(), new AppType());

        for (AnalyticsTrackingEvent event : getPageName().getNonBaseEvents()) {
            data.put(event, AnalyticsHelper.INSTANCE.getCheckoutAnalyticsEventObject(orderQuote,
                    checkoutSession.getTicketQuantity(), event, dateUtils, dialogManager,
                    checkoutSession.getSelectedPaymentMethodType(), null));
        }

        return data;
    }

    @Override
    public void onBraintreeError(Exception error) {
        hideLoading();

        logger.e(error, "Braintree error");
    }

    @Override
    public ContextData getContextData() {
        return buildContextData(getPageName());
    }

    @Override
    public void onBackPressed() {
        returnResult(true);
    }

    @Override
    public void onPaymentSheetClosed() {

    }

    @Override
    public void onGooglePayDismissed() {
        hideLoading();

        googlePayToggle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPaymentCancelled() {

    }

    @Override
    public void onPaymentMethodsLoaded() {
        sessionManager.trackPageView(getPageName(), null);
    }

    /**
     * Builds the result intent. Payment type and card always go in, the nonce only for PAYPAL, and
     * both addresses only for GOOGLE_PAY. For example, PayPal yields PAYMENT_TYPE PAYPAL, a null
     * CREDIT_CARD and the PAYPAL_NONCE.
     */
    public void returnResult(boolean finishActivity) {
        Intent data = new Intent();
        data.putExtra(BundleExtras.PAYMENT_TYPE.getKey(), selectedPaymentType);
        data.putExtra(BundleExtras.CREDIT_CARD.getKey(), selectedCard);

        if (selectedPaymentType == PaymentMethodType.PAYPAL) {
            data.putExtra(BundleExtras.PAYPAL_NONCE.getKey(), paypalNonce);
        } else if (selectedPaymentType == PaymentMethodType.GOOGLE_PAY) {
            data.putExtra(BundleExtras.ADDRESS.getKey(), billingAddress);
            data.putExtra(BundleExtras.SHIPPING_ADDRESS.getKey(), shippingAddress);
        }

        // Set before finishing so the caller receives this result instead of the default.
        setResult(resultCode, data);

        if (finishActivity) {
            // True finishes through finishAfterTransition so any exit transition runs; false
            // finishes immediately.
            ActivityCompat.finishAfterTransition(this);
        } else {
            finish();
        }
    }

    @Override
    public String getScreenName() {
        String page;
        if (isEditMode()) {
            page = resources.getString(
                    R.string.page_edit_payment_method);
        } else {
            page = resources.getString(
                    R.string.page_payment_method);
        }
        return page;
    }

    @Override
    public void showLoading() {
        // The overlay takes a blocking touch listener while shown, so taps do not reach the rows
        // beneath; hideLoading removes it again.
        loadingOverlay.setOnTouchListener(new BlockingTouchListener());
        loadingOverlay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        loadingOverlay.setVisibility(View.GONE);
        loadingOverlay.setOnTouchListener(null);
    }

    /**
     * Order matters here: Braintree is set up first, then the session values are read, because
     * setupPaymentOptions uses selectedCard, selectedPaymentType and the session card list.
     */
    protected void initializeCheckout() {
        presenter = new PaymentSelectionPresenter();

        Intent startIntent = getIntent();
        orderTotal = startIntent.getStringExtra(BundleExtras.ORDER_TOTAL.getKey());
        orderQuote = (OrderQuoteResponse) startIntent.getSerializableExtra(BundleExtras.ORDER_QUOTE_RESPONSE.getKey());

        try {
            braintreeClient = BraintreeFragment.newInstance(this, BraintreeTokenizationKey.INSTANCE.getTokenizationKey());
            braintreeClient.addListener(this);
            // The Google Pay config is a second listener on the same fragment, with this activity
            // as its view and payment listener.
            GooglePayConfig.Builder builder = new GooglePayConfig.Builder();
            builder.setActivity(this);
            builder.setView(this);
            builder.setPaymentListener(this);
            builder.setMerchantName(resources.getString(R.string.new_checkout_good_name));
            builder.setLogger(logger);
            builder.setAvailabilityManager(googlePlayAvailability);
            GooglePayConfig googlePayConfig = builder.build();
            braintreeClient.addListener(googlePayConfig);
        } catch (InvalidArgumentException e) {
            logger.e(e);
        }

        checkoutSession = NativeCheckoutSession.Companion.getInstance();

        selectedCard = checkoutSession.getSelectedCreditCard();

        selectedPaymentType = checkoutSession.getSelectedPaymentMethodType();

        setupToolbar();

        setupPaymentOptions();
    }

    public void updateGooglePayRow() {
        // The description such as "card type, last four" is shown only when a nonce with a card
        // type exists; otherwise bindPaymentRow hides the description.
        GooglePaymentCardNonce cardInfo = checkoutSession.getGooglePaymentCardNonce();
        String displayString = null;
        if (cardInfo != null && cardInfo.getCardType() != null) {
            displayString = resources.getString(R.string.google_pay_card_display,
                    cardInfo.getCardType(), cardInfo.getLastFour());
        }

        bindPaymentRow(googlePayToggle, R.drawable.google_pay_black, resources.getString(R.string.google_pay), displayString, Gravity.END, 0);
    }

    @Override
    public void updateSelectedPayment(View v) {
        // Unchecks the other toggles unless the stored type is theirs. Example: clicking the
        // Google Pay row while the type is PAYPAL leaves PayPal checked but unchecks Google Pay;
        // it is checked again when the Google Pay nonce arrives. A card row click with a null type
        // unchecks both.
        if (v != googlePayToggle && selectedPaymentType != PaymentMethodType.PAYPAL) {
            payPalToggle.setChecked(false);
        }
        if (v != payPalToggle && selectedPaymentType != PaymentMethodType.GOOGLE_PAY) {
            googlePayToggle.setChecked(false);
        }

        // Google Pay and PayPal show the overlay and wait for a Braintree callback. Google Pay
        // requests the quantity, price and shipping need; PayPal requests orderTotal in USD. Any
        // other view is treated as a card choice: it sets RESULT_OK and CREDIT_CARD without
        // closing the screen.
        if (googlePayToggle == v) {
            showLoading();
            GooglePayUtils.requestPaymentData(resources.getString(R.string.google_pay_trxn_id), checkoutSession.getTicketQuantity(), checkoutSession.getTicketPrice(), checkoutSession.requiresShipping(), braintreeClient);
            sessionManager.trackEvent(resources.getString(R.string.native_checkout_google_pay_authorization), PageName.NATIVE_CHECKOUT_GOOGLE_PAY.getPage(), null, false);
        } else if (payPalToggle == v) {
            showLoading();
            PayPalRequest paypalRequest = new PayPalRequest(orderTotal);
            paypalRequest.currencyCode("USD");
            PayPal.requestOneTimePayment(braintreeClient, paypalRequest);
            PayPal.requestBillingAgreement(braintreeClient, paypalRequest);
        } else {
            resultCode = Activity.RESULT_OK;
            selectedPaymentType = PaymentMethodType.CREDIT_CARD;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Started before the layout is inflated; onResume reports this trace's time as the load
        // time.
        performanceManager.startTrace(PerformanceTrace.PAYMENT_SELECTION);

        setContentView(R.layout.payment_selection_activity);

        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.payment_method_toolbar);
        headerText = (TextView) ViewUtils.bindView(this, R.id.payment_method_header_text);
        paymentList = (RecyclerView) ViewUtils.bindView(this, R.id.payment_methods_list);
        addCardToggle = (ToggleFrameLayout) ViewUtils.bindView(this, R.id.payment_add_card_toggle);
        googlePayToggle = (ToggleFrameLayout) ViewUtils.bindView(this, R.id.payment_google_pay_toggle);
        payPalToggle = (ToggleFrameLayout) ViewUtils.bindView(this, R.id.payment_paypal_toggle);
        loadingOverlay = (ViewGroup) ViewUtils.bindView(this, R.id.loading_overlay);
        progressBar = (ProgressBar) ViewUtils.bindView(this, R.id.loading_progress);

        initializeCheckout();
    }

    @Override
    protected void onResume() {
        super.onResume();

        showLoading();
        // The readiness check runs with the overlay already showing.
        initPayPal();

        Long loadTime = performanceManager.getTraceTime(PerformanceTrace.PAYMENT_SELECTION);
        sessionManager.trackLoadTime(getPageName(), loadTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches add and edit card results by request code; other codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode.CREDIT_CARD.getCode()) {
            onCreditCardAdded(resultCode, data);
        } else if (requestCode == RequestCode.EDIT_CREDIT_CARD.getCode()) {
            onCreditCardEdited(resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == addCardToggle) {
            addCardToggle.setChecked(false);

            Intent intent = new Intent(this, CreditCardActivity.class);
            intent.putExtra(BundleExtras.ORDER_QUOTE_RESPONSE.getKey(), orderQuote);
            intent.putExtra(BundleExtras.USER_FLOW.getKey(), UserFlow.CHECKOUT);
            startActivityForResultOnUi(intent, null, RequestCode.CREDIT_CARD.getCode());
        } else {
            // Payment option clicked
            updateSelectedPayment(v);
        }
    }

    @Override
    @NonNull
    public Context getContext() {
        // The activity itself serves as the context required by the view interface.
        return this;
    }

    /**
     * Finds the title, description and logo inside the given row by shared ids. A blank
     * description is made INVISIBLE rather than GONE, so it keeps its space in the row. Setting
     * this as the click listener routes every bound row to onClick.
     */
    public void bindPaymentRow(ViewGroup paymentRow, int logoRes, String title, String description, int descriptionGravity, int iconGravity) {
        TextView titleText = (TextView) ViewUtils.bindView(paymentRow, R.id.toggle_layout_title);
        TextView descriptionText = (TextView) ViewUtils.bindView(paymentRow, R.id.toggle_layout_description);
        ImageView logo = (ImageView) ViewUtils.bindView(paymentRow, R.id.toggle_layout_logo);

        titleText.setText(title);
        logo.setImageResource(logoRes);

        if (StringUtils.isNotBlank(description)) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(description);
            descriptionText.setGravity(descriptionGravity);
        } else {
            descriptionText.setVisibility(View.INVISIBLE);
        }

        paymentRow.setOnClickListener(this);
    }

}
