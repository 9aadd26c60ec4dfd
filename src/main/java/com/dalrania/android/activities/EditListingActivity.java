/*
 * Lets a signed-in user change the asking price, quantity and seat split of an existing ticket
 * listing, or delete it, and returns the outcome to the calling screen as an activity result.
 * onCreate binds the views, then initPresenter builds the presenter from the listing id and
 * serialized listing in the launch intent. The presenter answers through the view callbacks:
 * onListingLoaded fills the detail card and both spinners, onListingUpdated and onListingDeleted
 * finish with a result, and the error callbacks hide the progress overlay and show a snackbar or
 * dialog. The quantity spinner drives the split spinner, whose choices are rebuilt on every
 * quantity change, and submitUpdate reads the price field and both spinners back into one update
 * request. A performance trace started in onCreate is stopped when the listing loads or an error
 * dialog is shown.
 */
package com.dalrania.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.IntentExtra;
import com.dalrania.android.utils.ListingUtils;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.android.views.custom.InfoDialog;
import com.dalrania.common.utils.BusProvider;
import com.dalrania.model.entities.Event;
import com.dalrania.model.entities.FanListing;
import com.dalrania.model.entities.FanListingResultStatus;
import com.dalrania.model.entities.FanListingStatus;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.Production;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.response.UpdateListingResponse;
import com.dalrania.model.rest.v2.WebRestClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

import unnamed.BasePresenter;
import unnamed.BlockingTouchListener;
import unnamed.CancelClickListener;
import unnamed.CancelListener;
import unnamed.ConfirmClickListener;
import unnamed.DeliveryFormatAdapter;
import unnamed.EditListingPresenter;
import unnamed.EditListingView;
import unnamed.ProgressHideRunnable;
import unnamed.QuantityAdapter;
import unnamed.SnackbarRunnable;
import unnamed.UiBus;

/**
 * Serves as the presenter's view and also as its own click, focus, editor and spinner listener, so
 * those callbacks tell their source apart by view id.
 */
public class EditListingActivity extends VsBaseAuthActivity implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, AdapterView.OnItemSelectedListener, EditListingView {

    Toolbar toolbar;
    ViewGroup rootGroup;
    CardView listingCard;

    /**
     * Holds the price field and both spinners, which bindInputViews looks up inside it rather than
     * in the whole layout.
     */
    CardView quantityCard;
    private EditText priceInput;
    private Spinner quantitySpinner;
    private Spinner splitSpinner;
    TextView instructionsText;
    TextView deleteButton;

    ViewGroup overlayGroup;
    ProgressBar progressBar;

    /**
     * Created in initPresenter during onCreate, so every callback below assumes it is non-null.
     */
    private EditListingPresenter presenter;

    /**
     * The three dialogs are built once in initPresenter and reused; only their message or bound
     * listing changes between showings.
     */
    private AlertDialog errorDialog;
    private AlertDialog confirmDeleteDialog;
    private InfoDialog ticketDetailsDialog;

    /**
     * Both adapters are replaced each time a listing loads; onItemSelected reads the quantity
     * adapter and rebuilds the split adapter in place.
     */
    private QuantityAdapter quantityAdapter;
    private DeliveryFormatAdapter splitAdapter;

    // The EditListingView implementation - ///////////////////////////////////////////////////////////////////////////////////////////
    ////    MESSAGING - ///////////////////////////////////////////////////////////////////////

    @Override @NonNull
    public Context getContext() {
        return this;
    }

    /**
     * Left empty: messages from this screen are snackbars posted by showDelayedMessage, and no
     * reference to them is kept to dismiss.
     */
    @Override
    public void hideMessage() {
    }

    @Override
    public void onReload() {
        presenter.reload();
    }

    @Override
    public void onUpdateError(String errorMessage) {
        // Progress is hidden first so the overlay stops covering the screen before the error
        // snackbar appears.
        hideProgress();
        showDelayedMessage(errorMessage);
    }

    @Override public PageName getPageName() {
        return PageName.EDIT_LISTING;
    }

    @Override public void onListingLoaded(FanListing listing) {
        // The detail card is bound before the spinners, and the delete button is hidden only for
        // expired listings.
        bindListingDetails(listing);
        populateSpinners(listing);
        deleteButton.setVisibility(listing.getStatus() == FanListingStatus.EXPIRED ? View.GONE : View.VISIBLE);
        // The same trace duration feeds both the load-time and the page-view tracking calls.
        Long duration = performanceManager.stopTrace(PerformanceTrace.EDIT_LISTING);
        sessionManager.trackLoadTime(getPageName(), duration);
        sessionManager.trackPageView(getPageName(), duration);
    }

