/*
 * Lets a seller enter a price per ticket, shows the service fee and payout live, and returns the
 * price as an activity result. A TextWatcher sends each edit to onPriceChanged, which parses the
 * text, updates the fee and payout rows, enables or disables submit, and reformats the field while
 * guarding against its own re-entry. initViews reads the fee rate from the intent before
 * prefilling any saved price, so the watcher runs on the prefilled text with the right rate.
 * Submitting returns the last parsed price under IntentExtra.PRICE_PER_TICKET with RESULT_OK.
 */
package com.dalrania.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.IntentExtra;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NewListingSession;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.BasePresenter;
import unnamed.PricePerTicketView;
import unnamed.ViewExpander;

public class PricePerTicketActivity extends VsBaseAuthActivity
        implements PricePerTicketView {

    Toolbar toolbar;
    TextView submitButton;
    EditText priceInput;
    TextView detailsView;
    TextView feeView;
    TextView feeRateLabel;
    TextView payoutView;
    TextView feeNoticeLabel;
    ViewGroup container;

    /**
     * Fraction, not percent: the intent extra defaults to 0.1 when absent, and 0.1 produces 10 in
     * the labels and a fee of a tenth of the price.
     */
    private double serviceFeeRate;
    private NewListingSession listingSession;
    /**
     * Updated on every successful parse, including out-of-range values, and left unchanged when
     * parsing fails; submitPrice returns whatever value is here.
     */
    private double ticketPrice = 0.0d;
    // Guards against re-formatting when the reformatted text re-triggers the watcher
    private boolean priceChangePending = true;

    /**
     * Resets the screen to its no-valid-price state: blank amounts, submit disabled and the
     * details text expanded.
     */
    private void clearPriceDisplay() {
        feeView.setText("");
        payoutView.setText("");
        submitButton.setEnabled(false);
        ViewExpander.INSTANCE.expand(detailsView);
    }

    @Override
    public PageName getPageName() {
        return PageName.PRICE_PER_TICKET;
    }

    /**
     * Runs after every edit. Blank text, text that is not a number, and prices outside 0 < price
     * <= 20000 all clear the display; any other value fills in the fee and payout. The first pass
     * then rewrites the field in a formatted form, which calls this method again.
     */
    public void onPriceChanged(Editable editable) {
        if (StringUtils.isNotBlank(editable.toString())) {
            try {
                // Strips any dollar signs first so text already formatted with a leading "$"
                // parses again, e.g. "$12.5" becomes 12.5.
                double price = Double.parseDouble(editable.toString().trim()
                        .replaceAll("\\$", ""));
                ticketPrice = price;

                // Zero, negative and values above 20000 are rejected for display and submit,
                // although ticketPrice has already taken the value.
                if (price <= 0 || price > 20000) {
                    clearPriceDisplay();
                } else {
                    // With rate 0.1 and price 50, fee is 50 * 0.1 = 5.0 and payout is 50 * 0.9 =
                    // 45.0, each passed to the currency formatter with decimals.
                    feeView.setText(StringUtils.getCurrencyFormattedStringWithDecimal(BigDecimal.valueOf(ticketPrice * serviceFeeRate)));
                    payoutView.setText(StringUtils.getCurrencyFormattedStringWithDecimal(BigDecimal.valueOf(ticketPrice * (1 - serviceFeeRate))));
                    submitButton.setEnabled(true);
                    ViewExpander.INSTANCE.collapse(detailsView);
                }

                // Replacing the Editable re-enters this method through the watcher; clearing the
                // flag first makes that nested call skip formatting, so the field is rewritten
                // once per user edit.
                if (priceChangePending) {
                    priceChangePending = false;
                    // Two or more decimals are cut down to two with FLOOR, e.g. "12.345" becomes a
                    // formatted 12.34, not 12.35.
                    if (editable.toString().matches(".*\\.\\d{2,}")) {
                        editable.replace(0, editable.length(), StringUtils.getCurrencyFormattedString(BigDecimal.valueOf(ticketPrice).setScale(2, RoundingMode.FLOOR)));
                    } else {
                        // Otherwise the text, with "$" removed, goes back in through the
                        // price_input_format string resource.
                        editable.replace(0, editable.length(), resources.getString(R.string.price_input_format,
                                editable.toString().replace("$", "")));
                    }
                }

            } catch (NumberFormatException e) {
                // Unparseable text such as "1.2.3" clears the display while ticketPrice keeps its
                // last good value.
                clearPriceDisplay();
            }
        } else {
            clearPriceDisplay();
        }
        // Re-armed on every exit, including the nested call, so the next user edit gets formatted
        // again.
        priceChangePending = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        performanceManager.startTrace(PerformanceTrace.PER_TICKET_PRICE);
        setContentView(R.layout.activity_price_per_ticket);
        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.price_toolbar);
        submitButton = (TextView) ViewUtils.bindView(this, R.id.toolbar_action);
        priceInput = (EditText) ViewUtils.bindView(this, R.id.price_input);
        detailsView = (TextView) ViewUtils.bindView(this, R.id.price_details);
        feeView = (TextView) ViewUtils.bindView(this, R.id.price_fee);
        feeRateLabel = (TextView) ViewUtils.bindView(this, R.id.price_fee_rate);
        payoutView = (TextView) ViewUtils.bindView(this, R.id.price_payout);
        feeNoticeLabel = (TextView) ViewUtils.bindView(this, R.id.price_fee_notice);
        container = (ViewGroup) ViewUtils.bindView(this, R.id.price_input_row);

        // Added before initViews so that the prefill through setText also goes through
        // onPriceChanged.
        priceInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onPriceChanged(s);
            }
        });

        submitButton.setOnClickListener(view -> submitPrice());

        initViews();
    }

    /**
     * Sends back ticketPrice as a double; submit is reachable only while onPriceChanged has left
     * it enabled.
     */
    public void submitPrice() {
        Intent intent = new Intent();
        intent.putExtra(IntentExtra.PRICE_PER_TICKET.getKey(), ticketPrice);
        ViewUtils.hideKeyboard(this, priceInput);
        setResult(Activity.RESULT_OK, intent);
        ActivityCompat.finishAfterTransition(PricePerTicketActivity.this);
    }

    protected void initViews() {
        submitButton.setText(R.string.continue_button);
        // Disabled until a valid price is entered or prefilled.
        submitButton.setEnabled(false);
        toolbar.setTitle(R.string.price_per_ticket_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Must be set before the prefill below, because setText triggers onPriceChanged, which
        // multiplies by this rate.
        serviceFeeRate = getIntent().getDoubleExtra(BundleExtras.SERVICE_FEE.getKey(), 0.1);

        listingSession = dataStoreProvider.getNewListingSessionStore().first();

        ViewUtils.setTextViewText(container, R.id.row_title, R.string.price_per_ticket_row);

        // movePointRight(2).intValue() turns the fraction into a whole percent and truncates, e.g.
        // 0.125 gives 12.
        feeRateLabel.setText(resources.getString(R.string.price_fee_rate_label, BigDecimal.valueOf(serviceFeeRate).movePointRight(2).intValue()));

        feeNoticeLabel.setText(getString(R.string.price_fee_notice, BigDecimal.valueOf(serviceFeeRate).movePointRight(2).intValue()));

        // A saved price above zero is formatted into the field with the cursor at the end; zero or
        // less leaves the field empty and submit disabled.
        if (listingSession != null) {
            ticketPrice = listingSession.getTicketPrice();
            if (ticketPrice > 0) {
                priceInput.setText(StringUtils.getCurrencyFormattedString(ticketPrice));
                priceInput.setSelection(StringUtils.getString(priceInput).length());
            }
        }
    }

    @Override
    public ContextData getContextData() {
        ContextData contextData = sessionManager.createContextData(this, getContext(),
                new AppVersion(),
                new AppType());

        // Adds one listing-derived analytics object for each non-base event of this page.
        for (AnalyticsTrackingEvent analyticsTrackingEvent : getPageName().getNonBaseEvents()) {
            contextData.put(
                    analyticsTrackingEvent,
                    AnalyticsHelper.INSTANCE.getListingAnalyticsEventObject(dateUtils, listingSession, analyticsTrackingEvent)
            );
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
        ViewUtils.hideKeyboard(this, priceInput);
        setResult(Activity.RESULT_CANCELED);
    }

    @NonNull
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sessionManager.trackPageView(getPageName(), null);
        // The trace started in onCreate is stopped here and its duration is reported as this
        // page's load time.
        Long duration = performanceManager.stopTrace(PerformanceTrace.PER_TICKET_PRICE);
        sessionManager.trackLoadTime(getPageName(), duration);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void dismissErrorDialog() {

    }

    @Override
    public void onPriceDialogDismissed() {

    }
}
