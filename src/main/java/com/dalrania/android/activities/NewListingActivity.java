/*
 * Runs a multi-step form for listing tickets to an event. The form has an event card, a tickets
 * card (ticket details, price, delivery, split) and a payment card (phone, payout email, card,
 * billing address). Tapping a row opens a sub-activity, and onActivityResult sends its answer to a
 * handler that copies it into a persisted NewListingSession, redraws the row and moves currentPage
 * forward for analytics. The session is created in onCreate, adopted in onAuthenticated, re-read
 * in onResume, written on pause and after each change, and on destroy either deleted or kept
 * without its ticket data. Submitting checks the form, tokenizes the card through Braintree, has
 * the presenter build a request, validates the shipping address for hard-stock delivery, then
 * submits; presenter callbacks report the listing or errors through dialogs.
 */
package com.dalrania.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.dalrania.android.R;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.BaseCardBuilder;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalrania.android.utils.AddressUtils;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.CreditCardUtils;
import com.dalrania.android.utils.ErrorCode;
import com.dalrania.android.utils.IntentExtra;
import com.dalrania.android.utils.IntentUtils;
import com.dalrania.android.utils.ListingUtils;
import com.dalrania.android.utils.RequestCode;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.common.utils.BraintreeTokenizationKey;
import com.dalrania.common.utils.UriUtils;
import com.dalrania.model.entities.Address;
import com.dalrania.model.entities.CreditCard;
import com.dalrania.model.entities.Event;
import com.dalrania.model.entities.FanListing;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.TicketFormat;
import com.dalrania.model.entities.TicketType;
import com.dalrania.model.entities.UserFlow;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NewListingSession;
import com.dalrania.model.request.CreateFanListingRequest;
import com.dalrania.model.response.BaseErrorResponse;
import com.dalrania.model.response.FanSellerTermsResponse;
import com.dalrania.model.rest.v2.WebRestClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import dagger.android.AndroidInjection;

import unnamed.BasePresenter;
import unnamed.CancelClickListener;
import unnamed.DataHelper;
import unnamed.NewListingPresenter;
import unnamed.ContactStrings;
import unnamed.AddressListener;
import unnamed.ErrorExpander;
import unnamed.BlockingTouchListener;
import unnamed.NewListingView;
import unnamed.DeliveryFormatAdapter;

/**
 * Acts as the presenter's view, the single click listener for every row, the spinner listener, and
 * Braintree's nonce and error listener, so UI events, server answers and tokenization results all
 * arrive on this one instance.
 */
