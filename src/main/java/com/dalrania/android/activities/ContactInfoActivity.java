/*
 * Collects a primary phone number and, in the checkout flow, an optional alternate number, then
 * hands both back to the caller as result extras. onCreate binds the views, adds watchers that
 * enable submit only while the primary field holds non-blank text, and calls loadIntentData. That
 * method reads the flow from the intent, prefills numbers from the checkout session or a listing
 * extra, then sets up the toolbar and views. Submitting checks numbers against the platform phone
 * pattern and finishes with RESULT_OK; back or toolbar navigation finishes with the default code
 * of zero. The flow also picks the page name and the analytics context data.
 */
package com.dalrania.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.UserFlow;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NativeCheckoutSession;
import com.dalrania.model.entities.session.NewListingSession;
import com.dalrania.model.response.OrderQuoteResponse;

import java.util.List;

import unnamed.BasePresenter;

public class ContactInfoActivity extends VsBaseAuthActivity {

    /**
     * Passed to setVisibility, where 0 is the value of View.VISIBLE.
     */
    private static final int VIEW_MODE_SHOW = 0;

    Toolbar toolbar;
    TextView titleView;
    TextView descriptionView;
    ViewGroup altPhoneContainer;
    EditText phoneInput;
    TextInputLayout altPhoneLayout;
    EditText altPhoneInput;
    TextView submitButton;

    private UserFlow userFlow;

    private NewListingSession listingSession;

    private String phoneNumber;
    private String altPhoneNumber;

    private OrderQuoteResponse orderQuote;
    private NativeCheckoutSession checkoutSession;

    /**
     * Starts at 0, the value of RESULT_CANCELED, and only a successful submit changes it, so
     * leaving by back or the toolbar reports a cancel.
     */
    private int resultCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stopped in onResume, so the measured load time covers layout inflation, binding and
        // loadIntentData.
        performanceManager.startTrace(PerformanceTrace.PHONE_NUMBER);

        setContentView(R.layout.activity_contact_info);

        toolbar = ViewUtils.bindView(this, R.id.toolbar);
        titleView = ViewUtils.bindView(this, R.id.title);
        descriptionView = ViewUtils.bindView(this, R.id.description);
        altPhoneContainer = ViewUtils.bindView(this, R.id.layoutAltPhoneNumber);
        phoneInput = ViewUtils.bindView(this, R.id.inputPhone);
        altPhoneLayout = ViewUtils.bindView(this, R.id.layoutAltPhone);
        altPhoneInput = ViewUtils.bindView(this, R.id.inputAltPhone);
        submitButton = ViewUtils.bindView(this, R.id.submitButton);

