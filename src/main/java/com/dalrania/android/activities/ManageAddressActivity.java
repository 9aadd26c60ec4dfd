/*
 * Collects a postal address for a listing or checkout flow and returns it to the calling activity
 * in the ADDRESS result extra. onCreate reads the flow and billing flag, binds views and calls
 * initialize, which builds the presenter and dialogs before setupAdapters fills the spinners and
 * prefills any address passed in. The form shows either a compact summary, when the address has
 * every required field, or the manual fields; validateAndSave checks whichever is visible. Billing
 * addresses return at once, while other addresses go to the validator, whose callbacks drive the
 * suggestion and error dialogs. selectedAddress and resultCode are shared state that
 * finishWithResult reads.
 */
package com.dalrania.android.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.ErrorCode;
import com.dalrania.android.utils.IntentExtra;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.android.views.custom.SetSelectionSpinner;
import com.dalrania.android.views.custom.ToggleFrameLayout;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.model.entities.Address;
import com.dalrania.model.entities.Country;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.State;
import com.dalrania.model.entities.UserFlow;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NativeCheckoutSession;
import com.dalrania.model.entities.session.NewListingSession;
import com.dalrania.model.response.OrderQuoteResponse;
import com.dalrania.model.rest.v2.WebRestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.AddressValidationPresenter;
import unnamed.AddressValidator;
import unnamed.AddressView;
import unnamed.BasePresenter;
import unnamed.BlockingTouchListener;
import unnamed.CountryAdapter;
import unnamed.CountrySelectionListener;
import unnamed.EditorActionHandler;
import unnamed.StateAdapter;
import unnamed.StateSelectionListener;
import unnamed.SuggestedAddressAdapter;
import unnamed.ZipFormatter;

public class ManageAddressActivity extends VsBaseAuthActivity implements AddressView, View.OnClickListener {

    /**
     * Generic failure alert built in initialize; showErrorMessage replaces its message only when
     * given non-blank text, so a later blank call reuses whatever message was last set.
     */
    private AlertDialog errorDialog;
    /**
     * Non-cancelable dialog used by showValidationError; its only way out is a click routed to
     * onClick's final branch, which dismisses it.
     */
    private Dialog invalidAddressDialog;

    private Dialog suggestionsDialog;
    /**
     * Row in the suggestions dialog showing the address the validator received; checked means that
     * original address is the current choice.
     */
    private ToggleFrameLayout suggestionToggle;
    private SuggestedAddressAdapter suggestionAdapter;

    Toolbar toolbar;

    TextView saveButton;

    CardView addressCard;

    EditText firstNameField;

    EditText lastNameField;

    EditText companyField;

    LinearLayout countryLayout;

    SetSelectionSpinner countrySpinner;

    TextView usOnlyWarning;

    LinearLayout addressLineLayout;

    EditText address1Field;

    EditText address2Field;

    LinearLayout cityLayout;

    EditText cityField;

    LinearLayout zipLayout;

    SetSelectionSpinner stateSpinner;

    EditText zipField;

    LinearLayout savedAddressLayout;

    TextView savedAddressLine1;

    TextView savedAddressLine2;

    TextView stateRequiredText;

    TextInputLayout firstNameLayout;

    TextInputLayout lastNameLayout;

    TextInputLayout cityInputLayout;

    TextInputLayout address1Layout;

    TextInputLayout zipInputLayout;

    TextInputLayout companyLayout;

    TextInputLayout address2Layout;

    ViewGroup overlayView;

    ProgressBar progressBar;

    /**
     * Stays RESULT_CANCELED unless a suggestion is picked or a billing address passes
     * validateAndSave, so toolbar navigation reports a cancel by default.
     */
    private int resultCode = RESULT_CANCELED;

    /**
     * Set false only while onCountryChanged forces the spinner back to the US, so the selection
     * that follows is not treated as a fresh user choice.
     */
    private boolean countryAutoSelect = true;
    private boolean isBillingAddress;

    private UserFlow userFlow;

    private NewListingSession listingSession;
    /**
     * Current address candidate: set from the intent extra, rebuilt from the form, or replaced by
     * a chosen suggestion; finishWithResult returns it.
     */
    private Address selectedAddress;
    /**
     * Address the validator sent along with its suggestions; onAddressChanged compares against it
     * to decide the toggle state.
     */
    private Address originalAddress;
    /**
     * Same object as the state spinner's selection listener, held under this type so
     * onCountryChanged can reset it.
     */
    private ZipFormatter zipFormatter;