    @Override public void onLoadError(String errorMessage) {
        hideProgress();
        showDelayedMessage(errorMessage);
    }


    @Override public void showErrorDialog(String errorMessage) {
        hideProgress();
        // The message is set even when the dialog is not shown, so a callback that arrives while
        // isStarted() is false changes the text without displaying anything.
        errorDialog.setMessage(errorMessage);
        if (isStarted()) {
            errorDialog.show();
        }
        // Stops the trace so a failed load still ends it, but this duration is not tracked.
        performanceManager.stopTrace(PerformanceTrace.EDIT_LISTING);
    }

    @Override public void onListingDeleted() {
        hideProgress();
        // A deletion finishes with RESULT_OK and the DELETED status but no message text.
        finishWithResult(Activity.RESULT_OK, FanListingResultStatus.DELETED, null);
    }

    @Override public void onListingUpdated(UpdateListingResponse response) {
        hideProgress();
        // Only a response that reports an update finishes with LISTING_UPDATED and its status
        // message; the same message is also posted as a snackbar either way, and
        // showDelayedMessage drops it when blank.
        if (response.didUpdate()) {
            finishWithResult(Activity.RESULT_OK, FanListingResultStatus.LISTING_UPDATED, response.getStatusMessage());
        }
        showDelayedMessage(response.getStatusMessage());
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onAuthenticated() {
        // Authentication triggers the same presenter refresh that onResume does.
        presenter.refresh();
    }

    /**
     * Both extras are always written, even when null; the cancel paths pass a null status and
     * message, so callers tell outcomes apart by the status extra and the result code.
     */
    private void finishWithResult(int resultCode, FanListingResultStatus listingResultStatus, String resultMessage) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(IntentExtra.FAN_LISTING_STATUS.getKey(), listingResultStatus);
        resultIntent.putExtra(IntentExtra.FAN_LISTING_RESULT_MESSAGE.getKey(), resultMessage);
        setResult(resultCode, resultIntent);
        finish();
    }

    /********** present ui  *************/
    private void bindInputViews() {
        priceInput = (EditText) ViewUtils.bindView(quantityCard, R.id.quantity_input_price);
        // Registering the activity here is what routes Done or Enter in the price field to
        // onEditorAction and focus loss to onFocusChange.
        priceInput.setOnFocusChangeListener(this);
        priceInput.setOnEditorActionListener(this);

        quantitySpinner = (Spinner) ViewUtils.bindView(quantityCard, R.id.quantity_listing_spinner);
        splitSpinner = (Spinner) ViewUtils.bindView(quantityCard, R.id.quantity_spacing_spinner);
    }

    /**
     * Appends rather than sets, so the bold lead, a space and the body are added once, from
     * initPresenter.
     */
    private void showInstructions() {
        String instructionsLead = resources.getString(R.string.edit_listings_instructions_lead);
        SpannableString spannable = new SpannableString(instructionsLead);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // The bold span covers the whole lead string, from 0 to its length, and no other part of
        // the text.
        spannable.setSpan(span, 0, spannable.length(), 0);
        instructionsText.append(spannable);
        instructionsText.append(" ");
        instructionsText.append(resources.getString(R.string.edit_listings_instructions));
    }

    private void populateSpinners(FanListing listedTicket) {
        // The asking price is passed as both the value to format and the fallback, so a formatting
        // failure still shows the same price.
        setPriceText(listedTicket.getAskingPrice().doubleValue(), listedTicket.getAskingPrice().doubleValue());
        int qtyMax = listedTicket.getActiveQuantity();
        // Quantity choices run from 1 to the active quantity, and the split choices start out as
        // the valid splits for that full quantity.
        quantityAdapter = new QuantityAdapter(this, R.layout.spinner_item_layout, createQuantityOptions(qtyMax));
        quantitySpinner.setAdapter(quantityAdapter);
        quantitySpinner.setOnItemSelectedListener(this);

        splitAdapter = new DeliveryFormatAdapter(this, R.layout.spinner_item_layout, ListingUtils.getValidSplits(qtyMax));
        splitSpinner.setAdapter(splitAdapter);

        int selectedSplitPosition = 0;
        // Matches each split item's text against the listing's split written as a decimal string,
        // so a split of 2 selects the item "2"; with no match the first item stays selected.
        for (int i = 0; i < splitAdapter.getCount(); i++) {
            if (splitAdapter.getItemText(i).equals(Integer.toString(listedTicket.getSelectedSplit()))) {
                selectedSplitPosition = i;
                break;
            }
        }
        // Selects the last quantity option, which is the full active quantity: with 4 active
        // tickets the options are 1 to 4 and index 3 holds 4.
        quantitySpinner.setSelection(qtyMax - 1);
        splitSpinner.setSelection(selectedSplitPosition);
    }