public class NewListingActivity extends VsBaseAuthActivity implements NewListingView, View.OnClickListener,
        AddressListener, PaymentMethodNonceCreatedListener, BraintreeErrorListener, AdapterView.OnItemSelectedListener {

    /**
     * Label handed to the split adapter's select to reset its selection just before the split
     * choices are rebuilt for a new quantity.
     */
    private static final String MAX_QUANTITY_OPTION = "Smart";

    /**
     * View fields bound by id in onCreate right after setContentView; nothing may read them before
     * that point.
     */
    ScrollView scrollView;
    Toolbar toolbar;
    TextView titleText;
    TextView eventNameText;
    TextView eventDetailsText;
    CardView eventCard;
    CardView ticketsCard;
    CardView paymentCard;
    ViewGroup eventSelectRow;
    ViewGroup ticketDetailsRow;
    TextView sectionText;
    TextView rowText;
    TextView disclosuresText;
    ViewGroup phoneAddRow;
    ViewGroup phoneValueRow;
    ViewGroup payoutAddRow;
    ViewGroup payoutValueRow;
    ViewGroup cardAddRow;
    ViewGroup cardValueRow;
    ViewGroup billingAddRow;
    ViewGroup billingValueRow;
    TextView billingErrorText;
    TextView phoneText;
    TextView phoneErrorText;
    TextView paypalEmailText;
    TextView paypalErrorText;
    ImageView cardTypeImage;
    TextView cardNumberText;
    TextView cardExpiryText;
    TextInputEditText cvvInput;
    TextView cvvErrorText;
    TextInputLayout cvvLayout;
    TextView cardErrorText;
    ViewGroup progressOverlay;
    ProgressBar progressBar;

    /**
     * Filled by Dagger; initialize reads both to build the presenter, and injectMembers injects
     * them again on each resume after authentication.
     */
    @Inject DataHelper dataHelper;
    @Inject Provider<ContactStrings> contactStrings;

    /**
     * Rows inside the tickets and payment cards, bound in setupTicketSection and
     * setupPaymentSection, so they stay null until onAuthenticated has built the sections.
     */
    private ViewGroup priceAddRow;
    private ViewGroup priceValueRow;
    private ViewGroup priceEditRow;
    private TextView priceText;
    private ViewGroup deliveryAddRow;
    private ViewGroup deliveryValueRow;
    private ViewGroup deliveryEditRow;
    private TextView deliveryText;
    private TextView shippingZipText;
    private Spinner splitSpinner;
    private ViewGroup payoutEditRow;
    private ViewGroup cardEditRow;
    private ViewGroup billingEditRow;

    /**
     * Fee as a fraction, starting at 0.1 and replaced from the event response in onEventLoaded;
     * every sub-activity intent and the confirmation screen receive it.
     */
    private double serviceFeeRate = 0.1;
    /**
     * Analytics page for the furthest step reached; getPageName, getScreenName and getContextData
     * read it, while updatePageStep and handlePriceResult move it.
     */
    private PageName currentPage = PageName.NEW_LISTING_1_CARD;
    private NewListingPresenter presenter;
    private BraintreeFragment braintreeClient;
    private AlertDialog errorDialog;
    private AlertDialog serverErrorDialog;
    private AlertDialog incompleteDialog;
    private AlertDialog exitDialog;
    private Event event;
    /**
     * Request built after card tokenization and held until the shipping address passes validation;
     * onErrorCode drops it so the next submit builds a fresh one.
     */
    private CreateFanListingRequest pendingRequest;
    private DeliveryFormatAdapter splitAdapter;
    /**
     * Addresses offered to the delivery and billing pickers, replaced by filtered server or picker
     * results and extended by rememberAddress with the session's unsaved addresses.
     */
    private ArrayList<Address> addresses = new ArrayList<>();
    private ArrayList<CreditCard> creditCards = new ArrayList<>();
    /**
     * Card used for payment: the first loaded card, the one matching the session's card id, or the
     * picker's choice.
     */
    private CreditCard selectedCard;
    /**
     * Persisted form state; every handler writes it back to the store after changing it.
     */
    private NewListingSession listingSession;
    /**
     * Set once authentication has run, so onResume skips redrawing rows whose views and session
     * are not ready yet.
     */
    private boolean sessionLoaded = false;
    /**
     * When false (exit confirmed or listing created), onDestroy keeps the session and only clears
     * its ticket data instead of deleting it.
     */
    private boolean clearSessionOnDestroy = true;

    /**
     * Reusable info popup; showMessage swaps the text and the close button dismisses it through
     * onClick.
     */
    private View messageView;
    private AlertDialog messageDialog;

    /**
     * Called once at the end of onCreate, after the views are bound, to set up the toolbar,
     * presenter, Braintree client and the dialogs reused for the life of the screen.
     */
    protected void initialize() {
        toolbar.setTitle(R.string.new_listing_title);
        titleText.setEnabled(true);
        ViewUtils.setTextViewText(toolbar, R.id.toolbar_action, R.string.new_listing_help);
        setSupportActionBar(toolbar);
        // Sends the toolbar arrow through onBackPressed so it also asks for exit confirmation.
        toolbar.setNavigationOnClickListener((v) -> {
            onBackPressed();
        });

        // The presenter gets this activity as its view, so its results return through the
        // callbacks below.
        presenter = new NewListingPresenter(this,
                WebRestClient.Companion.getInstance(),
                dataHelper,
                dateUtils,
                logger,
                contactStrings.get()
        );

        // If the tokenization key is rejected the exception is only logged, and braintreeClient
        // stays null for the later tokenize calls.
        try {
            braintreeClient = BraintreeFragment.newInstance(this, BraintreeTokenizationKey.INSTANCE.getTokenizationKey());
            braintreeClient.addListener(this);
        } catch (InvalidArgumentException e) {
            logger.e(e);
        }

        // Shared by showError, which replaces the message for each error; OK only closes it and
        // leaves the form in place.
        errorDialog = new AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.error_dialog_title))
                .setMessage(resources.getString(R.string.new_listing_error_message))
                .setNegativeButton(resources.getString(R.string.error_dialog_ok), null)
                .setCancelable(false)
                .create();

        // Shown by onServerError after all cards are hidden; its OK button runs a
        // CancelClickListener bound to this activity rather than a plain dismiss.
        serverErrorDialog = new AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.error_dialog_title))
                .setMessage(resources.getString(R.string.new_listing_error_message))
                .setNegativeButton(resources.getString(R.string.error_dialog_ok), new CancelClickListener(this))
                .setCancelable(false)
                .create();

        // Shown through showWarningDialog when some loaded addresses were filtered out as
        // unusable.
        incompleteDialog = new AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.error_dialog_title))
                .setMessage(resources.getString(R.string.new_listing_incomplete_addresses))
                .setNegativeButton(resources.getString(R.string.error_dialog_ok), null)
                .setCancelable(false)
                .create();

        // Shown for every back press; cancel leaves the form untouched.
        exitDialog = new AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.new_listing_exit_title))
                .setMessage(resources.getString(R.string.new_listing_exit_message))
                .setPositiveButton(resources.getString(R.string.error_dialog_ok), (dialog, which) -> {
                    // Leaving by confirmation keeps the stored session, so onDestroy only clears
                    // its ticket data.
                    clearSessionOnDestroy = false;
                    finish();
                })
                .setNegativeButton(resources.getString(R.string.new_listing_exit_cancel), null)
                .setCancelable(false)
                .create();

        // Inflated once with no parent; showMessage sets the text on this view before each show.
        messageView = getLayoutInflater().inflate(R.layout.dialog_new_listing_message, null);
        messageDialog = new AlertDialog.Builder(this)
                .setView(messageView)
                .create();
        // Dialog window features must be requested before the dialog is shown, so this runs here
        // rather than in showMessage.
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setCancelable(true);
        // The close button is matched by id message_close at the top of onClick.
        ViewUtils.bindAndAddClickListener(messageView, R.id.message_close, this);
    }

    /**
     * Starts from the session manager's base context, then adds one entry for each non-base event
     * of the current page, each computed from the listing session, so the data changes as
     * currentPage advances.
     */
    @Override
    public ContextData getContextData() {
        ContextData contextData = sessionManager.createContextData(getContext(), this, new AppVersion(), new AppType());
        for (AnalyticsTrackingEvent event : getPageName().getNonBaseEvents()) {
            contextData.put(event, AnalyticsHelper.INSTANCE.getListingAnalyticsEventObject(
                    dateUtils,
                    listingSession,
                    event
            ));
        }
        return contextData;
    }

    @Override
    public String getScreenName() {
        return getPageName().getPage();
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public PageName getPageName() {
        return currentPage;
    }

    /**
     * Runs after sign-in: marks the session loaded, takes the stored session and picks the event,
     * then builds the three sections and asks the presenter for fresh event details.
     */
    @Override
    public void onAuthenticated() {
        sessionLoaded = true;
        listingSession = (NewListingSession) dataStoreProvider.getNewListingSessionStore().first();
        Event intentEvent = (Event) getIntent().getSerializableExtra(IntentExtra.EVENT.getKey());
        //check to see if we have a new event or if it's the same one.
        if (listingSession.getEvent() == null || (intentEvent != null && intentEvent.getId() != listingSession.getEvent().getId())) {
            // For example, a stored event with id 5 and an intent event with id 9 is replaced by
            // the intent event; a null intent event keeps the stored one.
            listingSession.setEvent(intentEvent);
            dataStoreProvider.getNewListingSessionStore().write(listingSession);
        }
        event = listingSession.getEvent();
        //if the event is invalid, we cannot continue.
        if (event == null || StringUtils.isBlank(event.getName())) {
            // Shows the generic error; the sections are never set up, so their rows stay unbound.
            showError(null);
        } else {
            eventNameText.setText(event.getName());

            setupEventSection();
            setupTicketSection();
            setupPaymentSection();

            // The answer arrives in onEventLoaded, which replaces the event and the fee rate.
            presenter.loadEvent(event.getId());
        }
    }

    /**
     * Opens the about screen with a URL and title, used for the seller terms link.
     */
    private void openAbout(String url, String title) {
        Intent intent = new Intent(this, AboutDetailsActivity.class);
        intent.putExtra(IntentExtra.ABOUT_URL.getKey(), url);
        intent.putExtra(IntentExtra.ABOUT_NAME.getKey(), title);
        startActivityOnUi(intent, null);
    }

    /**
     * Reuses the inflated message view, so one dialog serves every info button.
     */
    private void showMessage(@StringRes int messageResId) {
        ViewUtils.setTextViewText(messageView, R.id.message, messageResId);
        messageDialog.show();
    }

    /**
     * Binds the add-tickets row inside the event card and writes the event's date and venue line;
     * the event and its venue must be non-null here.
     */
    private void setupEventSection() {
        eventSelectRow = (ViewGroup) ViewUtils.bindAndAddClickListener(eventCard, R.id.add_tickets_row, this);
        ticketDetailsRow.setOnClickListener(this);

        // Month-day date and 12-hour time, joined by a spaced bullet character.
        final String dateTimeStr = event.getDateTimeStr(
                dateUtils,
                "MMM dd",
                "h:mmaa",
                " \u2022 "
        );
        final String eventDetails = resources.getString(
                R.string.event_details_line,
                dateTimeStr,
                event.getVenue().getName(),
                event.getVenue().getCity(),
                event.getVenue().getRegionCode()
        );

        ViewUtils.setTextViewText(eventSelectRow, R.id.row_label, R.string.add_tickets_row);
        eventDetailsText.setText(eventDetails);
    }

    /**
     * Binds the price, delivery and split rows inside the tickets card and fills the split spinner
     * from the stored quantity.
     */
    private void setupTicketSection() {
        priceAddRow = (ViewGroup) ViewUtils.bindAndAddClickListener(ticketsCard, R.id.add_price_row, this);
        ViewUtils.setTextViewText(priceAddRow, R.id.row_label, R.string.add_price_row);
        priceValueRow = (ViewGroup) ViewUtils.bindView(ticketsCard, R.id.price_row);
        ViewUtils.setTextViewText(priceValueRow, R.id.row_title, R.string.price_per_ticket_row);

        ViewUtils.bindAndAddClickListener(ticketsCard, R.id.add_price_row, this);
        priceEditRow = (ViewGroup) ViewUtils.bindAndAddClickListener(priceValueRow, R.id.value_edit_row, this);
        priceText = (TextView) ViewUtils.bindView(priceEditRow, R.id.line1);

        deliveryAddRow = (ViewGroup) ViewUtils.bindAndAddClickListener(ticketsCard, R.id.add_delivery_row, this);
        ViewUtils.setTextViewText(deliveryAddRow, R.id.row_label, R.string.add_delivery_row);
        deliveryValueRow = (ViewGroup) ViewUtils.bindView(ticketsCard, R.id.delivery_row);
        ViewUtils.setTextViewText(deliveryValueRow, R.id.row_title, R.string.delivery_row_title);
        deliveryEditRow = (ViewGroup) ViewUtils.bindAndAddClickListener(deliveryValueRow, R.id.value_edit_row, this);
        deliveryText = (TextView) ViewUtils.bindView(deliveryEditRow, R.id.line1);
        // The delivery value row reuses its street line to show the ships-from zip in
        // showDelivery.
        shippingZipText = (TextView) ViewUtils.bindView(deliveryEditRow, R.id.line_street);

        View splitRow = ViewUtils.bindView(ticketsCard, R.id.split_row);
        ViewUtils.setTextViewText(splitRow, R.id.row_title, R.string.split_row_title);
        // The split info button opens the shared message dialog rather than going through onClick.
        ViewUtils.bindAndAddClickListener(splitRow, R.id.info_button, (v) -> showMessage(R.string.split_info));

        splitSpinner = (Spinner) ViewUtils.bindView(ticketsCard, R.id.split_spinner);
        // With no stored quantity the choices are built for 1 ticket; with a stored quantity of 4
        // they come from ListingUtils.getValidSplits(4).
        int maxQuantity = listingSession.getQuantity() > 0 ? listingSession.getQuantity() : 1;
        List<String> choices = ListingUtils.getValidSplits(maxQuantity);
        splitAdapter = new DeliveryFormatAdapter(this, R.layout.spinner_item_split, choices);
        // The stored split is marked on the adapter before it is attached, so the spinner draws
        // the restored choice.
        restoreSplit();
        splitSpinner.setAdapter(splitAdapter);
        splitSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Marks the stored split in the adapter when a valid choice equals its decimal string, e.g.
     * split 2 matches the choice "2"; a split of 0, or one not offered for the quantity, leaves
     * the adapter's selection unchanged.
     */
    private void restoreSplit() {
        int max = listingSession.getQuantity() > 0 ? listingSession.getQuantity() : 0;
        List<String> choices = ListingUtils.getValidSplits(max);
        if (listingSession.getSplit() > 0) {
            for (String choice : choices) {
                if (choice.equals("" + listingSession.getSplit())) {
                    splitAdapter.select(choice);
                    break;
                }
            }
        }
    }

    /**
     * Wires each payment row to onClick and labels the add and value rows; the CVV field stays
     * hidden until showCreditCard finds a card with a Braintree id.
     */
    private void setupPaymentSection() {
        phoneAddRow.setOnClickListener(this);
        ViewUtils.setTextViewText(phoneAddRow, R.id.row_label, R.string.add_phone_row);
        ViewUtils.setTextViewText(phoneValueRow, R.id.row_title, R.string.phone_row_title);
        phoneValueRow.setOnClickListener(this);

        payoutAddRow.setOnClickListener(this);
        ViewUtils.setTextViewText(payoutAddRow, R.id.row_label, R.string.add_payout_row);
        ViewUtils.setTextViewText(payoutValueRow, R.id.row_title, R.string.payout_row_title);
        payoutEditRow = (ViewGroup) ViewUtils.bindAndAddClickListener(payoutValueRow, R.id.payout_edit_row, this);

        cardAddRow.setOnClickListener(this);
        ViewUtils.setTextViewText(cardAddRow, R.id.row_label, R.string.add_card_row);
        ViewUtils.setTextViewText(cardValueRow, R.id.row_title, R.string.card_row_title);
        cardEditRow = (ViewGroup) ViewUtils.bindAndAddClickListener(cardValueRow, R.id.card_edit_row, this);
        cvvLayout.setVisibility(View.GONE);

        billingAddRow.setOnClickListener(this);
        ViewUtils.setTextViewText(billingAddRow, R.id.row_label, R.string.add_billing_address_row);
        ViewUtils.setTextViewText(billingValueRow, R.id.row_title, R.string.billing_row_title);
        billingEditRow = (ViewGroup) ViewUtils.bindAndAddClickListener(billingValueRow, R.id.value_edit_row, this);

        // The terms link is matched by id payment_about_link in onClick.
        ViewUtils.bindAndAddClickListener(paymentCard, R.id.payment_about_link, this);
    }

    /**
     * Any failure reported through this callback shows the generic error message.
     */
    @Override
    public void onFailure(Exception ex) {
        showError(null);
    }

    /**
     * Hides the spinner, shows the given text with its links made clickable, or the generic
     * message when it is blank, then stops the load trace and reports its duration.
     */
    @Override
    public void showError(String error) {
        hideLoading();
        if (StringUtils.isNotBlank(error)) {
            final Spannable msg = ViewUtils.linkifyHtml(error, Linkify.ALL);
            errorDialog.setMessage(msg);
        } else {
            errorDialog.setMessage(resources.getString(R.string.new_listing_error_message));
        }
        errorDialog.show();
        // The message view is looked up after show, since the dialog's content is set up when it
        // is first shown; link taps need the movement method set on it.
        final TextView alertMsg = (TextView) ViewUtils.bindView(errorDialog, android.R.id.message);
        alertMsg.setMovementMethod(LinkMovementMethod.getInstance());
        // Stopping the trace here also measures a load that ended in an error.
        Long duration = performanceManager.stopTrace(PerformanceTrace.NEW_LISTING);
        sessionManager.trackPerformance(getPageName(), duration);
    }

    /**
     * Address suggestion and invalid address codes are given a fixed message; for any other code a
     * blank message shows no dialog at all. In every case the pending request is dropped.
     */
    @Override
    public void onErrorCode(int code, String errorMessage) {
        hideLoading();
        if (ErrorCode.from(code) == ErrorCode.ADDRESS_SUGGESTION
                || ErrorCode.from(code) == ErrorCode.INVALID_ADDRESS) {
            errorMessage = resources.getString(R.string.new_listing_address_error);
        }
        if (StringUtils.isNotBlank(errorMessage)) {
            showError(errorMessage);
        }

        pendingRequest = null;
    }

    /**
     * Hides all three cards, so only the dialog remains and the form cannot be edited further.
     */
    @Override
    public void onServerError(BaseErrorResponse errorResponse) {
        hideLoading();
        hideCards();
        serverErrorDialog.setMessage(errorResponse.getErrorMessage());
        serverErrorDialog.show();
    }

    private void hideCards() {
        eventCard.setVisibility(View.GONE);
        ticketsCard.setVisibility(View.GONE);
        paymentCard.setVisibility(View.GONE);
    }

    /**
     * Suggested addresses are not offered; the case is reported as the address error through
     * onErrorCode.
     */
    @Override
    public void onAddressSuggestion(Address rawAddress, Address[] suggestedAddresses) {
        onErrorCode(ErrorCode.ADDRESS_SUGGESTION.getErrorCode(), null);
    }

    /**
     * An invalid billing address code also flags the billing row. Then it shows the first
     * non-blank detail message, else the response's message, else the generic one, so only one
     * dialog appears.
     */
    @Override
    public void onValidationError(BaseErrorResponse errorResponse) {
        hideLoading();
        if (errorResponse.getErrorCode() == ErrorCode.INVALID_BILLING_ADDRESS.getErrorCode()) {
            billingErrorText.setText(R.string.billing_address_invalid);
            ErrorExpander.INSTANCE.expand(billingErrorText);
        }
        if (errorResponse.getDetails().length > 0) {
            for (String msg : errorResponse.getDetails()) {
                if (StringUtils.isNotBlank(msg)) {
                    showError(msg);
                    return;
                }
            }
        }

        if (StringUtils.isNotBlank(errorResponse.getErrorMessage())) {
            showError(errorResponse.getErrorMessage());
        } else {
            showError(null);
        }
    }

    /**
     * Done on the CVV keyboard hides the keyboard and clears focus, returning true so the event is
     * consumed; other actions return false for default handling.
     */
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ViewUtils.hideKeyboard(this, textView);
            textView.clearFocus();
            return true;
        }
        return false;
    }

    /**
     * Opens the help page from the resources in an external browser.
     */
    public void openHelp() {
        final IntentUtils intentUtils = new IntentUtils();
        intentUtils.openUrlInBrowser(this, new UriUtils(logger), resources.getString(R.string.new_listing_help_url));
    }

    /**
     * Field errors are shown inline by isFormValid; payment starts only when every check passed.
     */
    public void submitListing() {
        if (isFormValid()) {
            submitPayment();
        }
    }

    /**
     * Reached from the presenter after address validation, or directly with null from
     * validateShipping when nothing ships; the request built before tokenization is submitted
     * here.
     */
    @Override
    public void onAddressValidated(Address validAddress) {
        clearErrors();
        presenter.submitListing(pendingRequest);
    }

    /**
     * For a saved card (Braintree id present) the nonce from the CVV-only tokenize is stored as
     * the card's cvv and no separate nonce is passed; for a new card the nonce itself goes to
     * buildRequest. Both paths continue to validateShipping.
     */
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce cvvResult) {
        if (StringUtils.isNotBlank(selectedCard.getBraintreeId())) {
            selectedCard.setCvv(cvvResult.getNonce());
            pendingRequest = presenter.buildRequest(listingSession, null, selectedCard);
            validateShipping();
        } else {
            pendingRequest = presenter.buildRequest(listingSession, cvvResult.getNonce(), selectedCard);
            validateShipping();
        }
    }

    /** The payment gateway refused the card or its security code: the form's error path shows its message. */
    @Override
    public void onError(Exception error) {
        // Logs the exception, then shows its message; a blank message falls back to the generic
        // text in showError.
        logger.e(error);
        showError(error.getMessage());
    }

    /**
     * Only the first returned listing is passed to the confirmation screen; a null or empty array
     * shows the generic error and keeps the form.
     */
    @Override
    public void onListingCreated(FanListing[] listings) {
        hideLoading();
        if (listings != null && listings.length > 0) {
            // Keeps the session so it survives this activity's finish; onDestroy then clears only
            // its ticket data.
            clearSessionOnDestroy = false;
            Intent intent = new Intent(this, NewListingConfirmationActivity.class);
            intent.putExtra(BundleExtras.LISTING.getKey(), listings[0]);
            intent.putExtra(BundleExtras.SERVICE_FEE.getKey(), serviceFeeRate);
            startActivityOnUi(intent, null);
            finish();
        } else {
            showError(null);
        }
    }

    /**
     * Two ids are handled in place; every other row maps to a sub-activity and request code. Add
     * rows match by id, value rows by identity with the bound field.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.message_close) {
            messageDialog.dismiss();
            return;
        }
        if (id == R.id.payment_about_link) {
            openAbout(resources.getString(R.string.seller_terms_url), resources.getString(R.string.seller_terms_title));
            return;
        }
        // The 0 default is only kept when no row matches, and then no activity starts.
        int requestCode = 0;
        Intent intent;
        if (id == R.id.add_tickets_row || v == ticketDetailsRow) {
            intent = new Intent(this, AddTicketsActivity.class);
            requestCode = RequestCode.ADD_TICKETS.getCode();
        } else if (id == R.id.add_price_row || v == priceEditRow) {
            intent = new Intent(this, PricePerTicketActivity.class);
            requestCode = RequestCode.PRICE_PER_TICKET.getCode();
        } else if (id == R.id.add_delivery_row || v == deliveryEditRow) {
            intent = new Intent(this, ListingDeliveryMethodActivity.class);
            // The current shipping address and known addresses are sent only when present, so the
            // picker sees no extra otherwise.
            if (listingSession.getShippingAddress() != null) {
                Address address = listingSession.getShippingAddress();
                intent.putExtra(BundleExtras.ADDRESS.getKey(), address);
            }
            if (addresses != null && addresses.size() > 0) {
                intent.putExtra(BundleExtras.ADDRESSES.getKey(), addresses);
            }
            requestCode = RequestCode.LISTING_DELIVER_METHOD.getCode();
        } else if (id == R.id.add_phone_row || v == phoneValueRow) {
            intent = new Intent(this, ContactInfoActivity.class);
            // The phone screen receives the stored number, which may be null, plus the listing
            // flow marker.
            intent.putExtra(BundleExtras.PHONE_NUMBER.getKey(), listingSession.getPhoneNumber());
            intent.putExtra(BundleExtras.USER_FLOW.getKey(), UserFlow.LISTING);
            requestCode = RequestCode.PHONE_NUMBER.getCode();
        } else if (id == R.id.add_payout_row || v == payoutEditRow) {
            intent = new Intent(this, PaypalPayoutActivity.class);
            requestCode = RequestCode.PAYOUT.getCode();
        } else if (id == R.id.add_card_row || v == cardEditRow) {
            intent = new Intent(this, CCSelectionActivity.class);
            // The card picker gets the known cards and the current choice so it can show and
            // return them; handleCardResult reads both back.
            if (creditCards != null && creditCards.size() > 0) {
                intent.putExtra(BundleExtras.CREDIT_CARDS.getKey(), creditCards);
            }
            if (selectedCard != null) {
                intent.putExtra(BundleExtras.CREDIT_CARD.getKey(), selectedCard);
            }
            requestCode = RequestCode.CREDIT_CARD.getCode();
        } else if (id == R.id.add_billing_row || v == billingEditRow) {
            intent = new Intent(this, AddressSelectionActivity.class);
            intent.putExtra(BundleExtras.USER_FLOW.getKey(), UserFlow.LISTING);
            if (listingSession.getBillingAddress() != null) {
                Address address = listingSession.getBillingAddress();
                intent.putExtra(BundleExtras.ADDRESS.getKey(), address);
            }
            if (addresses != null && addresses.size() > 0) {
                intent.putExtra(BundleExtras.ADDRESSES.getKey(), addresses);
            }
            requestCode = RequestCode.ADDRESS_SELECTION.getCode();
        } else {
            intent = null;
        }
        // Every launched sub-activity receives the current fee rate.
        if (intent != null) {
            intent.putExtra(BundleExtras.SERVICE_FEE.getKey(), serviceFeeRate);
            startActivityForResultOnUi(intent, null, requestCode);
        }
    }

    /**
     * Runs before super.onDestroy so the store is still reachable; the flag picks between deleting
     * the session and keeping it without ticket data.
     */
    @Override
    protected void onDestroy() {
        if (clearSessionOnDestroy) {
            dataStoreProvider.getNewListingSessionStore().deleteAll();
        } else {
            listingSession.clearTicketData();
            dataStoreProvider.getNewListingSessionStore().write(listingSession);
        }
        super.onDestroy();
    }

    /**
     * Back never finishes directly; the exit dialog decides, and its OK keeps the session.
     */
    @Override
    public void onBackPressed() {
        exitDialog.show();
    }

    /**
     * Keeps only valid US addresses and warns when any were dropped, e.g. 3 loaded with 2 valid
     * shows the warning. Unsaved session addresses are added back, then the first valid address
     * fills an empty billing or shipping address and, when the session has no phone, its phone.
     */
    @Override
    public void onAddressesLoaded(List<Address> addresses) {
        if (addresses != null && addresses.size() > 0) {
            this.addresses = AddressUtils.INSTANCE.getValidUsAddresses(addresses);
            if (this.addresses.size() != addresses.size()) {
                showWarningDialog();
            }
            if (this.addresses.size() > 0) {
                final Address address = this.addresses.get(0);
                // Runs after filtering, so addresses held by the session with id 0 stay selectable
                // even though the server list lacks them.
                rememberAddress(listingSession.getBillingAddress());
                rememberAddress(listingSession.getShippingAddress());
                if (listingSession.getBillingAddress() == null) {
                    listingSession.setBillingAddress(address);
                }
                if (listingSession.getShippingAddress() == null) {
                    listingSession.setShippingAddress(address);
                }
                if (StringUtils.isBlank(listingSession.getPhoneNumber())
                        && StringUtils.isNotBlank(address.getPhoneNumber())) {
                    listingSession.setPhoneNumber(address.getPhoneNumber());
                }
            }

            // Written only when some addresses arrived; an empty or null list leaves the session
            // as it was.
            dataStoreProvider.getNewListingSessionStore().write(listingSession);
        }
        hideLoading();
        // Stopping the trace here ends the load measurement started in onCreate.
        Long duration = performanceManager.stopTrace(PerformanceTrace.NEW_LISTING);
        sessionManager.trackPerformance(getPageName(), duration);
    }

    /**
     * Copies the cards and picks the first by default. A stored card id that matches a card
     * selects it and returns without writing, since the session is already right; otherwise the
     * first card's id is stored.
     */
    @Override
    public void onCardsLoaded(List<CreditCard> cards) {
        if (cards != null && !cards.isEmpty()) {
            creditCards = new ArrayList<>(cards);
            selectedCard = cards.get(0);

            if (listingSession.getCreditCardId() != null) {
                for (CreditCard card : cards) {
                    // Compared through intValue so equal boxed ids match; == on two Integer
                    // objects compares identity.
                    if (listingSession.getCreditCardId().intValue() == card.getId().intValue()) {
                        selectedCard = card;
                        return;
                    }
                }
            }
            listingSession.setCreditCardId(selectedCard.getId());
            dataStoreProvider.getNewListingSessionStore().write(listingSession);
        }
    }

    /**
     * Builds a new Event from the response rather than updating the old one; the master event,
     * when present, adds category and type.
     */
    @Override
    public void onEventLoaded(FanSellerTermsResponse response) {
        hideLoading();

        Event loaded = new Event();
        loaded.setId(response.getId());
        loaded.setName(response.getName());
        loaded.setVenue(response.getVenue());
        loaded.setDate(response.getProdDate());
        loaded.setDateTbd(response.getDateTbd());
        loaded.setTimeTbd(response.getTimeTbd());
        Event master = response.getMasterEvent();
        if (master != null) {
            loaded.setEventCategory(master.getEventCategory());
            loaded.setModelEventType(master.getEventType().getDisplayString());
        }
        event = loaded;

        listingSession.setEvent(loaded);
        listingSession.setOss(response.isOss());
        if (master != null) {
            listingSession.setMasterEvent(master);
        }
        dataStoreProvider.getNewListingSessionStore().write(listingSession);

        eventNameText.setText(loaded.getName());

        // The server sends a percentage, e.g. 10 becomes a rate of 0.1.
        serviceFeeRate = response.getListingFeePercentage() / 100.0;
    }

    /**
     * Any OK result first clears inline errors and CVV focus. Ticket, phone and address results
     * reach their handlers even when canceled and check the code there; the others are handled
     * only on OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            clearErrors();
            cvvInput.clearFocus();
        }

        if (requestCode == RequestCode.ADD_TICKETS.getCode()) {
            handleTicketResult(resultCode, data);
        } else if (requestCode == RequestCode.LISTING_DELIVER_METHOD.getCode() && resultCode == Activity.RESULT_OK) {
            handleDeliveryResult(data);
        } else if (requestCode == RequestCode.PRICE_PER_TICKET.getCode() && resultCode == Activity.RESULT_OK) {
            handlePriceResult(data);
        } else if (requestCode == RequestCode.PHONE_NUMBER.getCode()) {
            handlePhoneResult(resultCode, data);
        } else if (requestCode == RequestCode.PAYOUT.getCode() && resultCode == Activity.RESULT_OK) {
            handlePayoutResult(data);
        } else if (requestCode == RequestCode.CREDIT_CARD.getCode() && resultCode == Activity.RESULT_OK) {
            handleCardResult(data);
        } else if (requestCode == RequestCode.ADDRESS_SELECTION.getCode()) {
            handleAddressResult(resultCode, data);
        }
    }

    /**
     * Copies the ticket details into the session, with quantity defaulting to 1, then rebuilds the
     * split choices for the new quantity and moves to the tickets card.
     */
    public void handleTicketResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            listingSession.setTicketType(TicketType.Companion.getTypeFromString(data.getStringExtra(BundleExtras.TICKET_TYPE.getKey())));
            listingSession.setSection(data.getStringExtra(BundleExtras.SECTION.getKey()));
            listingSession.setRow(data.getStringExtra(BundleExtras.ROW.getKey()));
            listingSession.setQuantity(data.getIntExtra(BundleExtras.QUANTITY.getKey(), 1));
            listingSession.setSeatNumbers(data.getStringArrayListExtra(BundleExtras.SEAT_NUMBERS.getKey()));
            listingSession.setDisclosures(data.getStringArrayListExtra(BundleExtras.DISCLOSURES.getKey()));
            listingSession.setAttributes(data.getStringArrayListExtra(BundleExtras.ATTRIBUTES.getKey()));
            dataStoreProvider.getNewListingSessionStore().write(listingSession);

            // The adapter selection is reset, restoreSplit then re-marks the stored split if it is
            // valid for the new quantity, and only then are the old choices replaced.
            List<String> choices = ListingUtils.getValidSplits(listingSession.getQuantity());
            splitAdapter.select(MAX_QUANTITY_OPTION);
            restoreSplit();
            splitAdapter.clear();
            splitAdapter.addAll(choices);

            showTickets();
            updatePageStep(1);
        }
    }

    /**
     * A null format is ignored. Hard stock also takes the in-hand date, a non-empty address list
     * and a US shipping address; a missing or non-US address leaves the previous shipping address.
     */
    private void handleDeliveryResult(Intent data) {
        final TicketFormat deliveryMethod = (TicketFormat) data.getSerializableExtra(IntentExtra.TICKET_FORMAT.getKey());
        if (deliveryMethod != null) {
            listingSession.setDeliveryMethod(deliveryMethod);
            if (deliveryMethod == TicketFormat.HARD_STOCK) {
                final Date date = (Date) data.getSerializableExtra(IntentExtra.IN_HAND_DATE.getKey());
                listingSession.setInHandDate(date);
                final ArrayList<Address> result = (ArrayList<Address>) data.getSerializableExtra(BundleExtras.ADDRESSES.getKey());
                if (result != null && !result.isEmpty()) {
                    addresses = result;
                }

                final Address address = (Address) data.getSerializableExtra(BundleExtras.ADDRESS.getKey());
                if (address != null && AddressUtils.INSTANCE.isUSAddress(address.getCountry())) {
                    listingSession.setShippingAddress(address);
                }
            }
            dataStoreProvider.getNewListingSessionStore().write(listingSession);

            showDelivery();
            updatePageStep(2);
        }
    }

    /**
     * A blank or missing email is ignored, leaving the row and page as they were.
     */
    private void handlePayoutResult(Intent data) {
        final String email = data.getStringExtra(IntentExtra.EMAIL.getKey());
        if (StringUtils.isNotBlank(email)) {
            listingSession.setPaypalEmail(email);
            dataStoreProvider.getNewListingSessionStore().write(listingSession);

            showPaypal();
            updatePageStep(3);
        }
    }

    /**
     * Acts only on OK with the phone extra present; the number is stored as returned.
     */
    private void handlePhoneResult(int resultCode, Intent data) {
        if ((resultCode == Activity.RESULT_OK) && data.hasExtra(BundleExtras.PHONE_NUMBER.getKey())) {
            final String phoneNumber = data.getStringExtra(BundleExtras.PHONE_NUMBER.getKey());
            listingSession.setPhoneNumber(phoneNumber);
            dataStoreProvider.getNewListingSessionStore().write(listingSession);

            showPhone();
            updatePageStep(3);
        }
    }

    /**
     * A missing or non-positive price (the default is 0.0) is ignored.
     */
    private void handlePriceResult(Intent data) {
        final double pricePerTicket = data.getDoubleExtra(IntentExtra.PRICE_PER_TICKET.getKey(), 0.0);
        if (pricePerTicket > 0.0) {
            // When the delivery row already has text and the page is on the second card, the page
            // moves to the third before the row is redrawn.
            if (StringUtils.isNotBlank(deliveryText) && currentPage == PageName.NEW_LISTING_2_CARD) {
                currentPage = PageName.NEW_LISTING_3_CARD;
            }

            listingSession.setTicketPrice(pricePerTicket);
            dataStoreProvider.getNewListingSessionStore().write(listingSession);

            showPrice();
            updatePageStep(2);
        }
    }

    /**
     * The card list is replaced by whatever the picker returned. Choosing a different saved card
     * clears the typed CVV so it is not used for the new card; a card with a null id is selected
     * but not stored in the session.
     */
    private void handleCardResult(Intent data) {
        final CreditCard result = (CreditCard) data.getSerializableExtra(BundleExtras.CREDIT_CARD.getKey());
        creditCards = (ArrayList<CreditCard>) data.getSerializableExtra(BundleExtras.CREDIT_CARDS.getKey());
        if (result != null) {
            if (!result.equals(selectedCard) && StringUtils.isNotBlank(result.getBraintreeId())) {
                cvvInput.setText("");
            }
            if (result.getId() != null) {
                listingSession.setCreditCardId(result.getId());
                dataStoreProvider.getNewListingSessionStore().write(listingSession);
            }
            selectedCard = result;
            showCreditCard();
            updatePageStep(3);
        }
    }

    /**
     * Only US addresses are kept in the list and only a US address becomes the billing address; a
     * non-US choice changes neither the session nor the row.
     */
    private void handleAddressResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            final ArrayList<Address> result = (ArrayList<Address>) data.getSerializableExtra(BundleExtras.ADDRESSES.getKey());
            if (result != null && !result.isEmpty()) {
                addresses = AddressUtils.INSTANCE.getValidUsAddresses(result);
            }

            final Address address = (Address) data.getSerializableExtra(BundleExtras.ADDRESS.getKey());
            if (address != null && AddressUtils.INSTANCE.isUSAddress(address.getCountry())) {
                listingSession.setBillingAddress(address);
                dataStoreProvider.getNewListingSessionStore().write(listingSession);
                showBillingAddress();
                updatePageStep(3);
            }
        }
    }

    /**
     * Checks every field without stopping at the first failure, so all errors show at once. A null
     * session finishes the screen and reports invalid.
     */
    private boolean isFormValid() {
        if (listingSession == null) {
            finish();
            return false;
        }

        boolean isValid = true;
        if (StringUtils.isBlank(listingSession.getPhoneNumber())) {
            ErrorExpander.INSTANCE.expand(phoneErrorText);
            isValid = false;
        }
        if (StringUtils.isBlank(listingSession.getPaypalEmail())) {
            ErrorExpander.INSTANCE.expand(paypalErrorText);
            isValid = false;
        }
        // A hidden card row with no card is an error; a visible saved card (one with a Braintree
        // id) also needs a CVV that passes CreditCardUtils.validateCVV, with missing and invalid
        // getting different messages.
        if (cardValueRow.getVisibility() != View.VISIBLE && selectedCard == null) {
            ErrorExpander.INSTANCE.expand(cardErrorText);
            isValid = false;
        } else if (cardValueRow.getVisibility() == View.VISIBLE && selectedCard != null) {
            if (StringUtils.isNotBlank(selectedCard.getBraintreeId())) {
                if (StringUtils.isBlank(StringUtils.getString(cvvInput))) {
                    cvvErrorText.setText(R.string.cvv_missing);
                    ErrorExpander.INSTANCE.expand(cvvErrorText);
                    isValid = false;
                } else if (!CreditCardUtils.validateCVV(StringUtils.getString(cvvInput))) {
                    cvvErrorText.setText(R.string.cvv_invalid);
                    ErrorExpander.INSTANCE.expand(cvvErrorText);
                    isValid = false;
                }
            }
        }
        // Billing is reported missing only when the row is hidden and the session has no billing
        // address.
        if (billingValueRow.getVisibility() != View.VISIBLE && listingSession.getBillingAddress() == null) {
            billingErrorText.setText(R.string.billing_address_missing);
            ErrorExpander.INSTANCE.expand(billingErrorText);
            isValid = false;
        }

        return isValid;
    }

    /**
     * Step 1 always sets the second card, even from a later page. Step 2 needs both price and
     * delivery text and also shows the payment card. Step 3 needs phone and payout text, a card
     * and a billing address.
     */
    private void updatePageStep(int step) {
        switch (step) {
            case 1:
                ticketsCard.setVisibility(View.VISIBLE);
                currentPage = PageName.NEW_LISTING_2_CARD;
                break;
            case 2:
                if (StringUtils.isNotBlank(priceText, deliveryText)) {
                    paymentCard.setVisibility(View.VISIBLE);
                    currentPage = PageName.NEW_LISTING_3_CARD;
                }
                break;
            case 3:
                if (StringUtils.isNotBlank(phoneText, paypalEmailText)
                        && selectedCard != null && listingSession.getBillingAddress() != null) {
                    currentPage = PageName.NEW_LISTING_COMPLETE;
                }
                break;
        }
    }

    /**
     * Collapses every inline error; called before each submit and after each OK result.
     */
    private void clearErrors() {
        ErrorExpander.INSTANCE.collapse(phoneErrorText);
        ErrorExpander.INSTANCE.collapse(paypalErrorText);
        ErrorExpander.INSTANCE.collapse(cvvErrorText);
        ErrorExpander.INSTANCE.collapse(cardErrorText);
        ErrorExpander.INSTANCE.collapse(billingErrorText);
    }

    /**
     * Shows loading, then follows one of three paths. A saved card with a stored number, or with a
     * stored cvv equal to the typed one, builds the request without tokenizing. Any other saved
     * card tokenizes only the typed CVV. A new card tokenizes its full details; tokenize results
     * arrive in onPaymentMethodNonceCreated or onError.
     */
    private void submitPayment() {
        showLoading();
        if (StringUtils.isNotBlank(selectedCard.getBraintreeId())) {
            String cvv = StringUtils.getString(cvvInput);
            if (StringUtils.isNotBlank(selectedCard.getCardNumber())
                    || (StringUtils.isNotBlank(selectedCard.getCvv()) && selectedCard.getCvv().equals(cvv))) {
                pendingRequest = presenter.buildRequest(listingSession, null, selectedCard);
                validateShipping();
            } else {
                final CardBuilder request = new CardBuilder();
                // Only the CVV is sent here, so card validation is turned off in the builder.
                request.validate(false);
                request.cvv(cvv);
                Card.tokenize(braintreeClient, request);
            }
        } else {
            // The cardholder is "first last" from the billing address, the expiry and street come
            // from format resources, and the country goes as its three-letter code.
            final Address billingAddress = listingSession.getBillingAddress();
            final BaseCardBuilder<CardBuilder> builder = new CardBuilder();
            final CardBuilder request = builder.cardNumber(selectedCard.getCardNumber())
                    .cardholderName(billingAddress.getFirstName() + " " + billingAddress.getLastName())
                    .expirationDate(
                            resources.getString(
                                    R.string.card_expiry_input,
                                    selectedCard.getExpirationMonth(),
                                    selectedCard.getExpirationYear()
                            )
                    )
                    .streetAddress(
                            resources.getString(
                                    R.string.street_lines,
                                    billingAddress.getAddress1(),
                                    billingAddress.getAddress2()
                            )
                    )
                    .postalCode(billingAddress.getZip())
                    .firstName(billingAddress.getFirstName())
                    .lastName(billingAddress.getLastName())
                    .countryCode(billingAddress.getCountryAlpha3())
                    .locality(billingAddress.getCity())
                    .region(billingAddress.getState())
                    .cvv(selectedCard.getCvv());
            Card.tokenize(braintreeClient, request);
        }
    }

    /**
     * Each prompt helper shows the add row and hides the value row for one field; the show methods
     * below fall back to them when the session lacks the value.
     */
    private void showDeliveryPrompt() {
        deliveryAddRow.setVisibility(View.VISIBLE);
        deliveryValueRow.setVisibility(View.GONE);
    }

    private void showBillingPrompt() {
        billingAddRow.setVisibility(View.VISIBLE);
        billingValueRow.setVisibility(View.GONE);
    }

    private void showCardPrompt() {
        cardAddRow.setVisibility(View.VISIBLE);
        cardValueRow.setVisibility(View.GONE);
    }

    private void showPayoutPrompt() {
        payoutAddRow.setVisibility(View.VISIBLE);
        payoutValueRow.setVisibility(View.GONE);
    }

    private void showPhonePrompt() {
        phoneAddRow.setVisibility(View.VISIBLE);
        phoneValueRow.setVisibility(View.GONE);
    }

    private void showPricePrompt() {
        priceAddRow.setVisibility(View.VISIBLE);
        priceValueRow.setVisibility(View.GONE);
    }

    private void showTicketsPrompt() {
        eventSelectRow.setVisibility(View.VISIBLE);
        ticketDetailsRow.setVisibility(View.GONE);
    }

    /**
     * Needs a known ticket type and a positive quantity. Specific seats show section and row with
     * quantity; any other type shows the GA label with optional section, then row with quantity or
     * the GA quantity line.
     */
    private void showTickets() {
        if (listingSession.getTicketType() != TicketType.UNKNOWN && listingSession.getQuantity() > 0) {
            ticketsCard.setVisibility(View.VISIBLE);
            ticketDetailsRow.setVisibility(View.VISIBLE);
            eventSelectRow.setVisibility(View.GONE);

            if (TicketType.SPECIFIC_SEATS.equals(listingSession.getTicketType())) {
                sectionText.setText(listingSession.getSection());
                rowText.setText(resources.getString(R.string.row_quantity, listingSession.getRow(), listingSession.getQuantity()));
            } else {
                if (StringUtils.isNotBlank(listingSession.getSection())) {
                    sectionText.setText(TicketType.GA.getDisplayString() + " - " + listingSession.getSection());
                } else {
                    sectionText.setText(TicketType.GA.getDisplayString());
                }
                if (StringUtils.isNotBlank(listingSession.getRow())) {
                    rowText.setText(resources.getString(R.string.row_quantity, listingSession.getRow(), listingSession.getQuantity()));
                } else {
                    rowText.setText(resources.getString(R.string.ga_quantity, listingSession.getQuantity()));
                }
            }

            // Disclosures and attributes are joined, each followed by ". " and then trimmed, e.g.
            // ["Obstructed view"] and ["Aisle"] give "Obstructed view. Aisle.".
            StringBuilder disclosures = new StringBuilder();
            if (listingSession.getDisclosures() != null) {
                for (String disclosure : listingSession.getDisclosures()) {
                    disclosures.append(disclosure).append(". ");
                }
            }
            if (listingSession.getAttributes() != null) {
                for (String attribute : listingSession.getAttributes()) {
                    disclosures.append(attribute).append(". ");
                }
            }
            String disclosureText = disclosures.toString().trim();
            if (StringUtils.isNotBlank(disclosureText)) {
                final Spannable spannable = new SpannableString(resources.getString(R.string.ticket_notes, disclosureText));
                // The bold span covers characters 0 to 5 of the formatted string, so the formatted
                // notes text must be at least five characters long.
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                disclosuresText.setText(spannable);
                disclosuresText.setVisibility(View.VISIBLE);
            } else {
                disclosuresText.setVisibility(View.GONE);
            }
        } else {
            showTicketsPrompt();
        }
    }

    /**
     * Shows the value row with the formatted price only for a positive price.
     */
    private void showPrice() {
        if (listingSession.getTicketPrice() > 0.0) {
            ticketsCard.setVisibility(View.VISIBLE);
            priceAddRow.setVisibility(View.GONE);
            priceValueRow.setVisibility(View.VISIBLE);
            priceText.setText(StringUtils.getCurrencyFormattedString(listingSession.getTicketPrice()));
        } else {
            showPricePrompt();
        }
    }

    /**
     * Shows the delivery value for any known format; the ships-from zip line appears only for hard
     * stock with a shipping address.
     */
    private void showDelivery() {
        if (listingSession.getDeliveryMethod() != null && listingSession.getDeliveryMethod() != TicketFormat.UNKNOWN) {
            ticketsCard.setVisibility(View.VISIBLE);
            deliveryAddRow.setVisibility(View.GONE);
            deliveryValueRow.setVisibility(View.VISIBLE);
            deliveryText.setText(listingSession.getDeliveryMethod().getDisplayString());
            if (listingSession.getDeliveryMethod() == TicketFormat.ETICKETS) {
                shippingZipText.setVisibility(View.GONE);
            } else if (listingSession.getDeliveryMethod() == TicketFormat.HARD_STOCK) {
                Address address = listingSession.getShippingAddress();
                if (address != null) {
                    shippingZipText.setVisibility(View.VISIBLE);
                    shippingZipText.setText(resources.getString(R.string.ships_from_zip, address.getZip()));
                } else {
                    shippingZipText.setVisibility(View.GONE);
                }
            } else {
                shippingZipText.setVisibility(View.GONE);
            }
        } else {
            showDeliveryPrompt();
        }
    }

    /**
     * A non-blank number shows the value row and opens the payment card.
     */
    private void showPhone() {
        if (StringUtils.isNotBlank(listingSession.getPhoneNumber())) {
            paymentCard.setVisibility(View.VISIBLE);
            phoneAddRow.setVisibility(View.GONE);
            phoneValueRow.setVisibility(View.VISIBLE);
            phoneText.setText(listingSession.getPhoneNumber());
        } else {
            showPhonePrompt();
        }
    }

    /**
     * A non-blank payout email shows the value row and opens the payment card.
     */
    private void showPaypal() {
        if (StringUtils.isNotBlank(listingSession.getPaypalEmail())) {
            paymentCard.setVisibility(View.VISIBLE);
            payoutAddRow.setVisibility(View.GONE);
            payoutValueRow.setVisibility(View.VISIBLE);
            paypalEmailText.setText(listingSession.getPaypalEmail());
        } else {
            showPayoutPrompt();
        }
    }

    /**
     * The CVV field appears only for a saved card with a Braintree id; a new card is tokenized
     * with the cvv it already holds in submitPayment.
     */
    private void showCreditCard() {
        if (selectedCard != null) {
            paymentCard.setVisibility(View.VISIBLE);
            cardAddRow.setVisibility(View.GONE);
            cardValueRow.setVisibility(View.VISIBLE);
            cardTypeImage.setImageResource(selectedCard.getCardType().getBadgeRes());
            cardNumberText.setText(resources.getString(R.string.card_number_display, selectedCard.getShortCardNumber()));
            cardExpiryText.setText(resources.getString(R.string.card_expiry_display, selectedCard.getExpirationMonth(), selectedCard.getExpirationYear()));
            if (StringUtils.isNotBlank(selectedCard.getBraintreeId())) {
                cvvLayout.setVisibility(View.VISIBLE);
            } else {
                cvvLayout.setVisibility(View.GONE);
            }
        } else {
            showCardPrompt();
        }
    }

    /**
     * Fills the billing value row with name, optional company line, street and a city-state-zip
     * line; the company line is hidden when blank.
     */
    private void showBillingAddress() {
        if (listingSession.getBillingAddress() != null) {
            paymentCard.setVisibility(View.VISIBLE);
            final Address address = listingSession.getBillingAddress();
            billingAddRow.setVisibility(View.GONE);
            billingValueRow.setVisibility(View.VISIBLE);

            ViewUtils.setVisibility(billingEditRow, R.id.address_name_row, View.VISIBLE);
            final String name = resources.getString(R.string.full_name, address.getFirstName(), address.getLastName());
            ViewUtils.setTextViewText(billingEditRow, R.id.line1, name);

            if (StringUtils.isNotBlank(address.getCompany())) {
                ViewUtils.setVisibility(billingEditRow, R.id.line_company, View.VISIBLE);
                ViewUtils.setTextViewText(billingEditRow, R.id.line_company, address.getCompany());
            } else {
                ViewUtils.setVisibility(billingEditRow, R.id.line_company, View.GONE);
            }
            ViewUtils.setTextViewText(billingEditRow, R.id.line_street, address.getAddress1());
            final String cityString = resources.getString(
                    R.string.city_state_zip_line,
                    address.getCity(),
                    address.getState(),
                    address.getZip()
            );
            ViewUtils.setTextViewText(billingEditRow, R.id.line3, cityString);
        } else {
            showBillingPrompt();
        }
    }

    /**
     * Shows the warning only while the screen is alive and no other error dialog is up, so dialogs
     * never stack.
     */
    private void showWarningDialog() {
        if (!isFinishing() && !incompleteDialog.isShowing() && !serverErrorDialog.isShowing() && !errorDialog.isShowing()) {
            incompleteDialog.show();
        }
    }

    /**
     * Hard stock sends the shipping address to the presenter for validation and waits for its
     * callback; any other format skips straight to onAddressValidated with null.
     */
    private void validateShipping() {
        if (listingSession.getDeliveryMethod() == TicketFormat.HARD_STOCK) {
            final Address address = listingSession.getShippingAddress();
            presenter.validateAddress(address);
        } else {
            onAddressValidated(null);
        }
    }

    /**
     * Adds an address with id 0 unless an equal one is already listed, so the list never holds
     * duplicates by equals.
     */
    private void rememberAddress(Address address) {
        if (address != null && address.getId() == 0 && !addresses.contains(address)) {
            addresses.add(address);
        }
    }

    /**
     * Works only after authentication: re-reads the session, injects again, loads cards when the
     * address or card list is empty, redraws every row, then shows the payment card only when a
     * positive price and a known delivery format exist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sessionLoaded) {
            listingSession = (NewListingSession) dataStoreProvider.getNewListingSessionStore().first();
            injectMembers();

            if (addresses.isEmpty() || creditCards == null || creditCards.isEmpty()) {
                presenter.loadCards();
            }

            showTickets();
            showPrice();
            showDelivery();
            showPhone();
            showPaypal();
            showCreditCard();
            showBillingAddress();

            if (listingSession != null
                    && listingSession.getTicketPrice() > 0.0
                    && listingSession.getDeliveryMethod() != null
                    && listingSession.getDeliveryMethod() != TicketFormat.UNKNOWN) {
                paymentCard.setVisibility(View.VISIBLE);
            } else {
                paymentCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the keyboard and saves the session, so a process restart resumes from the last state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ViewUtils.hideKeyboard(this, cvvInput);
        cvvInput.clearFocus();
        dataStoreProvider.getNewListingSessionStore().write(listingSession);
    }

    private void injectMembers() {
        AndroidInjection.inject(this);
    }

    /**
     * The blocking touch listener keeps taps from reaching the form while the overlay is up;
     * hideLoading removes it.
     */
    @Override
    public void showLoading() {
        progressOverlay.setOnTouchListener(new BlockingTouchListener());
        progressOverlay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        progressOverlay.setVisibility(View.GONE);
        progressOverlay.setOnTouchListener(null);
    }

    @Override
    public void onViewReady() {}

    @Override
    @NonNull
    public Context getContext() {
        return this;
    }

    /**
     * Starts the load trace first, binds every view, makes sure a session exists in the store, and
     * only then runs initialize, which needs the bound toolbar and views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trace is stopped and reported in onAddressesLoaded or showError.
        performanceManager.startTrace(PerformanceTrace.NEW_LISTING);

        setContentView(R.layout.activity_new_listing);
        scrollView = (ScrollView) ViewUtils.bindView(this, R.id.new_listing_scroll);
        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.new_listing_toolbar);
        titleText = (TextView) ViewUtils.bindView(this, R.id.toolbar_action);
        eventNameText = (TextView) ViewUtils.bindView(this, R.id.event_name);
        eventDetailsText = (TextView) ViewUtils.bindView(this, R.id.event_details);
        eventCard = (CardView) ViewUtils.bindView(this, R.id.event_card);
        ticketsCard = (CardView) ViewUtils.bindView(this, R.id.tickets_card);
        paymentCard = (CardView) ViewUtils.bindView(this, R.id.payment_card);
        eventSelectRow = (ViewGroup) ViewUtils.bindView(this, R.id.add_tickets_row);
        ticketDetailsRow = (ViewGroup) ViewUtils.bindView(this, R.id.ticket_details_row);
        sectionText = (TextView) ViewUtils.bindView(this, R.id.ticket_section_text);
        rowText = (TextView) ViewUtils.bindView(this, R.id.ticket_row_text);
        disclosuresText = (TextView) ViewUtils.bindView(this, R.id.ticket_disclosures_text);
        phoneAddRow = (ViewGroup) ViewUtils.bindView(this, R.id.add_phone_row);
        phoneValueRow = (ViewGroup) ViewUtils.bindView(this, R.id.phone_row);
        payoutAddRow = (ViewGroup) ViewUtils.bindView(this, R.id.add_payout_row);
        payoutValueRow = (ViewGroup) ViewUtils.bindView(this, R.id.payout_row);
        cardAddRow = (ViewGroup) ViewUtils.bindView(this, R.id.add_card_row);
        cardValueRow = (ViewGroup) ViewUtils.bindView(this, R.id.card_row);
        billingAddRow = (ViewGroup) ViewUtils.bindView(this, R.id.add_billing_row);
        billingValueRow = (ViewGroup) ViewUtils.bindView(this, R.id.billing_row);
        billingErrorText = (TextView) ViewUtils.bindView(this, R.id.billing_error);
        phoneText = (TextView) ViewUtils.bindView(this, R.id.phone_text);
        phoneErrorText = (TextView) ViewUtils.bindView(this, R.id.phone_error);
        paypalEmailText = (TextView) ViewUtils.bindView(this, R.id.paypal_email);
        paypalErrorText = (TextView) ViewUtils.bindView(this, R.id.paypal_error);
        cardTypeImage = (ImageView) ViewUtils.bindView(this, R.id.card_type_image);
        cardNumberText = (TextView) ViewUtils.bindView(this, R.id.card_number_text);
        cardExpiryText = (TextView) ViewUtils.bindView(this, R.id.card_expiry_text);
        cvvInput = (TextInputEditText) ViewUtils.bindView(this, R.id.cvv_input);
        cvvErrorText = (TextView) ViewUtils.bindView(this, R.id.cvv_error);
        cvvLayout = (TextInputLayout) ViewUtils.bindView(this, R.id.cvv_layout);
        cardErrorText = (TextView) ViewUtils.bindView(this, R.id.card_error);
        progressOverlay = (ViewGroup) ViewUtils.bindView(this, R.id.reset_password_overlay);
        progressBar = (ProgressBar) ViewUtils.bindView(this, R.id.reset_password_progress);
        titleText.setOnClickListener((v) -> openHelp());
        ViewUtils.bindAndAddClickListener(this, R.id.list_tickets_button, (v) -> submitListing());
        cvvInput.setOnEditorActionListener(this::onEditorAction);

        // An empty store gets a new session written at once, so later code always finds one.
        if ((listingSession = (NewListingSession) dataStoreProvider.getNewListingSessionStore().first()) == null) {
            listingSession = new NewListingSession();
            dataStoreProvider.getNewListingSessionStore().write(listingSession);
        }

        initialize();
    }

    /**
     * Finishes with the shared element exit transition when the screen is dismissed.
     */
    @Override
    public void onDismissed() {
        ActivityCompat.finishAfterTransition(this);
    }

    /**
     * Position 0 stores a split of 0; any other position parses its option as a decimal integer,
     * e.g. "3" stores 3, so options after the first must be plain numbers.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        final String quantity = splitAdapter.getOption(position);
        splitAdapter.select(quantity);

        if (position == 0) {
            listingSession.setSplit(0);
        } else {
            listingSession.setSplit(Integer.parseInt(quantity));
        }

        dataStoreProvider.getNewListingSessionStore().write(listingSession);
    }

    /**
     * The stored split is left unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }

}
