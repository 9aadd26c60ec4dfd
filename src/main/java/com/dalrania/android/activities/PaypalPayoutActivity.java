/*
 * Collects a PayPal email address for payouts and hands it back to the calling screen as an
 * activity result. onCreate binds the views, wires the submit and help actions, and calls
 * initViews, which prefills the field from the first stored new-listing session. A valid address
 * is returned under IntentExtra.EMAIL with RESULT_OK and the screen finishes; an invalid one only
 * shows an inline error. The listing session loaded in initViews also feeds the analytics context,
 * and a performance trace runs from onCreate until onResume.
 */
package com.dalrania.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.AuthUtils;
import com.dalrania.android.utils.IntentExtra;
import com.dalrania.android.utils.IntentUtils;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.common.utils.UriUtils;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NewListingSession;

import unnamed.BasePresenter;

/**
 * Lets the seller enter the PayPal email address used for payouts.
 */
public class PaypalPayoutActivity extends VsBaseAuthActivity {

    Toolbar toolbar;
    TextView submitButton;
    TextInputLayout emailLayout;
    TextInputEditText emailInput;

    /**
     * Loaded in initViews and read again by getContextData, so analytics context depends on
     * initViews having run first.
     */
    private NewListingSession listingSession;

    @Override
    public PageName getPageName() {
        return PageName.PAYMENT_METHOD;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stopped in onResume, so the trace covers inflation, view binding and initViews up to the
        // screen becoming visible.
        performanceManager.startTrace(PerformanceTrace.PAYPALL_PAYOUT);
        setContentView(R.layout.activity_paypal_payout);
        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.paypal_toolbar);
        // The submit control is the toolbar's action view, not a separate button in the form.
        submitButton = (TextView) ViewUtils.bindView(this, R.id.toolbar_action);
        emailLayout = (TextInputLayout) ViewUtils.bindView(this, R.id.paypal_email_layout);
        emailInput = (TextInputEditText) ViewUtils.bindView(this, R.id.paypal_email);
        submitButton.setOnClickListener(view -> submitEmail());
        ViewUtils.bindAndAddClickListener(this, R.id.paypal_help, view -> openPaypalInfo());
        initViews();
    }

    public void openPaypalInfo() {
        IntentUtils intentUtils = new IntentUtils();
        UriUtils uriUtils = new UriUtils(logger);
        intentUtils.openUrlInBrowser(this, uriUtils, resources.getString(R.string.paypal_payout_help_url));
    }

    /**
     * Validates the typed address with AuthUtils; on success the email becomes the result extra
     * and the screen closes, otherwise the error stays on the input layout and the user remains
     * here.
     */
    public void submitEmail() {
        String email = emailInput.getText().toString();
        if (AuthUtils.INSTANCE.isValidEmail(email)) {
            // Turns off any error left from an earlier failed attempt before the screen closes.
            emailLayout.setErrorEnabled(false);
            Intent intent = new Intent();
            intent.putExtra(IntentExtra.EMAIL.getKey(), email);
            setResult(Activity.RESULT_OK, intent);
            // Hides the keyboard before the exit transition starts so it does not stay over the
            // closing screen.
            ViewUtils.hideKeyboard(this, emailInput);
            ActivityCompat.finishAfterTransition(PaypalPayoutActivity.this);
        } else {
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(resources.getString(R.string.paypal_email_invalid));
        }
    }

    protected void initViews() {
        submitButton.setEnabled(true);
        submitButton.setText(R.string.continue_button);
        toolbar.setTitle(R.string.paypal_payout_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Takes the first entry of the new-listing session store; the result is used without a
        // null check here and in getContextData.
        listingSession = dataStoreProvider.getNewListingSessionStore().first();

        // Prefills only a non-blank saved email and puts the cursor at its end so the user can
        // keep typing.
        if (StringUtils.isNotBlank(listingSession.getPaypalEmail())) {
            emailInput.setText(listingSession.getPaypalEmail());
            emailInput.setSelection(listingSession.getPaypalEmail().length());
        }
    }

    @Override
    public ContextData getContextData() {
        ContextData contextData = sessionManager.createContextData(this, this,
                new AppVersion(),
                new AppType());

        // Adds one listing-derived analytics object for each non-base event that this page name
        // declares.
        for (AnalyticsTrackingEvent analyticsTrackingEvent : getPageName().getNonBaseEvents()) {
            contextData.put(analyticsTrackingEvent,
                    AnalyticsHelper.INSTANCE.getListingAnalyticsEventObject(dateUtils, listingSession, analyticsTrackingEvent));
        }

        return contextData;
    }

    @Override
    public String getScreenName() {
        return getPageName().getPage();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ViewUtils.hideKeyboard(this, emailInput);
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Long duration = performanceManager.stopTrace(PerformanceTrace.PAYPALL_PAYOUT);
        sessionManager.trackLoadTime(getPageName(), duration);
        sessionManager.trackPageView(getPageName(), null);
    }
}
