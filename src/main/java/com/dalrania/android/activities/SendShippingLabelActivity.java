/*
 * Shows a screen that offers to resend the shipping label for one sale and passes the resend
 * button tap to a presenter built from the sale id in the launching intent. onCreate starts a
 * performance trace and binds the views, then initData reads the intent extras and sets up the
 * toolbar, the presenter, the bold-titled message and one reusable error dialog. onResume stops
 * the trace and reports the load time and a page view. The presenter calls back through the view
 * methods here to toggle the loading overlay, show snackbars or the error dialog, and finish with
 * RESULT_OK. The event name and production date from the intent feed the analytics context data.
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
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.IntentExtra;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.rest.v2.WebRestClient;

import org.joda.time.DateTime;
import org.joda.time.Days;

import unnamed.BasePresenter;
import unnamed.BlockingTouchListener;
import unnamed.ErrorDialogCancelListener;
import unnamed.ErrorDialogClickListener;
import unnamed.SendShippingLabelPresenter;
import unnamed.SendShippingLabelView;
import unnamed.SnackbarRunnable;

public class SendShippingLabelActivity extends VsBaseAuthActivity implements SendShippingLabelView {

    Toolbar toolbar;

    TextView messageView;

    View contentView;

    ViewGroup touchOverlay;

    ProgressBar progressBar;

    private SendShippingLabelPresenter presenter;

    private AlertDialog errorDialog;

    private String eventName;

    private DateTime productionDate;

    /**
     * Formats the message resource with the title and header as arguments, then bolds the first
     * title-length characters of the result. The bold range is right only while the formatted
     * string starts with the title: a 14-character title bolds characters 0 to 13, whatever they
     * are.
     */
    private void buildMessageText() {
        String shippingLabelTitle = resources.getString(R.string.label_shipping_label_title);
        String shippingLabelHeader = resources.getString(R.string.label_shipping_label_header);
        String shippingLabelMessage = resources.getString(R.string.label_sb_message, shippingLabelTitle, shippingLabelHeader);

        Spannable spannableMessage = new SpannableString(shippingLabelMessage);
        spannableMessage.setSpan(new StyleSpan(Typeface.BOLD), 0, shippingLabelTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(spannableMessage);
    }

    /**
     * Left empty on purpose: the message and resend button are laid out in onCreate and are
     * visible from then on.
     */
    @Override
    public void showContent() {
        //do nothing
    }

    @Override
    public void finishWithSuccess() {
        // The launching activity receives RESULT_OK before this screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public PageName getPageName() {
        return PageName.RESEND_SHIPPING_LABEL;
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public String getScreenName() {
        return resources.getString(R.string.send_shipping_label_screen);
    }

    @Override
    public void showMessage(String message) {
        showSnackbar(message);
    }

    /**
     * A blank message keeps the default text set in initData. The dialog is not shown while the
     * activity is finishing, because showing a window on a finishing activity can leak it or fail.
     */
    @Override
    public void showErrorDialog(String message) {
        if (StringUtils.isNotBlank(message)) {
            errorDialog.setMessage(message);
        }
        if (!isFinishing()) {
            errorDialog.show();
        }
    }

    /**
     * Wired to the resend button in onCreate; the request itself is handled by the presenter.
     */
    public void resendLabel() {
        presenter.resendLabel();
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    /**
     * The overlay gets a touch-blocking listener and is made visible, so taps cannot reach the
     * resend button while loading. hideLoading undoes these steps in reverse and detaches the
     * listener.
     */
    @Override
    public void showLoading() {
        touchOverlay.setOnTouchListener(new BlockingTouchListener());
        touchOverlay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        touchOverlay.setVisibility(View.GONE);
        touchOverlay.setOnTouchListener(null);
    }

    /**
     * Must run after the views are bound, because it uses toolbar and messageView. A missing sale
     * id becomes -1 and is passed on to the presenter unchanged. A missing production date leaves
     * productionDate null.
     */
    protected void initData() {
        Intent intent = getIntent();
        long saleId = intent.getLongExtra(IntentExtra.SALE_ID.getKey(), -1);
        eventName = intent.getStringExtra(IntentExtra.EVENT_NAME.getKey());
        productionDate = (DateTime) intent.getSerializableExtra(IntentExtra.PRODUCTION_DATE.getKey());
        String title = resources.getString(R.string.send_shipping_label_title);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);

        // The presenter exists only from here on, so getPresenter returns null until initData has
        // run.
        presenter = new SendShippingLabelPresenter(this, WebRestClient.Companion.getInstance(), logger, saleId);

        buildMessageText();

        // Built once and reused for every error. showErrorDialog replaces its default message only
        // when given non-blank text. Both the OK button and cancelling hand this activity to their
        // listeners.
        errorDialog = new AlertDialog.Builder(getContext())
                .setTitle(resources.getString(R.string.error_dialog_title))
                .setMessage(resources.getString(R.string.error_dialog_message))
                .setNegativeButton(resources.getString(R.string.error_dialog_ok), new ErrorDialogClickListener(this))
                .setOnCancelListener(new ErrorDialogCancelListener(this))
                .create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before setContentView so that inflating the layout counts toward the load time
        // that onResume reports.
        performanceManager.startTrace(PerformanceTrace.SEND_SHIPPING_LABEL);
        setContentView(R.layout.activity_send_shipping_label);
        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.toolbar);
        messageView = (TextView) ViewUtils.bindView(this, R.id.message);
        contentView = ViewUtils.bindView(this, R.id.container);
        touchOverlay = (ViewGroup) ViewUtils.bindView(this, R.id.touch_overlay);
        progressBar = (ProgressBar) ViewUtils.bindView(this, R.id.progress_bar);
        // The click listener is registered once, before initData creates the presenter, so
        // resendLabel depends on initData having run.
        ViewUtils.bindAndAddClickListener(this, R.id.resend_button, view -> resendLabel());
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same measured load time goes to both the load-time and the page-view tracking calls.
        Long loadTime = performanceManager.stopTrace(PerformanceTrace.SEND_SHIPPING_LABEL);
        sessionManager.trackLoadTime(getPageName(), loadTime);
        sessionManager.trackPageView(getPageName(), loadTime);
    }

    @Override
    @NonNull
    public Context getContext() {
        return this;
    }

    /**
     * Blank messages are dropped. Posting through runOnUiThread lets presenter callbacks from any
     * thread show a long snackbar anchored to the container view.
     */
    public void showSnackbar(final String message) {
        if (StringUtils.isNotBlank(message)) {
            runOnUiThread(new SnackbarRunnable(contentView, message, Snackbar.LENGTH_LONG));
        }
    }

    @Override
    public ContextData getContextData() {
        ContextData data = sessionManager.createContextData(getContext(), this, new AppVersion(), new AppType());
        // Only EVENT_NAME and DAYS_TO_EVENT among the page's non-base events get a value here; all
        // other events are skipped.
        for (AnalyticsTrackingEvent event : getPageName().getNonBaseEvents()) {
            switch (event) {
                case EVENT_NAME:
                    data.put(event, eventName);
                    break;

                case DAYS_TO_EVENT:
                    // Whole days between today's local date and the production date's local date,
                    // so the time of day does not count. The absolute value makes past and future
                    // dates both positive: a production date 3 days ago or 3 days ahead both give
                    // 3.
                    data.put(event, Math.abs(Days.daysBetween(DateTime.now().toLocalDate(), productionDate.toLocalDate()).getDays()));
                    break;

                default:
                    break;
            }
        }
        return data;
    }
}
