/*
 * Shows a seller's own listing: a status section with a colored icon and renew controls, event and
 * seat details, and tappable rows for editing, help and support. onCreate binds the views and
 * click handlers, then initialize reads the listing (or just its id) from the intent, starts the
 * presenter and builds both dialogs. If a full listing arrived it is drawn at once; otherwise the
 * presenter is asked to load it and calls back into showListing and the loading methods. Results
 * from the edit screen and from renewals reload the listing and are passed back to the caller
 * through setResult.
 */
package com.dalrania.android.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.IntentExtra;
import com.dalrania.android.utils.IntentUtils;
import com.dalrania.android.utils.RequestCode;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.android.views.custom.InfoDialog;
import com.dalrania.common.utils.BusProvider;
import com.dalrania.common.utils.UriUtils;
import com.dalrania.model.entities.FanListing;
import com.dalrania.model.entities.FanListingResultStatus;
import com.dalrania.model.entities.FanListingStatus;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.Production;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.response.RenewListingResponse;
import com.dalrania.model.rest.v2.WebRestClient;

import unnamed.BasePresenter;
import unnamed.CancelClickListener;
import unnamed.SnackbarRunnable;
import unnamed.DetailsLayoutListener;
import unnamed.BlockingTouchListener;
import unnamed.CancelListener;
import unnamed.ListingDetailsView;
import unnamed.UiBus;
import unnamed.ListingDetailsPresenter;

/**
* ListingDetailsActivity is the launch point for viewing FanListing detail pages as a Seller.
* FanListing detail pages contains information about a Production, as well as FanListing specific data.
* From this screen, the user has the ability to edit their listing details and renew/relist their listing for sale.
*/
@SuppressWarnings("WeakerAccess")
public class ListingDetailsActivity extends VsBaseAuthActivity implements ListingDetailsView, View.OnClickListener {

    Toolbar toolbar;

    /**
     * Tappable detail rows; each holds a comment_icon image and a detail_message text filled in by
     * bindDetailRow.
     */
    ViewGroup editGroup;
    ViewGroup helpGroup;
    ViewGroup supportGroup;

    /**
     * Containers handed to DetailsLayoutListener so it can react to layout passes of contentGroup.
     */
    ViewGroup contentGroup;
    ViewGroup headerGroup;
    ViewGroup footerGroup;
    ViewGroup statusGroup;
    ViewGroup productGroup;

    /**
     * Anchor for the delayed snackbar messages posted by showDelayedMessage.
     */
    ViewGroup messageGroup;
    ViewGroup sideGroup;

    /**
     * Shown together with progressBar by showLoading and hidden again by hideLoading.
     */
    ViewGroup loadingOverlay;
    ProgressBar progressBar;

    /**
     * Created in initialize; stays null if the intent carried no usable listing id.
     */
    private ListingDetailsPresenter presenter;

    /** Modal showing user details about the status of their FanListing. **/
    private InfoDialog infoDialog;

    /** Modal alert dialog. **/
    private AlertDialog alertDialog;

    /**
     * Both are created in initialize and used by the help and support rows to open web pages.
     */
    private UriUtils uriUtils;
    private IntentUtils intentUtils;

    /** Layout listener currently registered on the content group, if any. **/
    private DetailsLayoutListener detailsLayoutListener;

    /**
     * All presenter messages go through the same blank check and 150 ms delay as local ones.
     */
    @Override
    public void showMessage(final String message) {
        showDelayedMessage(message);
    }

    /**
     * Runs on every load or reload; it re-wires the toolbar and rebuilds the status, product and
     * detail-row views from the given listing.
     */
    @Override
    public void showListing(final FanListing fanListing) {
        // The title is built from the listing's status text, replacing the placeholder set in
        // initialize.
        toolbar.setTitle(resources.getString(R.string.fmt_list_detail_status_title, fanListing.getStatus().getStatus()));
        // A navigation tap lands in onClick, which calls the platform back handling rather than
        // navigationManager.
        toolbar.setNavigationOnClickListener(this);

        showStatus(fanListing);
        showProductInfo(fanListing);

        bindDetailRows();
    }

    @Override
    public PageName getPageName() {
        return PageName.LISTING_DETAILS;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Reuses the single dialog built in initialize and only changes its message and, when
     * abortable, its buttons.
     */
    @Override
    public void showLoadingDialog(final String message, final boolean isAbortable) {
        alertDialog.setMessage(message);

        if (isAbortable) {
            // With cancelable off, back presses and outside taps can't close the dialog; the
            // negative button set next replaces the builder's Cancel handler and leaves the
            // screen.
            alertDialog.setCancelable(false);
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.cancel), (dialog, which) -> navigationManager.navigateBack());
        }