    private StateAdapter stateAdapter;
    private CountryAdapter countryAdapter;

    private AddressValidator addressValidator;

    private OrderQuoteResponse orderQuoteResponse;
    private NativeCheckoutSession checkoutSession;

    /**
     * Builds a Locale with an empty language and the address's country code, so getDisplayCountry
     * yields the country name in the device's default language. Address2 is copied only when
     * non-blank, leaving any text already typed in that field.
     */
    private void showAddressSummary(@NonNull Address address) {
        savedAddressLine1.setText(address.getAddress1());

        Locale locale = new Locale("", address.getCountry());

        savedAddressLine2.setText(resources.getString(R.string.address_line_detail_country,
                address.getCity(), address.getState(), locale.getDisplayCountry()));

        if(StringUtils.isNotBlank(address.getAddress2())) {
            address2Field.setText(address.getAddress2());
        }

        showSavedAddressLayout();
    }

    /**
     * In summary mode this returns selectedAddress itself, so the name, zip, address2 and company
     * from the form overwrite that same object. In manual mode the casts assume the spinners hold
     * Locale and State items, as setupAdapters arranges.
     */
    private Address buildAddressFromForm() {
        Address address = new Address();

        if(savedAddressLayout.isShown()) {
            address = selectedAddress;
        }
        else {
            // Fill out profile address from form data
            address.setAddress1(StringUtils.getString(address1Field));
            address.setCity(StringUtils.getString(cityField));

            State state = (State) stateSpinner.getSelectedItem();
            address.setState(state.getStateCode());

            Locale locale = (Locale) countrySpinner.getSelectedItem();
            address.setCountry(locale.getCountry());
        }

        address.setFirstName(StringUtils.getString(firstNameField));
        address.setLastName(StringUtils.getString(lastNameField));
        address.setAddress2(StringUtils.getString(address2Field));
        address.setZip(StringUtils.getString(zipField));
        address.setCompany(StringUtils.getString(companyField));
        address.setSticky(true);

        return address;
    }

    private void validateRequiredField(TextInputLayout layout, TextView view, String message) {
        applyFieldError(layout, view, message, StringUtils.isBlank(StringUtils.getString(view)));
    }

    /**
     * Errors take priority in order: a true condition shows the given message; otherwise text
     * failing StringUtils.isValidLatinText shows invalid_entry; otherwise the error is cleared.
     * Passing false as the condition therefore runs only the Latin check, which is how optional
     * fields are handled.
     */
    private void applyFieldError(TextInputLayout layout, TextView view, String message, boolean condition) {
        if(condition) {
            ViewUtils.showError(layout, message);
        }
        else if(!StringUtils.isValidLatinText(StringUtils.getString(view))){
            ViewUtils.showError(layout, resources.getString(R.string.invalid_entry));
        }
        else {
            ViewUtils.hideError(layout);
        }
    }

    /**
     * Creates one Locale per Country constant in declaration order, so a country spinner position
     * equals Country.ordinal(), which fillAddressFields and onCountryChanged rely on when calling
     * setSelection.
     */
    @NonNull
    private Locale[] getCountryLocales() {
        Country[] countries = Country.values();
        Locale[] locales = new Locale[countries.length];
        for(int i = 0; i < countries.length; i++) {
            Country country = countries[i];
            locales[i] = new Locale("", country.getCountryCode());
        }
        return locales;
    }

    /**
     * A country code with no matching Country yields the single NO_STATE entry; a state adapter
     * with one item is what validateAndSave treats as "no state choice required".
     */
    private State[] getStatesForLocale(@NonNull Locale locale) {
        Country country = Country.Companion.fromCountryCode(locale.getCountry());

        if(country != null) {
            return country.getStates();
        }

        return new State[]{State.NO_STATE};
    }

