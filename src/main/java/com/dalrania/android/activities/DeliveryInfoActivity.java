/*
 * Shows a read-only ticket delivery information screen during checkout, closed by its close
 * button. The order quote passed in the intent and the shared NativeCheckoutSession feed the
 * analytics context data for the modal page. onCreate starts a performance trace that onResume
 * stops, recording the load time and then a page view.
 */
package com.dalrania.android.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NativeCheckoutSession;
import com.dalrania.model.response.OrderQuoteResponse;

import unnamed.BasePresenter;

/**
 * Has no presenter; getPresenter returns null.
 */
public class DeliveryInfoActivity extends VsBaseActivity {

    Toolbar toolbar;
    private OrderQuoteResponse orderQuoteResponse;
    private NativeCheckoutSession checkoutSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        performanceManager.startTrace(PerformanceTrace.DELIVERY_INFO);
        setContentView(R.layout.activity_delivery_info);

        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.delivery_info_toolbar);
        ViewUtils.bindAndAddClickListener(this, R.id.close_delivery_button,
                view -> closeScreen());

        // Runs after the toolbar is bound, because setupToolbar uses it.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stopping here measures from onCreate until the screen resumes; each resume also logs a
        // page view.
        Long loadTime = performanceManager.stopTrace(PerformanceTrace.DELIVERY_INFO);
        sessionManager.recordPageLoad(getPageName(), loadTime);
        sessionManager.trackPageView(getPageName(), null);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    private void closeScreen() {
        finish();
    }

    protected void initData() {
        orderQuoteResponse = (OrderQuoteResponse) getIntent().getSerializableExtra(
                BundleExtras.ORDER_QUOTE_RESPONSE.getKey());
        checkoutSession = NativeCheckoutSession.Companion.getInstance();
        setupToolbar();
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.ticket_delivery_information);
        setSupportActionBar(toolbar);
    }

    @Override
    public PageName getPageName() {
        return PageName.NATIVE_CHECKOUT_TICKET_DELIVERY_MODAL;
    }

    @Override
    public ContextData getContextData() {
        ContextData contextData = sessionManager.createContextData(this, this, new AppVersion(),
                new AppType());
        // Builds one event object per non-base event of the modal page from the quote and the
        // session's ticket quantity and payment type.
        for (AnalyticsTrackingEvent event : getPageName().getNonBaseEvents()) {
            contextData.put(event, AnalyticsHelper.INSTANCE.getCheckoutAnalyticsEventObject(
                    orderQuoteResponse, checkoutSession.getTicketQuantity(), event, dateUtils,
                    dialogManager, checkoutSession.getSelectedPaymentMethodType(), null));
        }

        return contextData;
    }

    @Override
    public String getScreenName() {
        return resources.getString(R.string.delivery_info_header);
    }
}