    /********** FanListing Details  ***********/
    private void bindListingDetails(FanListing listedTicket) {
        Production production = listedTicket.getProduction();
        TextView prodNameText = (TextView) ViewUtils.bindView(listingCard, R.id.prod_name_text);
        prodNameText.setText(listedTicket.getProduction().getName());

        TextView venueText = (TextView) ViewUtils.bindView(listingCard, R.id.venue_text);
        // Venue name, city and region code are joined through the three_str_combine string
        // resource.
        venueText.setText(resources.getString(R.string.three_str_combine, production.getVenue().getName(),
                production.getVenue().getCity(), production.getVenue().getRegionCode()));

        TextView prodDateText = (TextView) ViewUtils.bindView(listingCard, R.id.prod_dateandtime_text);
        prodDateText.setText(production.getDateTimeStr(dateUtils, "EEE MMM dd, YYYY", "h:mm aa", " "));

        TextView seatDetailsText = (TextView) ViewUtils.bindView(listingCard, R.id.seat_details_text);
        // Several seats show only the first and last entries of the seat array, so seats 5, 6 and
        // 7 display 5 and 7; one seat shows alone; with no seats, section and row are shown when
        // both are non-blank, and otherwise the line is hidden.
        if (listedTicket.getSeatNumbers() != null && listedTicket.getSeatNumbers().length > 0) {
            if (listedTicket.getSeatNumbers().length > 1) {
                seatDetailsText.setText(resources.getString(R.string.general_section_row_seats,
                        listedTicket.getSection(), listedTicket.getRow(),
                        listedTicket.getSeatNumbers()[0],
                        listedTicket.getSeatNumbers()[listedTicket.getSeatNumbers().length - 1]));
            } else {
                seatDetailsText.setText(resources.getString(R.string.general_section_row_seat,
                        listedTicket.getSection(), listedTicket.getRow(), listedTicket.getSeatNumbers()[0]));
            }
        } else if (StringUtils.isNotBlank(listedTicket.getSection()) && StringUtils.isNotBlank(listedTicket.getRow())) {
            seatDetailsText.setText(resources.getString(R.string.general_section_row, listedTicket.getSection(),
                    listedTicket.getRow()));
        } else {
            seatDetailsText.setVisibility(View.GONE);
        }

        TextView quantityTotalText = (TextView) ViewUtils.bindView(listingCard, R.id.quantity_total_text);
        // The plural form is chosen by the active quantity, which also fills in the number.
        quantityTotalText.setText(resources.getQuantityString(R.plurals.quantity_available,
                listedTicket.getActiveQuantity(), listedTicket.getActiveQuantity()));

        // The four detail rows share one row layout, so each is filled by looking up the same
        // value and header ids inside its own group.
        ViewGroup delivery = (ViewGroup) ViewUtils.bindView(listingCard, R.id.ticket_details_delivery_group);
        ViewGroup listingExpires = (ViewGroup) ViewUtils.bindView(listingCard, R.id.ticket_details_listing_expires);
        ViewGroup listDate = (ViewGroup) ViewUtils.bindView(listingCard, R.id.ticket_details_list_date);
        ViewGroup shipDate = (ViewGroup) ViewUtils.bindView(listingCard, R.id.ticket_details_ship_date);

        ViewUtils.setTextViewText(delivery, R.id.ticket_details_item_value, listedTicket.getTicketFormat().getDisplayString());
        // The expiry is printed in the venue's time zone with the zone shown, while the list and
        // ship dates are printed as dates only.
        ViewUtils.setTextViewText(listingExpires, R.id.ticket_details_item_value, dateUtils.print("M/d/yy h:mmaa z", listedTicket.getExpirationDateInVenueTimeZone()));
        ViewUtils.setTextViewText(listDate, R.id.ticket_details_item_value, dateUtils.print("M/d/yy", listedTicket.getListDate()));
        ViewUtils.setTextViewText(shipDate, R.id.ticket_details_item_value, dateUtils.print("M/d/yy", listedTicket.getEstimatedShipDate()));

        ViewUtils.setTextViewText(delivery, R.id.ticket_details_item_header, R.string.ticket_details_delivery);
        ViewUtils.setTextViewText(listingExpires, R.id.ticket_details_item_header, R.string.ticket_details_delivery_deadline);
        ViewUtils.setTextViewText(listDate, R.id.ticket_details_item_header, R.string.ticket_details_list_date);
        ViewUtils.setTextViewText(shipDate, R.id.ticket_details_item_header, R.string.ticket_details_ship_date);

        // Only the expiry row shows the info icon; the dialog is bound to this listing before the
        // click handler is set, so tapping it shows the current listing's details.
        ViewUtils.setVisibility(listingExpires, R.id.ticket_details_more_info_icon, View.VISIBLE);
        ticketDetailsDialog.bind(listedTicket);
        ViewUtils.bindAndAddClickListener(listingExpires, R.id.ticket_details_more_info_icon, (v) -> {
            if (isStarted()) {
                ticketDetailsDialog.show();
            }
        });
    }