    private void showManualFields() {
        savedAddressLayout.setVisibility(View.GONE);
        countryLayout.setVisibility(View.VISIBLE);
        addressLineLayout.setVisibility(View.VISIBLE);
        cityLayout.setVisibility(View.VISIBLE);
        zipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The name is joined with a space, so first and last name together may hold 34 characters: 20
     * and 15 give 36 and fail. Null company, address1 or address2 pass, and the city/state/zip
     * line is measured after resource formatting.
     */
    private boolean fitsFieldLengths(@NonNull Address address, @NonNull Resources resources) {
        String name = address.getFirstName() + " " + address.getLastName();
        String detail = resources.getString(R.string.address_line_detail_normal,
                address.getCity(), address.getState(), address.getZip());

        boolean fits;

        // Each printed address line may hold at most 35 characters
        fits = name.length() <= 35;
        fits &= address.getCompany() == null || address.getCompany().length() <= 35;
        fits &= address.getAddress1() == null || address.getAddress1().length() <= 35;
        fits &= address.getAddress2() == null || address.getAddress2().length() <= 35;
        fits &= detail.length() <= 35;

        return fits;
    }

    /**
     * Returns false before the layout is bound. Unlike isShown in buildAddressFromForm, this reads
     * only the view's own visibility flag, not its ancestors'.
     */
    private boolean isSavedAddressShown() {
        return savedAddressLayout != null && savedAddressLayout.getVisibility() == View.VISIBLE;
    }

    private boolean isFieldFilled(TextView field) {
        return isValidText(StringUtils.getString(field));
    }

    /**
     * A complete address needs valid first and last names on top of the required location fields;
     * validateAndSave uses this to decide between saving and reopening manual entry.
     */
    private boolean isAddressComplete(@NonNull Address address) {
        return hasRequiredAddressFields(address)
                && isValidText(address.getFirstName())
                && isValidText(address.getLastName());
    }

    private boolean isValidText(String text) {
        return StringUtils.isNotBlank(text) && StringUtils.isValidLatinText(text);
    }

    /**
     * Address2 and company are not required. State, country and zip must be non-blank Latin text,
     * so an address lacking any of them is shown in manual mode instead of the summary.
     */
    private boolean hasRequiredAddressFields(@NonNull Address address) {
        return isValidText(address.getAddress1())
                && isValidText(address.getCity())
                && isValidText(address.getState())
                && isValidText(address.getCountry())
                && isValidText(address.getZip());
    }

    /**
     * Zip is always written, since both modes keep the zip field visible. A complete address
     * switches to the summary; otherwise the manual fields are shown and prefilled.
     */
    private void fillAddressFields(@NonNull Address address) {
        zipField.setText(address.getZip());

        if(hasRequiredAddressFields(address)) {
            address2Field.setText(address.getAddress2());

            showAddressSummary(address);
        }
        else {
            showManualFields();
            address1Field.setText(address.getAddress1());
            address2Field.setText(address.getAddress2());
            cityField.setText(address.getCity());

            Country country = Country.Companion.fromCountryCode(address.getCountry());

            if(country != null) {
                // The ordinal is valid as a spinner position because getCountryLocales lists
                // countries in enum order.
                countrySpinner.setSelection(country.ordinal());

                State state = State.Companion.fromStateCode(address.getState());

                // NO_STATE and CHOOSE are skipped so the spinner keeps its placeholder instead of
                // looking up an entry not in the country's list.
                if(state != null && state != State.NO_STATE && state != State.CHOOSE) {
                    List<State> stateList = Arrays.asList(country.getStates());
                    stateSpinner.setSelection(stateList.indexOf(state));
                }
            }
        }
    }

    /**
     * US codes get a numeric keyboard; every other country gets text input with the postal-address
     * variation, since its codes may contain letters.
     */
    private void updateZipInputType(@NonNull Locale locale) {
        if(Locale.US.getCountry().equals(locale.getCountry())) {
            zipField.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        else {
            zipField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        }
    }

    private void setupToolbar() {
        firstNameField.requestFocus();

        toolbar.setTitle(R.string.title_manage_address);
        setSupportActionBar(toolbar);
        // Toolbar navigation leaves resultCode untouched, so unless it was set earlier the caller
        // receives RESULT_CANCELED with the current selectedAddress.
        toolbar.setNavigationOnClickListener(v -> ManageAddressActivity.this.finishWithResult(true));

        saveButton.setText(R.string.save);
        saveButton.setEnabled(true);
    }

    /**
     * Needs the dialogs and views from initialize and onCreate. The country adapter is set and
     * position 0 selected before the initial state list is read from that selection, so states
     * always match the shown country.
     */
    private void setupAdapters() {
        cityField.setOnEditorActionListener(new EditorActionHandler(this, stateSpinner));

        countryAdapter = new CountryAdapter(this, R.layout.spinner_item_large, getCountryLocales());
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setSelection(0);
        countrySpinner.setOnItemSelectedListener(new CountrySelectionListener(this, address1Field));

        State[] states = getStatesForLocale((Locale) countrySpinner.getSelectedItem());

        List<State> stateList = new ArrayList<>(Arrays.asList(states));
        stateAdapter = new StateAdapter(this, stateList);
        stateSpinner.setAdapter(stateAdapter);
        StateSelectionListener stateSelectionListener = new StateSelectionListener(this, zipField);
        // The state listener doubles as the zip formatter, so resetting zipFormatter affects the
        // same object that handles state selections.
        zipFormatter = stateSelectionListener;
        stateSpinner.setOnItemSelectedListener(stateSelectionListener);

        Address address = (Address) getIntent().getSerializableExtra(IntentExtra.CHECKOUT_ADDRESS.getKey());

        if(address != null) {
            selectedAddress = address;
            fillAddressFields(address);

            // An incoming address missing required fields is validated at once so the gaps show
            // field errors as soon as the screen opens.
            if(!hasRequiredAddressFields(selectedAddress)) {
                validateAndSave();
            }
        }
        else {
            // Chains the company field's editor action to the country spinner, used only when no
            // address was passed in.
            companyField.setOnEditorActionListener(new EditorActionHandler(this, countrySpinner));
        }

        zipField.clearFocus();
        firstNameField.requestFocus();

        // Clicks from both dialogs are routed to this activity's onClick, which tells them apart
        // by view id.
        ViewUtils.bindAndAddClickListener(invalidAddressDialog, R.id.save_common_address, this);

        ViewUtils.setTextViewText(invalidAddressDialog, R.id.save_common_address, R.string.save_invalid_title);
        ViewUtils.setTextViewText(invalidAddressDialog, R.id.save_unknown_error, R.string.save_invalid_message);

        suggestionToggle = (ToggleFrameLayout) ViewUtils.bindAndAddClickListener(suggestionsDialog, R.id.address_toggle_suggestion, this);

        RecyclerView suggestionList = (RecyclerView) ViewUtils.bindView(suggestionsDialog, R.id.suggestion_list);
        suggestionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        suggestionAdapter = new SuggestedAddressAdapter(this);
        suggestionList.setAdapter(suggestionAdapter);

        ViewUtils.bindAndAddClickListener(suggestionsDialog, R.id.cancel_address, this);
    }

    /**
     * With the address line hidden, focus from the company field is sent to the apartment field in
     * every direction so keyboard navigation skips hidden views.
     */
    private void showSavedAddressLayout() {
        savedAddressLayout.setVisibility(View.VISIBLE);
        companyField.setNextFocusRightId(R.id.manage_address_apt);
        companyField.setNextFocusForwardId(R.id.manage_address_apt);
        companyField.setNextFocusDownId(R.id.manage_address_apt);

        countryLayout.setVisibility(View.GONE);
        addressLineLayout.setVisibility(View.GONE);
        cityLayout.setVisibility(View.GONE);
        zipLayout.setVisibility(View.GONE);
    }

    /**
     * Accepts the picked suggestion, marks the result OK and returns it without a transition.
     */
    @Override
    public void onAddressSelected(Address address) {
        suggestionsDialog.dismiss();
        resultCode = RESULT_OK;
        selectedAddress = address;
        finishWithResult(false);
    }

    @Override
    public void onStateSelected(@NonNull State state) {
        stateAdapter.select(state);
    }

    /**
     * Unchecks without firing the toggle's listener so binding does not trigger a selection
     * change. The detail line uses the zipless format when zip is blank, and the country is shown
     * as its raw code.
     */
    @Override
    public void bindAddressToggle(ToggleFrameLayout toggle, Address address) {
        toggle.setCheckedWithoutListener(false);

        TextView address1 = (TextView) ViewUtils.bindView(toggle, R.id.address_line_1);
        TextView address2 = (TextView) ViewUtils.bindView(toggle, R.id.address_line_2);
        TextView detail = (TextView) ViewUtils.bindView(toggle, R.id.toggle_address_detail);
        TextView country = (TextView) ViewUtils.bindView(toggle, R.id.toggle_address_country);

        address1.setText(address.getAddress1());

        if(StringUtils.isNotBlank(address.getAddress2())) {
            address2.setVisibility(View.VISIBLE);
            address2.setText(address.getAddress2());
        }
        else {
            address2.setVisibility(View.GONE);
        }

        if(StringUtils.isNotBlank(address.getZip())) {
            detail.setText(resources.getString(R.string.address_line_detail_normal,
                    address.getCity(), address.getState(), address.getZip()));
        }
        else {
            detail.setText(resources.getString(R.string.address_line_detail_zipless,
                    address.getCity(), address.getState()));
        }

        country.setText(address.getCountry());
    }

    /**
     * The listing flow ignores summary mode and picks only by billing flag; other flows combine
     * billing flag and summary visibility into four page names.
     */
    @Override
    public PageName getPageName() {
        if(userFlow == UserFlow.LISTING) {
            if(isBillingAddress) {
                return PageName.BILLING_ADDRESSES_MANUAL;
            }
            else {
                return PageName.SHIP_FROM_MANUAL_ADDRESS;
            }
        }
        else {
            boolean savedAddressShown = isSavedAddressShown();

            if (isBillingAddress && savedAddressShown) {
                return PageName.NATIVE_CHECKOUT_ADD_BILLING_ADDRESS_FROM_SEARCH;
            }
            else if (!isBillingAddress && savedAddressShown) {
                return PageName.NATIVE_CHECKOUT_ADD_DELIVERY_ADDRESS_FROM_SEARCH;
            }
            else if (isBillingAddress) {
                return PageName.NATIVE_CHECKOUT_ADD_BILLING_ADDRESS_MANUALLY;
            }
            else {
                return PageName.NATIVE_CHECKOUT_ADD_DELIVERY_ADDRESS_MANUALLY;
            }
        }
    }

    /**
     * The toggle is checked so the user's own address starts as the selection; the progress
     * overlay is removed before the dialog appears.
     */
    @Override
    public void showSuggestions(Address original, Address[] suggestions) {
        originalAddress = original;

        bindAddressToggle(suggestionToggle, original);
        suggestionToggle.setChecked(true);

        suggestionAdapter.setSuggestions(Arrays.asList(suggestions));

        hideProgress();
        suggestionsDialog.show();
    }

    @Override
    public void showErrorMessage(String message) {
        hideProgress();

        if(StringUtils.isNotBlank(message)) {
            errorDialog.setMessage(message);
        }

        // Avoids showing a dialog over an activity that is already closing.
        if(!isFinishing()) {
            errorDialog.show();
        }
    }

    /**
     * validateAndSave passes code 0 with its own length message, which reaches the final branch
     * unless ErrorCode.from maps 0 to one of the two named codes. The invalid-address text differs
     * between listing and other flows.
     */
    @Override
    public void showValidationError(int code, String message) {
        hideProgress();

        ErrorCode errorCode = ErrorCode.from(code);
        if(errorCode == ErrorCode.ADDRESS_SUGGESTION) {
            message = resources.getString(R.string.save_invalid_suggestion);
            String title = resources.getString(R.string.error_address_warning_title);
            String text = resources.getString(R.string.error_address_warning_text);
            sessionManager.trackEvent(title, text, null, false);

            showErrorMessage(message);
        }
        else if(errorCode == ErrorCode.INVALID_ADDRESS) {
            if (userFlow == UserFlow.LISTING) {
                ViewUtils.setTextViewText(invalidAddressDialog, R.id.new_listing_address_error_text, R.string.new_listing_address_error);
            }
            else {
                ViewUtils.setTextViewText(invalidAddressDialog, R.id.new_listing_address_error_text, R.string.address_error_message);
            }
        }
        else if(StringUtils.isNotBlank(message)) {
            ViewUtils.setTextViewText(invalidAddressDialog, R.id.new_listing_address_error_text, message);
        }

        if(!isFinishing()) {
            invalidAddressDialog.show();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return addressValidator;
    }

    /**
     * Any edit that makes the address differ from originalAddress, per Address.equals, unchecks
     * the original toggle; returning to the original refreshes the suggestion list instead.
     */
    @Override
    public void onAddressChanged(@NonNull Address address) {
        address.setSticky(true);
        selectedAddress = address;
        if(!address.equals(originalAddress)) {
            suggestionToggle.setChecked(false);
        }
        else {
            suggestionAdapter.refresh();
        }
    }

    @Override
    public void onSuggestionsDismissed() {

    }

    @NonNull
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onValidationCleared() {

    }

    /**
     * Checkout attaches order-quote and session data to each non-base event of the current page;
     * listing attaches listing-session data; any other flow returns only the base context.
     */
    @Override
    public ContextData getContextData() {
        ContextData data = sessionManager.createContextData(this, this, new AppVersion(), new AppType());
        List<AnalyticsTrackingEvent> events = getPageName().getNonBaseEvents();

        if(userFlow == UserFlow.CHECKOUT) {
            for(AnalyticsTrackingEvent event : events) {
                data.put(event, AnalyticsHelper.INSTANCE.getCheckoutAnalyticsEventObject(orderQuoteResponse, checkoutSession.getTicketQuantity(),
                        event, dateUtils, dialogManager, checkoutSession.getSelectedPaymentMethodType(), null));
            }
        }
        else if(userFlow == UserFlow.LISTING) {
            for (AnalyticsTrackingEvent event : events) {
                data.put(event, AnalyticsHelper.INSTANCE.getListingAnalyticsEventObject(dateUtils, listingSession, event));
            }
        }

        return data;
    }

    /**
     * Listing uses the page identifier itself, while other flows use localized names chosen by the
     * same billing and summary combination as getPageName.
     */
    @Override
    public String getScreenName() {
        if(userFlow == UserFlow.LISTING) {
            return getPageName().getPage();
        }
        else {
            boolean savedAddressShown = isSavedAddressShown();

            if (isBillingAddress && savedAddressShown) {
                return resources.getString(R.string.add_billing_address);
            } else if (!isBillingAddress && savedAddressShown) {
                return resources.getString(R.string.add_delivery_address);
            } else if (isBillingAddress) {
                return resources.getString(R.string.manually_billing_address);
            } else {
                return resources.getString(R.string.manually_delivery_address);
            }
        }
    }

    @Override
    public void onCountryChanged(Locale locale) {
        if(locale != null) {
            // In the listing flow a non-US choice shows the warning and forces the US. If that
            // forced selection comes back through this method, countryAutoSelect is false, so the
            // else branch keeps the warning visible and then restores the flag.
            if(userFlow == UserFlow.LISTING && countryAutoSelect && !locale.getCountry().equals(Locale.US.getCountry())) {
                usOnlyWarning.setVisibility(View.VISIBLE);
                Country country = Country.Companion.fromCountryCode(Locale.US.getCountry());
                countryAutoSelect = false;
                countrySpinner.setSelection(country.ordinal());
            } else {
                if(countryAutoSelect) {
                    usOnlyWarning.setVisibility(View.GONE);
                }
                countryAutoSelect = true;
                // On an accepted country the state list, zip formatter and zip keyboard are
                // refreshed together so no state or zip format from the previous country remains.
                State[] newStates = getStatesForLocale(locale);
                List<State> stateList = new ArrayList<>(Arrays.asList(newStates));
                stateAdapter.setStates(stateList);
                zipFormatter.reset();
                updateZipInputType(locale);
                countryAdapter.select(locale);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.cancel_address) {
            // Cancelling the suggestions restores the form from selectedAddress, which
            // onAddressChanged may have replaced while the dialog was open.
            fillAddressFields(selectedAddress);
            suggestionsDialog.dismiss();
        }
        else if(view.getId() == R.id.address_toggle_suggestion) {
            // Reselects the original address and rechecks the toggle, since onAddressChanged alone
            // only refreshes the list when given the original.
            onAddressChanged(originalAddress);
            suggestionToggle.setChecked(true);
        }
        else {
            // Any other routed click, the invalid-address dialog's button, just closes that
            // dialog.
            invalidAddressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userFlow = (UserFlow) getIntent().getSerializableExtra(BundleExtras.USER_FLOW.getKey());
        // Without this extra the screen treats the address as billing.
        isBillingAddress = getIntent().getBooleanExtra(BundleExtras.IS_BILLING_ADDRESS.getKey(), true);

        super.onCreate(savedInstanceState);
        // The trace started here is stopped in onResume to report load time.
        performanceManager.startTrace(PerformanceTrace.MANAGE_ADDRESS);

        setContentView(R.layout.activity_manage_address);

        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.manage_address_toolbar);
        saveButton = (TextView) ViewUtils.bindView(this, R.id.manage_address_save_label);
        addressCard = (CardView) ViewUtils.bindView(this, R.id.manage_address_card);
        firstNameField = (EditText) ViewUtils.bindView(this, R.id.manage_address_first_name);
        lastNameField = (EditText) ViewUtils.bindView(this, R.id.manage_address_last_name);
        companyField = (EditText) ViewUtils.bindView(this, R.id.manage_address_company);
        countryLayout = (LinearLayout) ViewUtils.bindView(this, R.id.manage_address_country_container);
        countrySpinner = (SetSelectionSpinner) ViewUtils.bindView(this, R.id.manage_address_country_spinner);
        usOnlyWarning = (TextView) ViewUtils.bindView(this, R.id.manage_address_country_warning);
        addressLineLayout = (LinearLayout) ViewUtils.bindView(this, R.id.manage_address_home_container);
        address1Field = (EditText) ViewUtils.bindView(this, R.id.manage_address_home);
        address2Field = (EditText) ViewUtils.bindView(this, R.id.manage_address_apt);
        cityLayout = (LinearLayout) ViewUtils.bindView(this, R.id.manage_address_city_container);
        cityField = (EditText) ViewUtils.bindView(this, R.id.manage_address_city);
        zipLayout = (LinearLayout) ViewUtils.bindView(this, R.id.manage_address_postal_container);
        stateSpinner = (SetSelectionSpinner) ViewUtils.bindView(this, R.id.manage_address_state_spinner);
        zipField = (EditText) ViewUtils.bindView(this, R.id.manage_address_postal);
        savedAddressLayout = (LinearLayout) ViewUtils.bindView(this, R.id.manage_address_summary_container);
        savedAddressLine1 = (TextView) ViewUtils.bindView(this, R.id.address_line_1);
        savedAddressLine2 = (TextView) ViewUtils.bindView(this, R.id.address_line_2);
        stateRequiredText = (TextView) ViewUtils.bindView(this, R.id.manage_address_state_spinner_error);
        firstNameLayout = (TextInputLayout) ViewUtils.bindView(this, R.id.manage_address_first_name_label);
        lastNameLayout = (TextInputLayout) ViewUtils.bindView(this, R.id.manage_address_last_name_label);
        cityInputLayout = (TextInputLayout) ViewUtils.bindView(this, R.id.manage_address_city_label);
        address1Layout = (TextInputLayout) ViewUtils.bindView(this, R.id.manage_address_home_label);
        zipInputLayout = (TextInputLayout) ViewUtils.bindView(this, R.id.manage_address_postal_label);
        companyLayout = (TextInputLayout) ViewUtils.bindView(this, R.id.manage_address_company_label);
        address2Layout = (TextInputLayout) ViewUtils.bindView(this, R.id.manage_address_apt_label);
        overlayView = (ViewGroup) ViewUtils.bindView(this, R.id.overlay);
        progressBar = (ProgressBar) ViewUtils.bindView(this, R.id.progress);
        saveButton.setOnClickListener(v -> ManageAddressActivity.this.validateAndSave());

        // Runs after every view is bound, since setupToolbar and setupAdapters use those fields.
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Load time and page view are sent on each resume using the current page name.
        sessionManager.trackLoadTime(getPageName(), performanceManager.stopTrace(PerformanceTrace.MANAGE_ADDRESS));
        Long duration = performanceManager.getTraceTime(PerformanceTrace.MANAGE_ADDRESS);
        sessionManager.trackPageView(getPageName(), duration);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        overlayView.setVisibility(View.VISIBLE);
        // The overlay's blocking listener keeps touches from reaching the form while a request is
        // pending; hideProgress removes both.
        overlayView.setOnTouchListener(new BlockingTouchListener());
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
        overlayView.setOnTouchListener(null);
    }

    public void validateAndSave() {
        // Hides the keyboard first so error dialogs and field errors are not covered.
        ViewUtils.hideKeyboard(getApplicationContext(), getCurrentFocus());

        boolean validFields;

        if(savedAddressLayout.getVisibility() == View.GONE) {
            // City, Address, and Postal code fields must be validated before saving
            Locale locale = (Locale) countrySpinner.getSelectedItem();

            validateRequiredField(address1Layout, address1Field, resources.getString(R.string.error_address));
            validateRequiredField(cityInputLayout, cityField, resources.getString(R.string.error_city));

            boolean isUs = Locale.US.getCountry().equals(locale.getCountry());

            // US zips need at least 5 characters, others at least 1: "1234" fails for the US,
            // "K1A" passes for another country.
            boolean invalidZip = !isFieldFilled(zipField) || StringUtils.getString(zipField).length() < (isUs ? 5 : 1);
            applyFieldError(zipInputLayout, zipField, resources.getString(R.string.error_postal), invalidZip);

            // Select State
            if(stateSpinner.getSelectedItemPosition() == 0 && stateAdapter.getCount() != 1) {
                // Position 0 is the placeholder, so a choice is required unless the list holds
                // only the single NO_STATE entry.
                stateRequiredText.setVisibility(View.VISIBLE);
            }
            else {
                stateRequiredText.setVisibility(View.GONE);
            }

            // Recomputed here rather than read back from the field errors, since the error calls
            // return nothing.
            validFields = isFieldFilled(address1Field)
                    && isFieldFilled(cityField)
                    && (stateSpinner.getSelectedItemPosition() != 0 || stateAdapter.getCount() == 1)
                    && !invalidZip;
        }
        else {
            // Only zip must be validated before saving
            Address address = buildAddressFromForm();
            // In summary mode the country comes from the address itself, because the country
            // spinner is hidden.
            boolean isUs = Locale.US.getCountry().equals(address.getCountry());

            boolean invalidZip = !isFieldFilled(zipField) || StringUtils.getString(zipField).length() < (isUs ? 5 : 1);
            applyFieldError(zipInputLayout, zipField, resources.getString(R.string.error_postal), invalidZip);

            validFields = !invalidZip;
        }

        // Names must be filled; company and address2 only need to pass the Latin-text check.
        validFields &= isFieldFilled(firstNameField)
                && isFieldFilled(lastNameField)
                && StringUtils.isValidLatinText(StringUtils.getString(address2Field))
                && StringUtils.isValidLatinText(StringUtils.getString(companyField));

        // Field errors are applied after validFields is computed, so every invalid field is marked
        // at once, not just the first.
        validateRequiredField(firstNameLayout, firstNameField, resources.getString(R.string.error_first_name));
        validateRequiredField(lastNameLayout, lastNameField, resources.getString(R.string.error_last_name));
        // Company and apartment are optional: no required-field error, only applyFieldError's Latin check.
        applyFieldError(companyLayout, companyField, "", false);
        applyFieldError(address2Layout, address2Field, "", false);

        if (validFields) {
            selectedAddress = buildAddressFromForm();
            // A length failure stops before the result or validator is touched, leaving
            // selectedAddress holding the rebuilt address.
            if(!fitsFieldLengths(selectedAddress, resources)) {
                showValidationError(0, resources.getString(R.string.address_length_error_message));
                return;
            }

            if(isAddressComplete(selectedAddress)) {
                // Billing addresses skip server validation and return immediately with RESULT_OK;
                // others wait for the validator's callbacks.
                if(isBillingAddress) {
                    resultCode = RESULT_OK;
                    finishWithResult(false);
                }
                else {
                    addressValidator.validateAddress(selectedAddress);
                }
            }
            else {
                // An incomplete address falls back to manual entry so the missing fields can be
                // filled in.
                fillAddressFields(selectedAddress);
            }
        }
    }

    /**
     * Always attaches selectedAddress, which may be null if nothing was ever chosen, alongside the
     * current resultCode.
     */
    public void finishWithResult(boolean withTransition) {
        ViewUtils.hideKeyboard(getApplicationContext(), getCurrentFocus());

        Intent data = new Intent();
        data.putExtra(BundleExtras.ADDRESS.getKey(), selectedAddress);
        setResult(resultCode, data);

        if(withTransition) {
            ActivityCompat.finishAfterTransition(this);
        }
        else {
            finish();
        }
    }

    /**
     * Initialize necessary variables
     */
    protected void initialize() {
        // The presenter and both custom dialogs must exist before setupAdapters, which binds
        // dialog views and can call validateAndSave. The checkout flow loads the order quote and
        // the shared checkout session; any other flow reads the listing session from the data
        // store.
        Intent intent = getIntent();

        if(userFlow == UserFlow.CHECKOUT) {
            orderQuoteResponse = (OrderQuoteResponse) intent.getSerializableExtra(BundleExtras.ORDER_QUOTE_RESPONSE.getKey());
            checkoutSession = NativeCheckoutSession.Companion.getInstance();
        } else {
            listingSession = (NewListingSession) dataStoreProvider.getNewListingSessionStore().read("0");
        }

        addressValidator = new AddressValidationPresenter(this, WebRestClient.Companion.getInstance(), logger);
        errorDialog = new AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.save_unknown_title))
                .setMessage(resources.getString(R.string.save_unknown_message))
                .setNegativeButton(resources.getString(R.string.button_error_dialog), null)
                .create();

        invalidAddressDialog = new Dialog(this);
        invalidAddressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        invalidAddressDialog.setContentView(R.layout.create_listing_address_error_dialog);
        // Both custom dialogs are non-cancelable, so they close only through their own buttons
        // handled in onClick or through onAddressSelected.
        invalidAddressDialog.setCancelable(false);

        suggestionsDialog = new Dialog(this);
        suggestionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        suggestionsDialog.setContentView(R.layout.dialog_suggest_address);
        suggestionsDialog.setCancelable(false);

        setupToolbar();
        setupAdapters();
    }
}
