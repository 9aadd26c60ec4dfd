/*
 * Collects a payment card's number, expiry and CVV, typed or scanned with card.io, and hands it
 * back to the caller as a CreditCard extra in the result Intent. Text watchers reformat the number
 * and expiry as the user types, pick the card-type icon, and enable the submit button once all
 * three fields have text. On submit the fields are checked locally. In the listing flow the card
 * is returned at once; in the checkout flow it is tokenized through Braintree and the nonce is
 * checked by the presenter before the activity finishes with RESULT_OK. The userFlow extra, read
 * first in onCreate, picks the analytics page, the screen name and the session data that
 * initialize loads.
 */
package com.dalrania.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.CheckoutErrorCode;
import com.dalrania.android.utils.CreditCardErrorHelper;
import com.dalrania.android.utils.CreditCardUtils;
import com.dalrania.android.utils.FormatUtils;
import com.dalrania.android.utils.GooglePlayAvailabilityManager;
import com.dalrania.android.utils.RequestCode;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.common.utils.BraintreeTokenizationKey;
import com.dalrania.common.utils.PermissionUtils;
import com.dalrania.common.utils.PermissionsKeys;
import com.dalrania.model.entities.CreditCard;
import com.dalrania.model.entities.CreditCardType;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.UserFlow;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NativeCheckoutSession;
import com.dalrania.model.entities.session.NewListingSession;
import com.dalrania.model.request.ValidateCreditCardRequest;
import com.dalrania.model.response.BaseErrorResponse;
import com.dalrania.model.response.OrderQuoteResponse;
import com.dalrania.model.rest.v2.WebRestClient;

import io.card.payment.CardIOActivity;

import javax.inject.Inject;

import unnamed.BasePresenter;
import unnamed.CancelClickListener;
import unnamed.BlockingTouchListener;
import unnamed.CancelListener;
import unnamed.CreditCardPresenter;
import unnamed.CreditCardView;
import unnamed.PageContextProvider;
import unnamed.PaymentFlowConfig;

/**
 * Acts as the presenter's CreditCardView, receiving validation and payment callbacks, and as the
 * PageContextProvider that supplies analytics context for this screen.
 */
public class CreditCardActivity extends VsBaseAuthActivity implements CreditCardView, PageContextProvider {

    Toolbar toolbar;

    ViewGroup container;

    TextInputEditText cardNumberInput;

    TextInputEditText expiryInput;

    TextInputEditText cvvInput;

    TextInputLayout cardNumberLayout;

    TextInputLayout expiryLayout;

    TextInputLayout cvvLayout;

    ImageView cardTypeIcon;

    Switch saveCardSwitch;

    View loadingOverlay;

    ProgressBar progressBar;

    TextView submitButton;

    /**
     * Created in initialize from the tokenization key and used by submitCheckoutPayment to
     * tokenize the card.
     */
    private BraintreeFragment brainTreeClient;

    private CreditCardPresenter creditCardPresenter;

    private AlertDialog cancelDialog;
    private AlertDialog discardDialog;
    private AlertDialog errorDialog;

    /**
     * One instance is created in initialize and filled in place by updateCardType and submitCard,
     * and finishWithResult always attaches it to the result.
     */
    private CreditCard creditCard;
    private CreditCardType cardType;
    private OrderQuoteResponse orderQuoteResponse;
    private UserFlow userFlow;
    private NativeCheckoutSession nativeCheckoutSession;
    private NewListingSession newListingSession;
    /**
     * Compared with the new length in formatExpiry to tell a deletion from an insertion.
     */
    private int previousExpiryLength = 0; // used for correct expiration date formatting
    /**
     * Stays RESULT_CANCELED for the back, toolbar and discard exits, and becomes RESULT_OK only
     * after a successful submit or server validation.
     */
    private int resultCode = Activity.RESULT_CANCELED;

    // when formatting text fields, the text watchers are called again.
    // this flag is used to prevent infinite recursion
    private boolean formatPending = true;