        submitButton.setOnClickListener(view -> onSubmitClicked());

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Prefilling in setupViews calls setText and so fires this watcher too, which lets
                // a prefilled number enable the button at once.
                updateSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        altPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the primary field decides the enabled state, so an edit here just re-checks
                // it.
                updateSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Must run after the views are bound, since it writes to titleView and the input fields.
        loadIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Long loadTimeInMs = performanceManager.stopTrace(PerformanceTrace.PHONE_NUMBER);
        this.sessionManager.trackLoadTime(getPageName(), loadTimeInMs);
        this.sessionManager.trackPageView(getPageName(), loadTimeInMs);
    }

    private void updateSubmitEnabled() {
        // Trimming first keeps a field of only spaces from enabling the button.
        boolean phoneFilled = StringUtils.isNotBlank(phoneInput.getText().toString().trim());

        submitButton.setEnabled(phoneFilled);
    }

    private void onSubmitClicked() {
        String phone = StringUtils.getString(phoneInput);
        // An invalid number is marked on its field, and the activity stays open.
        if (!isValidPhoneNumber(phone)) {
            phoneInput.setError(getString(R.string.phone_number_invalid));
            return;
        }
        // The alternate number is checked only in checkout and only when non-blank, so an empty
        // alternate is accepted and in the listing flow it is never checked.
        if (userFlow == UserFlow.CHECKOUT && StringUtils.isNotBlank(StringUtils.getString(altPhoneInput))) {
            String altPhone = StringUtils.getString(altPhoneInput);
            if (!isValidPhoneNumber(altPhone)) {
                altPhoneInput.setError(getString(R.string.phone_number_invalid));
                return;
            }
        }
        // Set before finishing because finishWithResult passes this field to setResult.
        resultCode = RESULT_OK;
        finishWithResult(false);
    }

    private void setupViews() {
        // Added before the prefill below so that the prefilled numbers also pass through the
        // formatters.
        phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        altPhoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        if (StringUtils.isNotBlank(phoneNumber)) {
            phoneInput.setText(phoneNumber);
        }

        // Puts the cursor after any prefilled text; with no prefill the length is 0.
        phoneInput.setSelection(phoneInput.getText().length());

        // In any other flow the alternate views keep the visibility set by the layout.
        if (userFlow == UserFlow.CHECKOUT) {
            altPhoneContainer.setVisibility(VIEW_MODE_SHOW);
            descriptionView.setText(getString(R.string.phone_number_checkout_description));
            altPhoneLayout.setVisibility(VIEW_MODE_SHOW); // presents only if native checkout
            if (StringUtils.isNotBlank(altPhoneNumber)) {
                altPhoneInput.setText(altPhoneNumber);
            }
        }
    }

    private void setupToolbar() {
        if (userFlow == UserFlow.CHECKOUT) {
            toolbar.setTitle(R.string.phone_number_checkout_title);
        } else {
            toolbar.setTitle(R.string.phone_number_listing_title);
        }
        setSupportActionBar(toolbar);
        // Navigation finishes with whatever resultCode holds, which is 0 unless a submit already
        // succeeded.
        toolbar.setNavigationOnClickListener(view -> finishWithResult(true));

        submitButton.setText(R.string.done);
    }

    private boolean isValidPhoneNumber(String phone) {
        // The blank check runs first, so null or empty input fails before the pattern is applied.
        return StringUtils.isNotBlank(phone) && Patterns.PHONE.matcher(phone).matches();
    }

    public void finishWithResult(boolean useTransition) {
        Intent intent = new Intent();
        // Returns the raw field text, including characters added by the formatting watcher; the
        // alternate extra is written in every flow, even when its field was never shown.
        intent.putExtra(BundleExtras.PHONE_NUMBER.getKey(), phoneInput.getText().toString());
        intent.putExtra(BundleExtras.ALT_PHONE_NUMBER.getKey(), altPhoneInput.getText().toString());

        setResult(resultCode, intent);
        if (useTransition) {
            ActivityCompat.finishAfterTransition(this);
        } else {
            finish();
        }
    }

    protected void loadIntentData() {
        // If the extra is absent the flow is null and neither branch runs, so no label or prefill
        // is set; the toolbar then gets the listing title while getPageName reports the checkout
        // page.
        UserFlow userFlow = (UserFlow) getIntent().getSerializableExtra(BundleExtras.USER_FLOW.getKey());
        this.userFlow = userFlow;
        if (userFlow == UserFlow.CHECKOUT) {
            titleView.setText(R.string.phone_number_checkout_label);
            orderQuote = (OrderQuoteResponse) getIntent()
                    .getSerializableExtra(BundleExtras.ORDER_QUOTE_RESPONSE.getKey());
            // Checkout prefill comes from the shared session, and the session is kept for the
            // analytics payload.
            NativeCheckoutSession session = NativeCheckoutSession.Companion.getInstance();
            checkoutSession = session;
            phoneNumber = session.getPhoneNumber();
            altPhoneNumber = session.getAltPhoneNumber();
        } else if (userFlow == UserFlow.LISTING) {
            titleView.setText(R.string.phone_number_listing_label);
            String phoneNumberExtra = getIntent()
                    .getStringExtra(BundleExtras.PHONE_NUMBER.getKey());
            phoneNumber = phoneNumberExtra;
            // Kept only so getContextData can build listing analytics events.
            listingSession = (NewListingSession) dataStoreProvider.getNewListingSessionStore().first();
        }


        // Both setup steps branch on userFlow and read the prefilled numbers, so they must follow
        // the assignments above.
        setupToolbar();
        setupViews();
    }

    @Override
    public String getScreenName() {
        return getString(R.string.contact_info_title);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public PageName getPageName() {
        // Only LISTING maps to the listing page; CHECKOUT and a null flow both give
        // NATIVE_CHECKOUT_PHONE_NUMBER.
        if (userFlow == UserFlow.LISTING) {
            return PageName.LISTING_ADD_PHONE_NUMBER;
        }
        return PageName.NATIVE_CHECKOUT_PHONE_NUMBER;
    }

    @Override
    public ContextData getContextData() {
        ContextData data = sessionManager.createContextData(this, this, new AppVersion(), new AppType());
        List<AnalyticsTrackingEvent> events = getPageName().getNonBaseEvents();
        // Each non-base event of the page gets its own payload; this relies on orderQuote and
        // checkoutSession set in loadIntentData, so it is only meaningful after that has run.
        if (userFlow == UserFlow.CHECKOUT) {
            for (AnalyticsTrackingEvent event : events) {
                data.put(event, AnalyticsHelper.INSTANCE
                        .getCheckoutAnalyticsEventObject(
                                orderQuote, checkoutSession.getTicketQuantity(),
                                event, dateUtils, dialogManager,
                                checkoutSession.getSelectedPaymentMethodType(), null));
            }
        } else if (userFlow == UserFlow.LISTING) {
            // With a null flow neither loop runs and only the base context data is returned.
            for (AnalyticsTrackingEvent event : events) {
                data.put(event, AnalyticsHelper.INSTANCE
                        .getListingAnalyticsEventObject(dateUtils, listingSession, event));
            }
        }
        return data;
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as toolbar navigation, including the transition.
        finishWithResult(true);
    }
}