        // The dialog is only shown while the activity is started; otherwise the call updates it
        // without showing it.
        if (isStarted()) {
            alertDialog.show();
        }
    }

    /**
     * Empty: this screen has no empty-state or retry UI.
     */
    @Override
    public void onEmptyState() {}

    @Override
    public void onRetry() {}

    /**
     * The success message appears only if the server reports a renewal, but the reload and the OK
     * result happen either way.
     */
    @Override
    public void onListingRenewed(final RenewListingResponse renewListingResponse) {
        if (renewListingResponse.didRenew()) {
            showDelayedMessage(resources.getString(R.string.success_renew_listing_message));
        }

        // Always refresh the listing
        presenter.loadListing();

        // The caller gets RESULT_OK with status NONE, so it learns that something happened without
        // a status-specific message.
        final Intent resultIntent = new Intent();
        resultIntent.putExtra(IntentExtra.FAN_LISTING_STATUS.getKey(), FanListingResultStatus.NONE);
        setResult(RESULT_OK, resultIntent);
    }

    /**
     * Adds one entry per non-base event of this page, each value taken from the presenter.
     */
    @Override
    public ContextData getContextData() {

        final ContextData data = sessionManager.createContextData(this, this, new AppVersion(), new AppType());

        for (final AnalyticsTrackingEvent e : getPageName().getNonBaseEvents()) {
            data.put(e, presenter.getTrackingValue(e, dateUtils));
        }

        return data;
    }

    /**
     * Sends both the id and the full listing; the answer comes back through onActivityResult under
     * the LISTING_DETAILS request code.
     */
    public void openEditListing() {
        final Intent sellIntent = new Intent(this, EditListingActivity.class);
        sellIntent.putExtra(IntentExtra.FAN_LISTING_ID.getKey(), presenter.getFanListingId());
        sellIntent.putExtra(IntentExtra.FAN_LISTING.getKey(), presenter.getFanListing());

        startActivityForResultOnUi(sellIntent, null, RequestCode.LISTING_DETAILS.getCode());
    }

    @Override
    public String getScreenName() {
        return resources.getString(R.string.view_list_details);
    }

    public void showInfoDialog() {
        if (isStarted()) {
            infoDialog.show();
        }
    }

    public void openHelpUrl() {
        intentUtils.openUrlInBrowser(this, uriUtils, resources.getString(R.string.list_my_tix_url));
    }

    /**
     * The reload button asks the presenter to renew the listing, not just to fetch it again.
     */
    public void refreshListing() {
        presenter.renewListing();
    }

    /**
     * Handles results from the edit screen. Any OK result is forwarded to this screen's caller. A
     * status with a message resource triggers a reload and a message, with a text sent by the edit
     * screen taking priority over the status's own string. DELETED closes this screen whether or
     * not it has a message.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Return early if request code does not match
        if (requestCode != RequestCode.LISTING_DETAILS.getCode() || resultCode != RESULT_OK) {
            return;
        }

        setResult(resultCode, data);
        // The code assumes data is non-null whenever the result is RESULT_OK, since it reads
        // extras without a check.
        final FanListingResultStatus resultStatus = (FanListingResultStatus) data.getSerializableExtra(IntentExtra.FAN_LISTING_STATUS.getKey());

        if (resultStatus != null && resultStatus.getStringRes() > 0) {
            // Always refresh the listing
            presenter.loadListing();

            final String resultMessage = data.getStringExtra(IntentExtra.FAN_LISTING_RESULT_MESSAGE.getKey());

            if (StringUtils.isNotBlank(resultMessage)) {
                showDelayedMessage(resultMessage);
            } else if (resultStatus.getStringRes() > 0) {
                showDelayedMessage(resources.getString(resultStatus.getStringRes()));
            }
        }

        if (resultStatus == FanListingResultStatus.DELETED) {
            // Leave the screen if the listing was deleted
            onBackPressed();
        }
    }

    /**
     * Back goes through navigationManager instead of the platform's default.
     */
    @Override
    public void onBackPressed() {
        navigationManager.navigateBack();
    }

    /**
     * Only the toolbar navigation icon is registered with this listener, so every call here is
     * treated as a back press.
     */
    @Override
    public void onClick(View v) {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trace started here is stopped in onResume, so the recorded duration covers view
        // setup, initialize and the first layout.
        performanceManager.startTrace(PerformanceTrace.LISTING_DETAILS);
        setContentView(R.layout.listing_details_layout);

        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.toolbar);
        editGroup = (ViewGroup) ViewUtils.bindView(this, R.id.edit_listing_group);
        helpGroup = (ViewGroup) ViewUtils.bindView(this, R.id.help_group);
        supportGroup = (ViewGroup) ViewUtils.bindView(this, R.id.support_group);
        contentGroup = (ViewGroup) ViewUtils.bindView(this, R.id.content_group);
        headerGroup = (ViewGroup) ViewUtils.bindView(this, R.id.header_group);
        footerGroup = (ViewGroup) ViewUtils.bindView(this, R.id.footer_group);
        statusGroup = (ViewGroup) ViewUtils.bindView(this, R.id.status_group);
        productGroup = (ViewGroup) ViewUtils.bindView(this, R.id.product_group);
        messageGroup = (ViewGroup) ViewUtils.bindView(this, R.id.message_group);
        sideGroup = (ViewGroup) ViewUtils.bindView(this, R.id.side_group);
        loadingOverlay = (ViewGroup) ViewUtils.bindView(this, R.id.loading_overlay);
        progressBar = (ProgressBar) ViewUtils.bindView(this, R.id.loading_progress);

        // The info icon, edit, help, support and reload views are wired before initialize, so they
        // exist even if initialize leaves early.
        ViewUtils.bindAndAddClickListener(this, R.id.info, (view) -> showInfoDialog());

        editGroup.setOnClickListener(view -> openEditListing());

        helpGroup.setOnClickListener(view -> openHelpUrl());

        supportGroup.setOnClickListener(view -> openSupportUrl());

        ViewUtils.bindAndAddClickListener(this, R.id.reload, (view) -> refreshListing());

        // Must follow the view binding above, because initialize sets the toolbar title and may
        // draw the listing right away.
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The measured duration is reported as both the load time and the page view for this page.
        Long duration = performanceManager.stopTrace(PerformanceTrace.LISTING_DETAILS);

        sessionManager.trackLoadTime(getPageName(), duration);
        sessionManager.trackPageView(getPageName(), duration);
    }

    public void openSupportUrl() {
        intentUtils.openUrlInBrowser(this, uriUtils, resources.getString(R.string.broker_support_url));
    }

    /**
     * The overlay gets a touch listener for as long as it is visible; hideLoading reverses these
     * three steps.
     */
    @Override
    public void showLoading() {
        loadingOverlay.setOnTouchListener(new BlockingTouchListener());
        loadingOverlay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Resolves which listing to show. The id defaults to -1; a serialized listing in the intent
     * overrides it with its own id. For example, an intent with only id 42 leaves fanListing null
     * and triggers presenter.loadListing, while one carrying a listing with id 7 is drawn straight
     * away.
     */
    protected void initialize() {
        FanListing fanListing = null;
        long fanListingId = getIntent().getLongExtra(IntentExtra.FAN_LISTING_ID.getKey(), -1);

        // If FanListing object was passed, prefer this over Id
        if (getIntent().hasExtra(IntentExtra.FAN_LISTING.getKey())) {
            fanListing = (FanListing) getIntent().getSerializableExtra(IntentExtra.FAN_LISTING.getKey());
            fanListingId = fanListing.getId();
        }

        // Fail fast if there is no FanListing Id to query
        if (fanListingId <= 0) {
            navigationManager.navigateBack();
            return;
        }

        toolbar.setTitle(resources.getString(R.string.fetching_listing_details_message));
        setSupportActionBar(toolbar);

        uriUtils = new UriUtils(logger);
        intentUtils = new IntentUtils();
        final WebRestClient restClient = WebRestClient.Companion.getInstance();

        final UiBus bus = BusProvider.INSTANCE.getUiBusInstance();

        presenter = new ListingDetailsPresenter(this, restClient, bus, sessionManager, logger, fanListing, fanListingId);
        presenter.start();

        // infoDialog must exist before showListing runs below, because showStatus calls
        // infoDialog.bind.
        infoDialog = new InfoDialog(getContext(), dateUtils);
        infoDialog.setOnCloseClickListener(view -> {
            if (isStarted()) {
                infoDialog.dismiss();
            }
        });

        alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(resources.getString(R.string.accept_counter))
                .setMessage(resources.getString(R.string.accept_counter_message))
                .setNegativeButton(resources.getString(R.string.cancel), new CancelClickListener(this))
                .setOnCancelListener(new CancelListener(this))
                .create();

        // A listing from the intent is drawn without waiting for the presenter; otherwise the
        // presenter loads it.
        if (fanListing != null) {
            showListing(fanListing);
        } else {
            presenter.loadListing();
        }
    }

    /**
     * Fills the three detail rows with a fixed icon and text, then registers a layout listener on
     * the content group.
     */
    public void bindDetailRows() {
        // Bind details row views
        bindDetailRow(editGroup, R.drawable.ic_delete_50_percent, R.string.edit_my_listing);
        bindDetailRow(helpGroup, R.drawable.ic_arrow_external_50_percent, R.string.rta_allow_us_to_sell_tickets);
        bindDetailRow(supportGroup, R.drawable.ic_delivery_50_percent, R.string.rta_helpful_resources);

        // Listen for layout changes of the content group
        if (detailsLayoutListener != null) {
            // Each showListing call reaches here, so the old listener is removed first; without
            // this every reload would add another listener to the same view tree.
            contentGroup.getViewTreeObserver().removeOnGlobalLayoutListener(detailsLayoutListener);
        }
        detailsLayoutListener = new DetailsLayoutListener(contentGroup, headerGroup, sideGroup, footerGroup);
        contentGroup.getViewTreeObserver().addOnGlobalLayoutListener(detailsLayoutListener);
    }

    /**
     * Looks the icon and text up inside parentGroup, so the same ids can be reused in each row
     * layout.
     */
    private void bindDetailRow(final ViewGroup parentGroup, final @DrawableRes int detailIconResId, final @StringRes int detailMessageResId) {
        final ImageView detailIcon = (ImageView) ViewUtils.bindView(parentGroup, R.id.comment_icon);
        final TextView detailMessage = (TextView) ViewUtils.bindView(parentGroup, R.id.detail_message);

        detailIcon.setImageResource(detailIconResId);
        detailMessage.setText(detailMessageResId);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        loadingOverlay.setVisibility(View.GONE);
        loadingOverlay.setOnTouchListener(null);
    }

    /**
     * Blank or null messages are dropped. Others are posted on messageGroup and shown after 150
     * ms.
     */
    public void showDelayedMessage(final String message) {
        if (StringUtils.isNotBlank(message)) {
            // Delay messages when you can
            messageGroup.postDelayed(new SnackbarRunnable(messageGroup, message, 0), 150L);
        }
    }

    /**
     * Returns the activity itself; the dialogs in initialize use it as their context.
     */
    @NonNull
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Picks a tint from the status. An ACTIVE, renewable listing shows the renew group, the
     * expired text and orange; an ACTIVE, non-renewable one is green. EXPIRED is red, with the
     * renew group and renew text only when renewable. Any other status keeps the remove_txt color.
     */
    private void showStatus(final FanListing fanListing) {
        statusGroup.setVisibility(View.VISIBLE);

        final ViewGroup renewGroup = (ViewGroup) ViewUtils.bindView(statusGroup, R.id.renew_group);
        final ImageView statusIcon = (ImageView) ViewUtils.bindView(statusGroup, R.id.ticket_status_icon);
        final TextView statusTitle = (TextView) ViewUtils.bindView(statusGroup, R.id.ticket_status_title);
        final TextView statusMessage = (TextView) ViewUtils.bindView(statusGroup, R.id.ticket_status_message);
        final TextView expirationDate = (TextView) ViewUtils.bindView(statusGroup, R.id.expiration_date);

        // Hidden first so a reload that makes the listing non-renewable also hides the renew
        // controls.
        renewGroup.setVisibility(View.GONE);
        statusTitle.setText(fanListing.getStatus().getStatus());

        // Wrapping the drawable lets DrawableCompat.setTint color it below.
        Drawable statusIconDrawable = DrawableCompat.wrap(resources.getDrawable(R.drawable.ic_ticket_status_24dp));
        int colorFilterId = resources.getColor(R.color.remove_txt);

        if (fanListing.getStatus() == FanListingStatus.ACTIVE) {
            if (fanListing.isRenewable()) {
                renewGroup.setVisibility(View.VISIBLE);
                statusMessage.setText(R.string.list_expired_message);
                colorFilterId = resources.getColor(R.color.orange);
            } else {
                colorFilterId = resources.getColor(R.color.greencheck);
            }
        } else if (fanListing.getStatus() == FanListingStatus.EXPIRED) {
            if (fanListing.isRenewable()) {
                renewGroup.setVisibility(View.VISIBLE);
                statusMessage.setText(R.string.renew_message);
            }
            colorFilterId = resources.getColor(R.color.red);
        }

        DrawableCompat.setTint(statusIconDrawable, colorFilterId);
        statusTitle.setTextColor(colorFilterId);
        statusIcon.setImageDrawable(statusIconDrawable);
        // The content description carries the chosen color value as a number in text form.
        statusIcon.setContentDescription(colorFilterId + "");

        // The expiry is printed in the venue's time zone, with the zone name included in the
        // pattern.
        expirationDate.setText(dateUtils.print("M/d/yy h:mmaa z", fanListing.getExpirationDateInVenueTimeZone()));

        // Keeps the status dialog's contents in step with the listing now on screen.
        infoDialog.bind(fanListing);
    }

    /**
     * Fills the product card with event name, venue, date, seats, quantity and four label and
     * value cells taken from the listing.
     */
    private void showProductInfo(final FanListing fanListing) {
        productGroup.setVisibility(View.VISIBLE);

        final TextView productName = (TextView) ViewUtils.bindView(productGroup, R.id.product_name);
        final TextView productVenue = (TextView) ViewUtils.bindView(productGroup, R.id.product_venue);
        final TextView productDate = (TextView) ViewUtils.bindView(productGroup, R.id.product_date);

        final Production production = fanListing.getProduction();

        productName.setText(production.getName());
        productVenue.setText(resources.getString(R.string.fmt_production_venue,
                production.getVenue().getName(),
                production.getVenue().getCity(),
                production.getVenue().getRegionCode()));
        productDate.setText(production.getDateTimeStr(dateUtils, "EEEE, MMM d, yyyy", "h:mm aa", " "));

        final TextView seatInfo = (TextView) ViewUtils.bindView(productGroup, R.id.seat_info);
        final TextView quantityInfo = (TextView) ViewUtils.bindView(productGroup, R.id.quantity_info);

        // With several seats only the first and last array entries are shown as a range: seats 5,
        // 6, 7 show seat 5 to 7. One seat shows just that seat. No seats but both section and row
        // shows section and row; otherwise the seat line is hidden.
        if (fanListing.getSeatNumbers() != null && fanListing.getSeatNumbers().length > 0) {
            if (fanListing.getSeatNumbers().length > 1) {
                seatInfo.setText(resources.getString(R.string.section_row_seats,
                        fanListing.getSection(),
                        fanListing.getRow(),
                        fanListing.getSeatNumbers()[0],
                        fanListing.getSeatNumbers()[fanListing.getSeatNumbers().length - 1]));
            } else {
                seatInfo.setText(resources.getString(R.string.section_row_seat,
                        fanListing.getSection(),
                        fanListing.getRow(),
                        fanListing.getSeatNumbers()[0]));
            }
        } else if (StringUtils.isNotBlank(fanListing.getSection()) && StringUtils.isNotBlank(fanListing.getRow())) {
            seatInfo.setText(resources.getString(R.string.section_row,
                    fanListing.getSection(),
                    fanListing.getRow()));
        } else {
            seatInfo.setVisibility(View.GONE);
        }

        // The active quantity is used both to pick the plural form and as the number shown in the
        // text.
        quantityInfo.setText(resources.getQuantityString(R.plurals.fmt_tix_count,
                fanListing.getActiveQuantity(),
                fanListing.getActiveQuantity()));

        // Each of these cells holds a text_content view for the value and a label view for its
        // caption.
        final ViewGroup ticket = (ViewGroup) ViewUtils.bindView(productGroup, R.id.ticket_info);
        final ViewGroup price = (ViewGroup) ViewUtils.bindView(productGroup, R.id.price_info);
        final ViewGroup listed = (ViewGroup) ViewUtils.bindView(productGroup, R.id.listed_info);
        final ViewGroup shipping = (ViewGroup) ViewUtils.bindView(productGroup, R.id.shipping_info);

        ViewUtils.setTextViewText(ticket, R.id.text_content, fanListing.getTicketFormat().getDisplayString());
        // The asking price is turned into a decimal string before it is put into the price format.
        ViewUtils.setTextViewText(price, R.id.text_content, resources.getString(R.string.fmt_listing_big_price,
                StringUtils.getDecimalFormattedString(fanListing.getAskingPrice())));
        ViewUtils.setTextViewText(listed, R.id.text_content, dateUtils.print("M/d/yy", fanListing.getListDate()));
        ViewUtils.setTextViewText(shipping, R.id.text_content, dateUtils.print("M/d/yy", fanListing.getEstimatedShipDate()));

        ViewUtils.setTextViewText(ticket, R.id.label, R.string.ticket_type);
        ViewUtils.setTextViewText(price, R.id.label, R.string.price);
        ViewUtils.setTextViewText(listed, R.id.label, R.string.listed_on);
        ViewUtils.setTextViewText(shipping, R.id.label, R.string.estimated_ship_date);
    }
}