    /**
     * Injected and passed on to PaymentFlowConfig in initialize.
     */
    @Inject
    GooglePlayAvailabilityManager googlePlayAvailabilityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that getPageName and getScreenName, which branch on it,
        // see the right flow from then on instead of null.
        userFlow = (UserFlow) getIntent().getSerializableExtra(BundleExtras.USER_FLOW.getKey());

        super.onCreate(savedInstanceState);
        // Stopped in onResume, so the first reported load time spans creation through the first
        // resume.
        performanceManager.startTrace(PerformanceTrace.ADD_CREDIT_CARD);

        setContentView(R.layout.activity_credit_card);

        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.toolbar);
        container = (ViewGroup) ViewUtils.bindView(this, R.id.container);
        cardNumberInput = (TextInputEditText) ViewUtils.bindView(this, R.id.card_input);
        expiryInput = (TextInputEditText) ViewUtils.bindView(this, R.id.expiry_input);
        cvvInput = (TextInputEditText) ViewUtils.bindView(this, R.id.cvv_input);
        cardNumberLayout = (TextInputLayout) ViewUtils.bindView(this, R.id.card_input_layout);
        expiryLayout = (TextInputLayout) ViewUtils.bindView(this, R.id.expiry_input_layout);
        cvvLayout = (TextInputLayout) ViewUtils.bindView(this, R.id.cvv_input_layout);
        cardTypeIcon = (ImageView) ViewUtils.bindView(this, R.id.card_type_icon_small);
        saveCardSwitch = (Switch) ViewUtils.bindView(this, R.id.save_card_switch);
        loadingOverlay = ViewUtils.bindView(this, R.id.loading_overlay);
        progressBar = (ProgressBar) ViewUtils.bindView(this, R.id.progress_bar);
        submitButton = (TextView) ViewUtils.bindView(this, R.id.submit_button);

        // Shared by all three fields, so every edit re-evaluates whether submit may be enabled.
        TextWatcher updateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        };

        expiryInput.addTextChangedListener(updateWatcher);
        cvvInput.addTextChangedListener(updateWatcher);
        cardNumberInput.addTextChangedListener(updateWatcher);
        // Watchers run in the order they were added, so for card number edits updateSubmitEnabled
        // runs before updateCardType, and formatting happens afterwards in afterTextChanged.
        cardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateCardType(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                formatCardNumber(editable);
            }
        });

        // onTextChanged may rewrite the text with a leading zero, which re-enters these watchers;
        // afterTextChanged then inserts the formatting.
        expiryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                validateExpiryInput(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                formatExpiry(editable);
            }
        });
        // Pads a one-digit month only once the user leaves the field, because while typing the
        // digit could still be the start of a two-digit month.
        expiryInput.setOnFocusChangeListener((view, hasFocus) -> formatExpiryOnFocusLost(hasFocus));

        ViewUtils.bindAndAddClickListener(this, R.id.back_button, view -> showDiscardDialog());
        ViewUtils.bindAndAddClickListener(this, R.id.scan_button, view -> onScanCardClicked());
        submitButton.setOnClickListener(view -> submitCard());

        // Runs after the watchers are attached, so text filled in for an existing card goes
        // through type detection and formatting like typed text.
        initialize();
    }

    @Override
    public PageName getPageName() {
        // Any flow other than CHECKOUT, including a missing extra, is reported as the listing
        // page.
        if (userFlow == UserFlow.CHECKOUT) {
            return PageName.NATIVE_CHECKOUT_ADD_CREDIT_CARD;
        } else {
            return PageName.LISTING_ADD_CREDIT_CARD;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return creditCardPresenter;
    }

    /**
     * Called when we need to show a run-of-the-mill error message.
     *
     * @param stringId The message we want to show; a general error is shown when it is blank
     */
    @Override
    public void showError(String stringId) {
        // The parameter holds message text, not a resource id; a blank value falls back to the
        // general error string.
        if (StringUtils.isNotBlank(stringId)) {
            errorDialog.setMessage(stringId);
        } else {
            errorDialog.setMessage(resources.getString(R.string.error_general));
        }
        // The message is still updated, but the dialog is only shown while the activity is not
        // finishing.
        if (!isFinishing()) {
            errorDialog.show();
        }
    }

    public ContextData buildAnalyticsContext(PageName pageName) {
        ContextData contextData = sessionManager.createContextData(this, this, new AppVersion(), new AppType());
        // Each non-base event of the current page gets its own event object, built from checkout
        // data (order quote and checkout session loaded in initialize) or from the listing
        // session.
        for (AnalyticsTrackingEvent event : getPageName().getNonBaseEvents()) {
            if (userFlow == UserFlow.CHECKOUT) {
                contextData.put(event, AnalyticsHelper.INSTANCE.getCheckoutAnalyticsEventObject(orderQuoteResponse, nativeCheckoutSession.getTicketQuantity(), event, dateUtils, dialogManager, nativeCheckoutSession.getSelectedPaymentMethodType(), null));
            } else {
                contextData.put(event, AnalyticsHelper.INSTANCE.getListingAnalyticsEventObject(dateUtils, newListingSession, event));
            }
        }
        return contextData;
    }

    @Override
    public ContextData getContextData() {
        return buildAnalyticsContext(getPageName());
    }

    @Override
    public String getScreenName() {
        // Checkout uses a fixed string resource, while other flows reuse the page name's page
        // value.
        if (userFlow == UserFlow.CHECKOUT) {
            return resources.getString(R.string.analytics_page_mobile_app_checkout);
        } else {
            return getPageName().getPage();
        }
    }

    /*
        Business logic
     */

    private void handleCardIoResult(Intent data) {
        // Handles a canceled scan or a result without card data by leaving the fields untouched.
        if (data != null && data.hasExtra("io.card.payment.scanResult")) {
            io.card.payment.CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
            String expiry;
            String cvv;

            // Set the card number
            cardNumberInput.setText(scanResult.cardNumber);

            // Set the expiry if the date is valid
            if (scanResult.isExpiryValid()) {
                String month = String.valueOf(scanResult.expiryMonth);
                // A one-digit month is padded, so month 3 becomes "03".
                if (scanResult.expiryMonth < 10) {
                    month = "0" + month;
                }
                // Drops the first two characters, so a four-digit year keeps only its last two
                // digits to match the two-digit expiry field.
                String year = String.valueOf(scanResult.expiryYear).substring(2);
                expiry = resources.getString(R.string.expiry_months_years_scan_placeholder, month, year);
                expiryInput.setText(expiry);
            }

            // Set the CVV number if valid
            if (StringUtils.isNotBlank(scanResult.cvv)) {
                cvv = scanResult.cvv;
                cvvInput.setText(cvv);
            }
        }
    }

    private void launchCardScanner() {
        // The returned status decides the branch: 0 opens the scanner, -1 shows the permission
        // rationale dialog, and any other value waits for onRequestPermissionsResult.
        int permissionStatus = PermissionUtils.INSTANCE.requestPermission(this, PermissionsKeys.CAMERA);
        switch (permissionStatus) {
            case 0:
                Intent intent = new Intent(this, CardIOActivity.class);

                // Show CVV
                intent.putExtra("io.card.payment.requireCVV", true);
                // Show Expiry
                intent.putExtra("io.card.payment.requireExpiry", true);
                // Scan expiry
                intent.putExtra("io.card.payment.scanExpiry", true);
                // Don't show cardio logo
                intent.putExtra("io.card.payment.hideLogo", true);
                // Make sure it doesn't bypass permission dialogs/rationale
                intent.putExtra("io.card.payment.intentSenderIsPayPal", false);
                // Don't bypass app theme
                intent.putExtra("io.card.payment.keepApplicationTheme", false);
                // Don't show 'enter credit card' button in card.io
                intent.putExtra("io.card.payment.suppressManual", true);

                // The scan result comes back through onActivityResult under this request code and
                // is applied by handleCardIoResult.
                startActivityForResult(intent, RequestCode.CARD_IO.getCode());

                // A separate scanner page view is tracked for each flow because the scanner screen
                // is not this activity.
                if (userFlow == UserFlow.CHECKOUT) {
                    sessionManager.trackPageView(PageName.NATIVE_CHECKOUT_CARD_IO, null);
                } else {
                    sessionManager.trackPageView(PageName.LISTING_SCAN_IO, null);
                }
                break;
            case -1:
                cancelDialog.show();
                break;
            default:
                // do nothing
                break;
        }
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.credit_card_add_title);
        setSupportActionBar(toolbar);
        // Navigation leaves with the current resultCode and an animated finish, without the
        // discard prompt.
        toolbar.setNavigationOnClickListener(view -> finishWithResult(true));
        submitButton.setText(R.string.payment_submit_button_title_first_screen);
    }

    protected void showDiscardDialog() {
        discardDialog.show();
    }

    // Input card and expiry validation

    protected void formatCardNumber(Editable editable) {

        // reformat the number if it isn't in the expected format yet
        if (formatPending && !FormatUtils.isCreditCardInputCorrect(cardType, editable)) {
            // The builder receives the current flag and returns the new text plus the next flag
            // value; replace re-enters this method through afterTextChanged, and that nested call
            // sees the returned flag.
            Pair<String, Boolean> formattedInput = FormatUtils.buildCorrectCreditCardString(cardType, editable, formatPending);
            formatPending = formattedInput.second;
            editable.replace(0, editable.length(), formattedInput.first);
        }

        // a complete number is 15 digits plus 2 spaces for AMEX and 16 digits plus 3 spaces for others
        if (((cardType == CreditCardType.AMERICAN_EXPRESS) && editable.length() == 17) || editable.length() == 19) {
            // Moves the user on to the expiry field as soon as the number reaches full formatted
            // length.
            expiryInput.requestFocus();
        }

        // Restored after any nested call so the next user edit is checked for formatting again.
        formatPending = true;
    }

    protected void updateCardType(CharSequence charSequence) {
        // Spaces are stripped before lookup, so "4111 11" is matched as "411111".
        cardType = CreditCardType.Companion.getType(charSequence.toString().replace(" ", ""));
        cardTypeIcon.setImageResource(cardType.getBadgeRes());
        // Relies on creditCard already existing; initialize creates it before setting any field
        // text.
        creditCard.setCardType(cardType);
    }

    // prefixes a one-digit month with a zero when the expiry field loses focus
    protected void formatExpiryOnFocusLost(boolean hasFocus) {
        // Keeps digits and dots; a dot makes the parse fail and expiryInt stays 0, which matches
        // no case below.
        String inputNumber = expiryInput.getText().toString().replaceAll("[^\\d.]", "");
        int expiryInt = 0;
        try {
            expiryInt = Integer.valueOf(inputNumber);
        } catch (Exception e) {
            // do nothing
        }

        // Only three-digit values from 121 to 129 are treated as a lone month 1 followed by a
        // two-digit year, so "125" is rewritten as "0125" and then formatted.
        if (!hasFocus && expiryInt >= 121 && expiryInt <= 129) {
            String withoutZero = inputNumber.startsWith("0") ? inputNumber.replace("0", "") : inputNumber;
            expiryInput.setText("0" + withoutZero);
            formatExpiry(expiryInput.getText());
        }
    }

    protected void formatExpiry(Editable editable) {
        // Chosen by whether the last change shortened the text, so deletions are checked against a
        // different format length than insertions.
        int formatLength = 2;

        if (previousExpiryLength > editable.length()) {
            formatLength = 3;
        }

        // reformat the expiry if it isn't in the expected format yet
        if (formatPending && !FormatUtils.isExpirationInputCorrect(editable, formatLength)) {
            // Same re-entrant pattern as formatCardNumber: replace triggers afterTextChanged again
            // with the flag the builder returned.
            Pair<String, Boolean> formattedInput = FormatUtils.buildCorrectExpirationString(editable, formatPending);
            formatPending = formattedInput.second;
            editable.replace(0, editable.length(), formattedInput.first);
        }

        // Five characters is a complete month, slash and two-digit year, so focus moves to the CVV
        // field.
        if (editable.length() == 5) {
            cvvInput.requestFocus();
        }

        // Stored after any rewrite so the next call compares against the length actually shown.
        previousExpiryLength = editable.length();
        formatPending = true;
    }

    protected void validateExpiryInput(CharSequence charSequence) {
        int expiryInt = 0;
        String inputNumber = charSequence.toString().replaceAll("[^\\d.]", ""); // remove all characters except digits and dots
        try {
            // Empty input or input containing a dot fails to parse, leaving 0 so no case below
            // matches.
            expiryInt = Integer.parseInt(inputNumber);
        } catch (Exception e) {
            // do nothing
        }

        // A first digit above 1 cannot start a month ("5" becomes "05"), two digits above 12 are a
        // month plus a year digit ("13" becomes "013"), and 117 to 120 are read as month 1 plus a
        // year ("118" becomes "0118").
        if ((inputNumber.length() == 1 && expiryInt > 1)
                || (inputNumber.length() == 2  && expiryInt > 12)
                || (inputNumber.length() == 3 && (expiryInt > 116 && expiryInt < 121))) {
            // setText re-enters this method, but the padded text no longer matches any case above,
            // so the recursion stops after one pass.
            expiryInput.setText("0" + inputNumber);
            // setText puts the cursor at the start, so it is moved back to the end for continued
            // typing.
            expiryInput.setSelection(expiryInput.length());
        }
    }

    protected void updateSubmitEnabled() {
        // Any edit in any field clears all three error messages left by a failed submit.
        ViewUtils.hideError(expiryLayout);
        ViewUtils.hideError(cvvLayout);
        ViewUtils.hideError(cardNumberLayout);

        // Only checks that each field has text; the real validity checks wait for submitCard.
        boolean isEnabled = StringUtils.isNotBlank(StringUtils.getString(expiryInput)) &&
                StringUtils.isNotBlank(StringUtils.getString(cvvInput)) &&
                StringUtils.isNotBlank(StringUtils.getString(cardNumberInput));

        submitButton.setEnabled(isEnabled);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        loadingOverlay.setVisibility(View.VISIBLE);
        // The overlay gets a touch listener while visible so the form cannot be edited while a
        // request is in flight.
        loadingOverlay.setOnTouchListener(new BlockingTouchListener());
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        loadingOverlay.setVisibility(View.GONE);
        loadingOverlay.setOnClickListener(null);
    }

    protected void submitCard() {
        boolean isCvvValid;
        boolean isExpiryValid;
        boolean isCardNumberValid;

        // Values are read fresh from the fields at submit time rather than taken from state kept
        // by the watchers.
        String cvv = StringUtils.getString(cvvInput).trim();
        String expiry = StringUtils.getString(expiryInput).trim();
        String cardInput = StringUtils.getString(cardNumberInput).replace(" ", "").trim();

        // All three checks always run so every invalid field can be flagged at once in the else
        // branch.
        isExpiryValid = CreditCardUtils.validateDate(expiry);
        isCvvValid = CreditCardUtils.validateCVV(cvv);
        isCardNumberValid = CreditCardUtils.validateCardNumber(cardInput);

        if (isExpiryValid && isCvvValid && isCardNumberValid) {
            String cardNumberNoSpaces = StringUtils.getString(cardNumberInput).replace(" ", "");
            // Expects the month before a slash and the year after it, as in the five-character
            // format built by formatExpiry.
            String[] expiryArray = expiry.split("/");

            creditCard.setCardNumber(cardNumberNoSpaces);
            // Keeps the last four digits, so a number ending in 1234 is stored with short number
            // "1234".
            creditCard.setShortCardNumber(cardNumberNoSpaces.substring(cardNumberNoSpaces.length() - 4));
            creditCard.setCvv(cvv);
            creditCard.setExpirationMonth(expiryArray[0]);
            creditCard.setExpirationYear(expiryArray[1]);
            creditCard.setCardType(cardType);
            creditCard.setSticky(saveCardSwitch.isChecked());

            // Checkout defers the result until the server accepts the card; listing returns the
            // card immediately with RESULT_OK.
            if (userFlow == UserFlow.CHECKOUT) {
                submitCheckoutPayment(cvv);
            } else {
                resultCode = Activity.RESULT_OK;
                finishWithResult(false);
            }

        } else { // invalid input, display input errors
            // Each field's error is set or cleared independently, so fixing one field clears only
            // its own message on the next submit.
            if (!isExpiryValid) {
                ViewUtils.showError(expiryLayout, resources.getString(R.string.credit_card_invalid_expiry_message));
            } else {
                ViewUtils.hideError(expiryLayout);
            }

            if (!isCvvValid) {
                ViewUtils.showError(cvvLayout, resources.getString(R.string.credit_card_invalid_cvv_message));
            } else {
                ViewUtils.hideError(cvvLayout);
            }

            if (!isCardNumberValid) {
                ViewUtils.showError(cardNumberLayout, resources.getString(R.string.credit_card_invalid_card_number_message));
            } else {
                ViewUtils.hideError(cardNumberLayout);
            }
        }
    }

    /*
        Event Handling
     */

    @Override
    public void onBackPressed() {
        // Unlike the back button in the layout, the system back goes straight out with the current
        // resultCode and no discard prompt.
        finishWithResult(true);
    }

    protected void onScanCardClicked() {
        launchCardScanner();
    }

    public void finishWithResult(boolean transition) {
        Intent resultData = new Intent();
        // The card is attached even on cancel, so the caller always gets the extra and must check
        // the result code.
        resultData.putExtra(BundleExtras.CREDIT_CARD.getKey(), creditCard);
        setResult(resultCode, resultData);
        if (transition) {
            ActivityCompat.finishAfterTransition(this);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant result of 0 is PERMISSION_GRANTED; launchCardScanner then checks the permission
        // again and opens the scanner.
        if (requestCode == RequestCode.CAMERA.getCode() && permissions.length > 0) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                launchCardScanner();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the base class via the super call above.
        if (requestCode == RequestCode.CARD_IO.getCode()) {
            handleCardIoResult(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The elapsed time from the trace started in onCreate is reported together with a page
        // view on each resume.
        Long transactionTime = performanceManager.stopTrace(PerformanceTrace.ADD_CREDIT_CARD);
        sessionManager.trackLoadTime(getPageName(), transactionTime);
        sessionManager.trackPageView(getPageName(), null);
    }

    protected void initialize() {
        try {
            // An invalid tokenization key is only logged, and the rest of setup continues.
            brainTreeClient = BraintreeFragment.newInstance(this, BraintreeTokenizationKey.INSTANCE.getTokenizationKey());
            PaymentFlowConfig paymentFlowConfig = new PaymentFlowConfig.Builder()
                    .setContext(this)
                    .setListener(this)
                    .setTitle(resources.getString(R.string.add_payment_method_title))
                    .setLogger(logger)
                    .setGooglePlayAvailabilityManager(googlePlayAvailabilityManager)
                    .build();

            // Registers the payment flow configuration built above, with this activity set as its
            // listener.
            brainTreeClient.addListener(paymentFlowConfig);
        } catch (InvalidArgumentException ex) {
            logger.e(ex);
        }

        // Created here rather than in onCreate, and returned by getPresenter.
        creditCardPresenter = new CreditCardPresenter(this, WebRestClient.Companion.getInstance(), logger);

        // Must be created before the existing card's text is set below, because those setText
        // calls fire updateCardType, which writes into creditCard.
        creditCard = new CreditCard();

        setupToolbar();
        if (userFlow == UserFlow.CHECKOUT) {
            // Loaded only for checkout; buildAnalyticsContext reads both values in its checkout
            // branch.
            orderQuoteResponse = (OrderQuoteResponse) getIntent().getSerializableExtra(BundleExtras.ORDER_QUOTE_RESPONSE.getKey());
            nativeCheckoutSession = NativeCheckoutSession.Companion.getInstance();
        } else if (userFlow == UserFlow.LISTING) {
            newListingSession = (NewListingSession) dataStoreProvider.getNewListingSessionStore().first();
            getIntent().getDoubleExtra(BundleExtras.SERVICE_FEE.getKey(), .10);
            CreditCard existingCreditCard = (CreditCard) getIntent().getSerializableExtra(BundleExtras.CREDIT_CARD.getKey());

            // Pre-fills the form to edit a card passed in by the caller, and renames the toolbar
            // title accordingly.
            if (existingCreditCard != null) {
                cardNumberInput.setText(existingCreditCard.getCardNumber());
                expiryInput.setText(resources.getString(R.string.expiry_months_years_input_placeholder,
                        existingCreditCard.getExpirationMonth(), existingCreditCard.getExpirationYear()));
                cvvInput.setText(existingCreditCard.getCvv());
                // The save-card switch reflects whether the passed card was marked sticky.
                saveCardSwitch.setChecked(existingCreditCard.isSticky());
                toolbar.setTitle(resources.getString(R.string.edit_card_title));
            }
        }

        // Shown from launchCardScanner when the camera permission status is -1.
        cancelDialog = new AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.permissions_dialog_title))
                .setMessage(resources.getString(R.string.permissions_rationale_body))
                .setNegativeButton(resources.getString(R.string.permissions_cancel_title), new CancelClickListener(this))
                .setOnCancelListener(new CancelListener(this))
                .create();

        // Only the positive button leaves the screen, with an animated finish and the current
        // resultCode; the negative button just closes the dialog.
        discardDialog = new AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.discard_dialog_title))
                .setMessage(resources.getString(R.string.discard_dialog_message))
                .setNegativeButton(resources.getString(R.string.discard_negative_button), null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finishWithResult(true))
                .create();

        // The message set here is replaced on every showError call before the dialog is shown.
        errorDialog = new AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.general_error_title))
                .setMessage(resources.getString(R.string.error_general))
                .setNegativeButton(resources.getString(R.string.dismiss_button_title), new CancelClickListener(this))
                .setOnCancelListener(new CancelListener(this))
                .create();
    }

    /*
        MVP interface contract
     */

    @NonNull
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPaymentNonceCreated(PaymentMethodNonce nonce) {
        // The nonce is validated by the server; success ends in onCreditCardValidated.
        ValidateCreditCardRequest validateCreditCardRequest = new ValidateCreditCardRequest(null, null, nonce.getNonce());
        // Only the nonce string is sent; the other two request fields are null. The outcome comes
        // back through onCreditCardValidated, onCreditCardValidationError or
        // onValidationRequestFailed.
        creditCardPresenter.validateCreditCard(validateCreditCardRequest);
    }

    @Override
    public void onError(String error) {
        showError(error);
    }

    @Override
    public void onCreditCardValidationError(BaseErrorResponse errorResponse) {
        // Hides the loading overlay before the helper reports the error so the form is usable
        // again.
        hideLoading();
        CreditCardErrorHelper.handleCreditCardValidationError(this, resources, errorResponse, false);
    }

    @Override
    public void onCancel() { }

    @Override
    public void onCvvError(String error) {
        // Flags the CVV field and also shows the CVV error message in a dialog; the error text
        // passed in is not displayed.
        ViewUtils.showError(cvvLayout, resources.getString(R.string.credit_card_invalid_cvv_message));
        showError(resources.getString(CheckoutErrorCode.CVV_ERROR.getMessageResId()));
    }

    @Override
    public void onValidationRequestFailed(String error) {
        // Clears the overlay from submitCheckoutPayment before showing the failure.
        hideLoading();
        showError(error);
    }

    @Override
    public void onCreditCardValidated() {
        hideLoading();
        // Set before finishing so the caller receives RESULT_OK together with the filled card.
        resultCode = Activity.RESULT_OK;
        finishWithResult(false);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onPaymentError(String error) {
        showError(error);
    }

    @Override
    public void onException(Exception e) {
    }

    private void submitCheckoutPayment(String cvv) {
        // The overlay stays up until one of the validation callbacks hides it.
        showLoading();
        // The expiry is rebuilt from the stored month and year using the same placeholder string
        // initialize uses to fill the field.
        CardBuilder cardRequestBuilder = new CardBuilder()
                .cardNumber(creditCard.getCardNumber())
                .cvv(cvv)
                .expirationDate(resources.getString(R.string.expiry_months_years_input_placeholder, creditCard.getExpirationMonth(), creditCard.getExpirationYear()));

        // Tokenization is asynchronous; a nonce leads to onPaymentNonceCreated, which starts
        // server validation.
        Card.tokenize(brainTreeClient, cardRequestBuilder);
    }
}
