/*
 * Hosts a fragment that offers ticket insurance during checkout and returns the user's choice to
 * the caller. onCreate starts a trace, binds the toolbar and calls loadData. loadData reads the
 * order quote and insurance offer from the intent and closes at once when there is no offer;
 * otherwise it builds the fragment, sets up the toolbar and attaches the fragment. Toolbar
 * navigation, back, dismissal and selection all go through finishWithResult, which puts the
 * selected option in the result intent and sends RESULT_OK only when an option was chosen.
 * Analytics context combines the order quote with the shared checkout session's ticket quantity
 * and payment method type.
 */
package com.dalrania.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.dalrania.android.R;
import com.dalrania.android.fragments.ProductOptionFragment;
import com.dalrania.android.managers.AnalyticsManager;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.model.entities.InsuranceOffer;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.ProductOption;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NativeCheckoutSession;
import com.dalrania.model.response.OrderQuoteResponse;

import javax.inject.Inject;

import unnamed.BasePresenter;

public class TicketInsuranceActivity extends VsBaseAuthActivity {

    Toolbar toolbar;

    private OrderQuoteResponse orderQuote;

    private ProductOptionFragment insuranceFragment;

    @Inject
    AnalyticsManager sessionManager4;

    private NativeCheckoutSession checkoutSession;

    /**
     * Starts as cancelled. finishWithResult only ever raises it to RESULT_OK and never lowers it
     * again.
     */
    private int resultCode = Activity.RESULT_CANCELED;

    /**
     * Stays null until the fragment reports a selection. A null value is what makes the result
     * cancelled.
     */
    private ProductOption selectedOption = null;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public String getScreenName() {
        return resources.getString(R.string.label_ticket_insurance_title);
    }

    @Override
    public PageName getPageName() {
        return PageName.NATIVE_CHECKOUT_TICKET_INSURANCE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        performanceManager.startTrace(PerformanceTrace.TICKET_INSURANCE);
        setContentView(R.layout.activity_ticket_insurance);
        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.ticket_insurance_toolbar);

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Load time goes to trackLoadTime only; the page view is sent with a null load time.
        Long loadTime = performanceManager.stopTrace(PerformanceTrace.TICKET_INSURANCE);
        sessionManager4.trackLoadTime(getPageName(), loadTime);
        sessionManager4.trackPageView(getPageName(), null);
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.label_ticket_insurance_checkout_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finishWithResult());
    }

    /**
     * Depends on loadData having created insuranceFragment. commitNowAllowingStateLoss runs the
     * transaction synchronously, so the fragment is already added when its listener is set.
     * Allowing state loss avoids an exception if the activity state was already saved.
     */
    private void setupFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.ticketInsuranceContainer, insuranceFragment)
                .commitNowAllowingStateLoss();

        // Both fragment outcomes end the activity. A selection first records the option, so that
        // finishWithResult can report success.
        insuranceFragment.setListener(new ProductOptionFragment.Listener() {
            @Override
            public void onDismissed() {
                finishWithResult();
            }

            @Override
            public void onOptionSelected(ProductOption option) {
                selectedOption = option;
                finishWithResult();
            }
        });
    }

    /**
     * The extra is always put, so a cancelled result carries a null option under the same key.
     * finishAfterTransition plays any return transition before closing, instead of closing at
     * once.
     */
    public void finishWithResult() {
        if (selectedOption != null) {
            resultCode = Activity.RESULT_OK;
        }
        Intent intent = new Intent();
        intent.putExtra(BundleExtras.TICKET_INSURANCE.getKey(), selectedOption);
        setResult(resultCode, intent);
        ActivityCompat.finishAfterTransition(this);
    }

    /**
     * Back is routed through finishWithResult so that the caller always gets a result intent.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    protected void loadData() {
        // Read before the offer check, so checkoutSession is set even when the activity closes
        // early. getContextData relies on it.
        checkoutSession = NativeCheckoutSession.Companion.getInstance();

        Intent intent = getIntent();
        orderQuote = (OrderQuoteResponse) intent.getSerializableExtra(BundleExtras.ORDER_QUOTE_RESPONSE.getKey());
        InsuranceOffer insuranceOffer = (InsuranceOffer) intent.getSerializableExtra(BundleExtras.TICKET_INSURANCE_OFFER.getKey());

        // With no offer there is nothing to show. Returning here also skips the toolbar and
        // fragment setup, so insuranceFragment stays null.
        if (insuranceOffer == null) {
            finish();
            return;
        }

        // Null when the quote or its master event is missing; the fragment receives this null as
        // it is.
        String masterEventName = orderQuote != null && orderQuote.getMasterEvent() != null
                ? orderQuote.getMasterEvent().getName()
                : null;

        insuranceFragment = ProductOptionFragment.Companion.newInstance(insuranceOffer, masterEventName);

        setupToolbar();
        setupFragment();
    }


    @Override
    public ContextData getContextData() {
        ContextData data = sessionManager4.createContextData(this, this, new AppVersion(), new AppType());
        for (AnalyticsTrackingEvent event : getPageName().getNonBaseEvents()) {
            // The helper computes each event's value from the order quote, which may be null,
            // together with the session's ticket quantity and payment method type. The last
            // argument is always null.
            data.put(event, AnalyticsHelper.INSTANCE.getCheckoutAnalyticsEventObject(orderQuote, checkoutSession.getTicketQuantity(), event, dateUtils, dialogManager, checkoutSession.getSelectedPaymentMethodType(), null));
        }
        return data;
    }
}