    /*************** Handle Touch events *********************/
    @Override
    public void onClick(View view) {
        // Only the toolbar navigation registers this listener, in initPresenter, so any click here
        // means cancel with no status.
        finishWithResult(Activity.RESULT_CANCELED, null, null);
    }

    public void submitUpdate() {
        // BigDecimal.valueOf goes through the double's string form, so 25.5 becomes exactly 25.5
        // rather than its binary expansion.
        double asking = getPriceValue();
        BigDecimal askingPrice = BigDecimal.valueOf(asking);
        // The casts hold because the quantity adapter is filled with Integers from
        // createQuantityOptions and the split adapter with Strings from
        // ListingUtils.getValidSplits.
        int quantity = (Integer) quantitySpinner.getSelectedItem();
        String split = (String) splitSpinner.getSelectedItem();

        presenter.updateListing(askingPrice, quantity, split);
    }

    public void showConfirmDeleteDialog() {
        confirmDeleteDialog.show();
    }

    // Handle activity lifecycle - //////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trace starts before the layout is inflated, so the tracked load time covers
        // inflation, binding and the first load.
        performanceManager.startTrace(PerformanceTrace.EDIT_LISTING);

        setContentView(R.layout.activity_edit_listing);
        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.toolbar);
        rootGroup = (ViewGroup) ViewUtils.bindView(this, R.id.activity_root);
        listingCard = (CardView) ViewUtils.bindView(this, R.id.listing_details_card);
        quantityCard = (CardView) ViewUtils.bindView(this, R.id.quantity_card);
        instructionsText = (TextView) ViewUtils.bindView(this, R.id.edit_listing_txt_instructions);
        deleteButton = (TextView) ViewUtils.bindView(this, R.id.delete_listing_button);
        overlayGroup = (ViewGroup) ViewUtils.bindView(this, R.id.progress_overlay);
        progressBar = (ProgressBar) ViewUtils.bindView(this, R.id.progress_bar);

        // Delete only opens the confirmation; the request itself starts from the dialog's positive
        // button.
        deleteButton.setOnClickListener(v -> {
            showConfirmDeleteDialog();
        });
        ViewUtils.bindAndAddClickListener(this, R.id.edit_listing_btn_submit, v -> submitUpdate());
        // Runs last because initPresenter uses the toolbar, delete button, instructions text and
        // quantity card bound above.
        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, including the first one right after onCreate.
        presenter.refresh();
    }

    protected void initPresenter() {
        // A missing id reads as -1; the serialized listing may be absent and is handed to the
        // presenter as it is, before start().
        long fanListingId = getIntent().getLongExtra(IntentExtra.FAN_LISTING_ID.getKey(), -1L);
        FanListing listedTicket = (FanListing) getIntent().getSerializableExtra(IntentExtra.FAN_LISTING.getKey());
        WebRestClient webClient = WebRestClient.Companion.getInstance();
        UiBus uiBus = BusProvider.INSTANCE.getUiBusInstance();
        presenter = new EditListingPresenter(this, webClient, logger, uiBus, fanListingId);
        presenter.setListing(listedTicket);
        presenter.start();

        // Toolbar navigation goes to onClick, which cancels the edit.
        toolbar.setNavigationOnClickListener(this);
        toolbar.setTitle(R.string.edit_listing_header);
        setSupportActionBar(toolbar);

        deleteButton.setEnabled(true);
        deleteButton.setText(R.string.delete_listing);

        showInstructions();
        bindInputViews();

        ticketDetailsDialog = new InfoDialog(this, dateUtils);
        // Closing the details dialog dismisses it only while isStarted() is true, mirroring the
        // guard used when it is shown.
        ticketDetailsDialog.setOnCloseClickListener((v) -> {
            if (isStarted()) {
                ticketDetailsDialog.dismiss();
            }
        });

        // Both the OK button and cancelling the dialog hand control to listeners built around this
        // activity.
        errorDialog = new AlertDialog.Builder(this).setTitle(resources.getString(R.string.error_message_title))
                .setMessage(resources.getString(R.string.error_message_message))
                .setNegativeButton(resources.getString(R.string.btn_text_ok), new CancelClickListener(this))
                .setOnCancelListener(new CancelListener(this))
                .create();

        // The cancel button has no listener and only closes the dialog; the confirm button passes
        // control to ConfirmClickListener.
        confirmDeleteDialog = new AlertDialog.Builder(this).setTitle(resources.getString(R.string.delete_listing_title))
                .setMessage(resources.getString(R.string.delete_listing_message))
                .setNegativeButton(resources.getString(R.string.btn_text_cancel), null)
                .setPositiveButton(resources.getString(R.string.delete_listing_confirm), new ConfirmClickListener(this))
                .create();
    }


    @Override
    public void onBackPressed() {
        // Back is handled like toolbar navigation, returning RESULT_CANCELED with no status, and
        // does not call the superclass.
        finishWithResult(Activity.RESULT_CANCELED, null, null);
    }
    // ui callbacks and helpers - ///////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String getScreenName() {
        return resources.getString(R.string.edit_listing_page_title);
    }

    @Override
    public ContextData getContextData() {
        // Starts from the session manager's base context data and adds listing-specific entries
        // only once the presenter holds a listing.
        AppVersion version = new AppVersion();
        AppType appType = new AppType();
        ContextData contextData = sessionManager.createContextData(getContext(), this, version, appType);
        FanListing listing = presenter.getListing();
        if (listing != null) {
            List<AnalyticsTrackingEvent> nonBaseEvents = getPageName().getNonBaseEvents();
            Event event = listing.getProduction().getMasterEvent();
            // Each non-base event of this page fills its own key; EVENT_TYPE and EVENT_CATEGORY
            // both receive the lowercased event type, EVENT_SUBCATEGORY the lowercased category
            // name, and event id and name are skipped when there is no master event.
            for (AnalyticsTrackingEvent entry : nonBaseEvents) {
                switch (entry) {
                    case EVENT_TYPE:
                    case EVENT_CATEGORY:
                        contextData.put(entry, (event != null && event.getEventType() != null) ? event.getEventType().getDisplayString().toLowerCase() : null);
                        break;
                    case EVENT_SUBCATEGORY:
                        contextData.put(entry, (event != null && event.getEventCategory() != null) ? event.getEventCategory().getName().toLowerCase() : null);
                        break;
                    case EVENT_ID:
                        if (event != null) {
                            contextData.put(entry, event.getId());
                        }
                        break;
                    case EVENT_NAME:
                        if (event != null) {
                            contextData.put(entry, event.getName());
                        }
                        break;
                    case VENUE:
                        contextData.put(entry, listing.getProduction().getVenue().getName());
                        break;
                    case DAYS_TO_EVENT:
                        DateTime prodDateTime = dateUtils.parseDateTime(listing.getProduction().getProdDate());
                        // Counts whole days between today's date and the production date, and the
                        // absolute value makes an event 3 days ahead and one 3 days past both
                        // report 3.
                        int daysToEvent = Days.daysBetween(DateTime.now().toLocalDate(), prodDateTime.toLocalDate()).getDays();
                        contextData.put(entry, Math.abs(daysToEvent));
                        break;
                    case PRICE:
                        contextData.put(entry, listing.getAskingPrice());
                        break;
                    case TICKET_COUNT:
                        contextData.put(entry, listing.getActiveQuantity());
                        break;
                }
            }
        }
        return contextData;
    }

    /**
     * EditText Events
     */
    @Override
    public boolean onEditorAction(TextView view, int i, KeyEvent event) {
        if (view.getId() == priceInput.getId()) {
            // Enter or the Done action hides the keyboard and clears focus, which triggers
            // onFocusChange to reformat the price; returning false lets default editor handling
            // continue.
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || i == EditorInfo.IME_ACTION_DONE) {
                ViewUtils.hideKeyboard(getApplicationContext(), priceInput);
                priceInput.clearFocus();
            }
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Reformats only when the price field loses focus; the fallback is the asking price cut to
        // a whole number by intValue, so 25.75 falls back to 25.
        if (view.getId() == priceInput.getId() && !hasFocus) {
            setPriceText(presenter.getListing().getAskingPrice().intValue(), getPriceValue());
        }
    }

    protected void setPriceText(double askingPrice, double focusedPriceValue) {
        String decimalFormattedPriceStr;
        try {
            // If the typed value cannot be formatted, the error is logged and the fallback price
            // is formatted instead.
            decimalFormattedPriceStr = StringUtils.getDecimalFormattedString(focusedPriceValue);
        } catch (Exception e) {
            logger.e(e, e.getMessage());
            decimalFormattedPriceStr = StringUtils.getDecimalFormattedString(askingPrice);
        }
        String priceText = resources.getString(R.string.price_format, decimalFormattedPriceStr);
        priceInput.setText(priceText);
        // Moves the cursor to the end of the reformatted text so further typing appends.
        priceInput.setSelection(priceInput.length());
    }

    public double getPriceValue() {
        // Removes every "$" before parsing, so "$25.50" gives 25.5. Any other non-numeric
        // text falls back to the listing's asking price, or 0 when no listing is loaded.
        String strPrice = priceInput.getText().toString().replaceAll("\\$", "");
        if (StringUtils.isNotBlank(strPrice)) {
            try {
                return Double.parseDouble(strPrice);
            } catch (NumberFormatException e) {
                logger.e(e, e.getMessage());
                FanListing listing = presenter.getListing();
                return listing != null ? listing.getAskingPrice().doubleValue() : 0F;
            }
        } else {
            // Text that is blank once the dollar signs are removed gives 0 here rather than the
            // asking price.
            return 0F;
        }
    }


    /**
     * Quantity Spinner callbacks
     */

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Recomputes the valid splits for the newly chosen quantity, parsed from that item's text.
        List<String> validSplits = ListingUtils.getValidSplits(Integer.parseInt(quantityAdapter.getItemText(position)));
        int selectedItemPosition = splitSpinner.getSelectedItemPosition();
        // When a split past the first is selected, its text is read before the adapter is cleared
        // and searched for in the new list; if quantity drops so that "2" is no longer valid,
        // selection falls back to position 0.
        if (selectedItemPosition > 0) {
            String selectedItemText = splitAdapter.getItemText(selectedItemPosition);
            int newPosition = 0;
            for (int i = 0; i < validSplits.size(); i++) {
                if (selectedItemText.equals(validSplits.get(i))) {
                    newPosition = i;
                    break;
                }
            }
            splitAdapter.clear();
            splitAdapter.addAll(validSplits);
            splitSpinner.setSelection(newPosition);
        } else {
            splitAdapter.clear();
            splitAdapter.addAll(validSplits);
            // From position 0 the split stays at 0 after the rebuild.
            splitSpinner.setSelection(selectedItemPosition);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Builds 1 through qtyMax inclusive, so 3 gives [1, 2, 3] and 0 gives an empty list.
     */
    protected List<Integer> createQuantityOptions(int qtyMax) {
        List<Integer> quantities = new ArrayList<>(qtyMax);
        for (int i = 1; i <= qtyMax; i++) {
            quantities.add(i);
        }
        return quantities;
    }

    /********** loading state **************/
    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        overlayGroup.setVisibility(View.VISIBLE);
        // The overlay is shown with a touch listener attached each time progress starts.
        overlayGroup.setOnTouchListener(new BlockingTouchListener());
    }

    public void showDelayedMessage(String message) {
        if (StringUtils.isNotBlank(message)) {
            // Blank messages are dropped; others are posted to the root view as a snackbar after
            // 150 ms.
            rootGroup.postDelayed(new SnackbarRunnable(rootGroup, message, 0), 150);
        }
    }

    @Override
    public void hideProgress() {
        // Hiding is posted 200 ms later, so a progress overlay shown and hidden in quick
        // succession stays briefly visible.
        overlayGroup.postDelayed(new ProgressHideRunnable(overlayGroup, progressBar), 200);
    }
}
