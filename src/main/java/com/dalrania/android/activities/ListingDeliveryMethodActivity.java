/*
 * Lets a seller pick how the tickets in a new listing are delivered: a format from a spinner, an
 * e-ticket switch, and, for hard stock, a shipping address and an in-hand date. initialize loads
 * the stored NewListingSession, fills the fields from it and builds the views. The spinner,
 * switch, date picker and address-selection result then edit those fields, and each edit is passed
 * to DeliveryMethodPresenter through updatePresenter. The confirm button, toggled through the view
 * callback setConfirmEnabled, returns the chosen values to the caller as the activity result.
 * Listings the presenter reports as OSS get a different format list and a later in-hand date
 * limit.
 */
package com.dalrania.android.activities;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.BulletSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.CalendarDatePickerHelper;
import com.dalrania.android.utils.DateUtils;
import com.dalrania.android.utils.IntentExtra;
import com.dalrania.android.utils.RequestCode;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.model.entities.Address;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.TicketFormat;
import com.dalrania.model.entities.UserFlow;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NewListingSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import unnamed.BasePresenter;
import unnamed.DatePickerListener;
import unnamed.DeliveryFormatAdapter;
import unnamed.DeliveryMethodPresenter;
import unnamed.DeliveryMethodView;

public class ListingDeliveryMethodActivity extends VsBaseActivity implements View.OnClickListener,
    AdapterView.OnItemSelectedListener, DatePickerListener, DeliveryMethodView {

  ScrollView scrollView;
  Toolbar toolbar;
  TextView confirmButton;
  Spinner formatSpinner;
  ViewGroup formatContainer;
  ViewGroup eTicketSection;
  ViewGroup hardStockSection;
  TextView infoText;
  Switch eTicketSwitch;
  ViewGroup addressPrompt;
  ViewGroup addressContainer;
  ViewGroup dateContainer;
  TextView dateText;

  private DeliveryMethodPresenter presenter;
  private NewListingSession session;
  /**
   * Known addresses that are sent to and returned from address selection. initialize replaces this
   * empty list with the intent's list when that list is non-empty.
   */
  private ArrayList<Address> addresses = new ArrayList<>();
  /**
   * Null while the spinner is on position 0. Otherwise it is set by onItemSelected and drives the
   * page name and the result extras.
   */
  private TicketFormat ticketFormat;
  private Address shippingAddress;
  /**
   * Defaults to the current time in initialize when the session holds no date, so the date picker
   * always has a start value.
   */
  private Date inHandDate;
  /**
   * Bound in setupDateSection. It is shown by onDateChanged when the picked date had to be
   * clamped.
   */
  private TextView dateWarning;
  /**
   * A single dialog is reused for every info message; showInfoDialog only swaps the text in
   * dialogView.
   */
  private Dialog dialog;
  private View dialogView;

  /**
   * Lets onResume skip the page view on the first resume and track one on each later resume.
   */
  private boolean resumed = false;

  /**
   * The intent is read only when resultCode is RESULT_OK, because a cancelled selection may come
   * back with no data.
   */
  private void onAddressSelected(int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      Address address = (Address) data.getSerializableExtra(BundleExtras.ADDRESS.getKey());
      if (address != null) {
        shippingAddress = address;

        // The session is written straight to the store, so the address survives even if the user
        // leaves without confirming.
        session.setShippingAddress(shippingAddress);
        dataStoreProvider.getNewListingSessionStore().write(session);

        // The address is added only when contains finds no equal entry, so picking a known address
        // again does not duplicate it in the list sent back out.
        if (!addresses.contains(address)) {
          addresses.add(address);
        }

        showShippingAddress();
        updatePresenter();
      }
    }
  }

  /**
   * Swaps the "select address" prompt for the address card. The card stays blank when
   * shippingAddress is null.
   */
  private void showShippingAddress() {
    addressContainer.setVisibility(View.VISIBLE);
    addressPrompt.setVisibility(View.GONE);

    if (shippingAddress != null) {
      ViewUtils.setTextViewText(addressContainer, R.id.line1,
          resources.getString(R.string.user_name, shippingAddress.getFirstName(), shippingAddress.getLastName()));

      // The company line is hidden when blank, so the card does not show an empty row.
      if (StringUtils.isNotBlank(shippingAddress.getCompany())) {
        ViewUtils.setVisibility(addressContainer, R.id.line2, View.VISIBLE);
        ViewUtils.setTextViewText(addressContainer, R.id.line2, shippingAddress.getCompany());
      } else {
        ViewUtils.setVisibility(addressContainer, R.id.line2, View.GONE);
      }

      ViewUtils.setTextViewText(addressContainer, R.id.line_street, shippingAddress.getAddress1());
      ViewUtils.setTextViewText(addressContainer, R.id.line3,
          resources.getString(R.string.address_format, shippingAddress.getCity(), shippingAddress.getState(), shippingAddress.getZip()));
    }
  }

  /**
   * Needs dialog and dialogView, which initialize creates after setupViews. It is therefore
   * reached only from later clicks.
   */
  private void showInfoDialog(@StringRes int id) {

    ViewUtils.setTextViewText(dialogView, R.id.message, id);
    dialog.show();
  }

  private void setupViews() {
    String[] deliveryFormats = resources.getStringArray(R.array.delivery_method_format);
    // OSS listings swap in their own format array. onItemSelected then treats position 1 as OSS
    // instead of e-tickets.
    boolean isOss = presenter.isOssListing(session);
    if (isOss) {
      deliveryFormats = resources.getStringArray(R.array.delivery_method_format_oss);
    }

    DeliveryFormatAdapter adapter = new DeliveryFormatAdapter(this,
        R.layout.spinner_dropdown_item, deliveryFormats);

    formatSpinner.setAdapter(adapter);
    formatSpinner.setOnItemSelectedListener(this);

    // The row_label view is wired to this activity's onClick, where it opens the format info
    // dialog, not the confirm action.
    TextView confirmBtn = ViewUtils.bindAndAddClickListener(scrollView, R.id.row_label, this);
    confirmBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_information_blue_20, 0);

    setupBulletText();

    setupDateSection();


    // Restores the saved format. The spinner change is reported back through onItemSelected, which
    // sets the visible sections and ticketFormat.
    if (ticketFormat != null) {
      if (ticketFormat == TicketFormat.ETICKETS) {
        eTicketSwitch.setChecked(true);
      }

      // An OSS listing has a single real format, which sits at position 1 of the OSS array.
      if (isOss) {
        formatSpinner.setSelection(1);
      } else {
        // The enum ordinal is used as the spinner position, so it has to match the mapping in
        // onItemSelected: 1 for ETICKETS and 2 for HARD_STOCK.
        formatSpinner.setSelection(ticketFormat.ordinal());
      }
    }

    if (shippingAddress != null) {
      showShippingAddress();
    }

    if (inHandDate != null) {
      dateText.setText(dateUtils.print("EEE, MMM d, yyyy", inHandDate));
    }

    updatePresenter();
  }

  private void setupBulletText() {
    // bullet point info text
    String line1 = resources.getString(R.string.listing_delivery_instruction_1);
    String line2 = resources.getString(R.string.listing_delivery_instruction_2);
    String line3 = resources.getString(R.string.listing_delivery_instruction_3);

    // Each line is followed by one newline character, which is why every span start below skips
    // one extra character.
    String text = line1 + "\n" + line2 + "\n" + line3 + "\n";
    SpannableString ss = new SpannableString(text);
    // BulletSpan(16) uses a 16 px gap between bullet and text. For example, lines of 10, 5 and 8
    // characters get spans 0–10, 11–16 and 17–25.
    ss.setSpan(new BulletSpan(16), 0, line1.length(), 0);
    ss.setSpan(new BulletSpan(16), line1.length() + 1, line1.length() + 1 + line2.length(), 0);
    ss.setSpan(new BulletSpan(16), line1.length() + 1 + line2.length() + 1,
        line1.length() + 1 + line2.length() + 1 + line3.length(), 0);

    infoText.setText(ss);
  }

  /**
   * Also prepares the address card shown in the hard-stock section: the street and city lines are
   * made visible and its title is set to "change".
   */
  private void setupDateSection() {
    // address section
    ViewUtils.setVisibility(addressContainer, R.id.line_street, View.VISIBLE);
    ViewUtils.setVisibility(addressContainer, R.id.line3, View.VISIBLE);
    addressContainer.setOnClickListener(v -> openAddressSelection());
    ViewUtils.setTextViewText(addressContainer, R.id.ticket_linear_card_title, R.string.change);
    dateWarning = ViewUtils.bindView(dateContainer, R.id.in_hand_date_warning);

    // The OSS warning text matches the later limit that onDateChanged applies to OSS listings.
    if (presenter.isOssListing(session)) {
      dateWarning.setText(R.string.listing_delivery_date_value_tickets_updated);
    }

    // date section
    ViewUtils.bindAndAddClickListener(dateContainer, R.id.in_hand_date_change, this);
    ViewUtils.bindAndAddClickListener(dateContainer, R.id.in_hand_date_question, this);
    ViewUtils.setTextViewText(dateContainer, R.id.ticket_linear_card_title, R.string.in_hand_date_title);
  }

  /**
   * Sends the current format, switch state and address to the presenter. It is called after every
   * change to any of them.
   */
  private void updatePresenter() {
    presenter.onDeliveryDetailsChanged(ticketFormat, eTicketSwitch.isChecked(), shippingAddress);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only the address-selection request is handled here; other results go only to the superclass.
    if (requestCode == RequestCode.ADDRESS_SELECTION.getCode()) {
      onAddressSelected(resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();

    setResult(RESULT_CANCELED);
  }

  @Override
  public void onClick(View v) {
    // Dispatches the clicks from the date card, the format info row and the dialog's close button,
    // all of which register this activity as listener.
    switch (v.getId()) {
      case R.id.in_hand_date_question:
        showInfoDialog(R.string.listing_delivery_date_question_hard_stock);
        break;
      case R.id.in_hand_date_change:
        // The picker opens on the current in-hand date, converted to the device's default time
        // zone, and reports back through onDateChanged.
        new CalendarDatePickerHelper(new com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog(),
            this, this, new DateUtils(),
            new DateTime(inHandDate).toDateTime(DateTimeZone.forTimeZone(TimeZone.getDefault())),
            getSupportFragmentManager(), false);
        break;
      case R.id.row_label:
        // The dialog text follows the listing type: the e-ticket text for OSS listings and the
        // hard-stock text otherwise.
        showInfoDialog(presenter.isOssListing(session) ? R.string.delivery_method_eticket_dialog : R.string.delivery_method_hard_stock_dialog);
        break;
      case R.id.webview_close:
        dialog.dismiss();
        break;
    }
  }

  @Override
  public void onDateChanged(String dateString, DateTime date) {
    // The latest allowed in-hand date is three days before the event, or the event date itself for
    // OSS listings.
    DateTime maxDate = dateUtils.parseDateTime(session.getEvent().getDate()).minusDays(3);
    if (presenter.isOssListing(session)) {
      maxDate = dateUtils.parseDateTime(session.getEvent().getDate());
    }

    // Later dates are clamped, not rejected. For example, with an event on the 20th, picking the
    // 19th on a normal listing stores the 17th and shows the warning.
    if (date.isAfter(maxDate)) {
      dateWarning.setVisibility(View.VISIBLE);
      date = maxDate;
    } else {
      dateWarning.setVisibility(View.GONE);
    }

    // The date is converted through its local date-time, so the shown and stored day match the
    // picked fields whatever the zone.
    dateText.setText(dateUtils.print("EEE, MMM d, yyyy", date.toLocalDateTime().toDate()));
    inHandDate = date.toLocalDateTime().toDate();
    updatePresenter();
  }

  @Override
  public PageName getPageName() {
    // OSS and a null format both fall through to the initial page name.
    if (ticketFormat == TicketFormat.ETICKETS) {
      return PageName.DELIVERY_METHOD_PDF_ETICKETS;
    } else if (ticketFormat == TicketFormat.HARD_STOCK) {
      return PageName.DELIVERY_METHOD_HARD_STOCK;
    }

    return PageName.DELIVERY_METHOD_INITIAL;
  }

  @Override
  public void onPickerDismissed() {

  }

  @Override
  public void setConfirmEnabled(boolean enabled) {
    confirmButton.setEnabled(enabled);
  }

  @Override
  public BasePresenter getPresenter() {
    return presenter;
  }

  /**
   * Only hard stock adds the in-hand date, address and address list. Every other format returns
   * just the format extra, which may be null.
   */
  public void finishWithResult() {
    Intent data = new Intent();
    data.putExtra(IntentExtra.TICKET_FORMAT.getKey(), ticketFormat);

    if (ticketFormat == TicketFormat.HARD_STOCK) {
      data.putExtra(IntentExtra.IN_HAND_DATE.getKey(), inHandDate);
      data.putExtra(BundleExtras.ADDRESS.getKey(), shippingAddress);
      data.putExtra(BundleExtras.ADDRESSES.getKey(), addresses);
    }

    setResult(RESULT_OK, data);
    ActivityCompat.finishAfterTransition(this);
  }

  public void openAddressSelection() {
    Intent intent = new Intent(this, AddressSelectionActivity.class);
    intent.putExtra(BundleExtras.USER_FLOW.getKey(), UserFlow.LISTING);
    intent.putExtra(BundleExtras.IS_BILLING_ADDRESS.getKey(), false);
    // The current address and the known list are passed only when present, so the address screen
    // can preselect and list them.
    if (shippingAddress != null) {
      intent.putExtra(BundleExtras.ADDRESS.getKey(), shippingAddress);
    }
    if (addresses.size() > 0) {
      intent.putExtra(BundleExtras.ADDRESSES.getKey(), addresses);
    }
    startActivityForResultOnUi(intent, null, RequestCode.ADDRESS_SELECTION.getCode());
  }

  @Override
  public ContextData getContextData() {
    getContext();
    ContextData contextData = sessionManager.createContextData(this, this, new AppVersion(), new AppType());
    // Adds one listing analytics value from the session for each non-base event of the current
    // page name.
    for (AnalyticsTrackingEvent event : getPageName().getNonBaseEvents()) {
      contextData.put(event, AnalyticsHelper.INSTANCE.getListingAnalyticsEventObject(dateUtils, session, event));
    }
    return contextData;
  }

  @Override
  public String getScreenName() {
    return getPageName().getPage();
  }

  /**
   * Clicking the info text flips the switch. The switch's own listener then calls updatePresenter.
   */
  public void toggleETickets() {
    eTicketSwitch.setChecked(!eTicketSwitch.isChecked());
  }

  public void onETicketSwitchChanged() {
    updatePresenter();
  }

  @Override
  public void onDateCleared(String dateString, DateTime date) {

  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Position 0 is the placeholder entry: both sections are hidden and the format is cleared.
    if (position == 0) {
      eTicketSection.setVisibility(View.GONE);
      hardStockSection.setVisibility(View.GONE);

      ticketFormat = null;
    } else if (position == 1 && !presenter.isOssListing(session)) {
      formatContainer.setVisibility(View.VISIBLE);
      eTicketSection.setVisibility(View.VISIBLE);
      hardStockSection.setVisibility(View.GONE);

      ticketFormat = TicketFormat.ETICKETS;
    } else if (position == 1 && presenter.isOssListing(session)) {
      formatContainer.setVisibility(View.VISIBLE);
      eTicketSection.setVisibility(View.GONE);
      hardStockSection.setVisibility(View.VISIBLE);

      ticketFormat = TicketFormat.OSS;
    } else if (position == 2) {
      formatContainer.setVisibility(View.VISIBLE);
      eTicketSection.setVisibility(View.GONE);
      hardStockSection.setVisibility(View.VISIBLE);

      ticketFormat = TicketFormat.HARD_STOCK;
    }

    // Fresh transition on the container, so later visibility changes inside it are animated.
    formatContainer.setLayoutTransition(new LayoutTransition());

    updatePresenter();
    // The page name depends on the new ticketFormat, so every format change is tracked as its own
    // page view.
    sessionManager.trackPageView(getPageName(), null);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The trace starts before the layout is inflated and is stopped in onResume, so the reported
    // load time covers creation and setup.
    performanceManager.startTrace(PerformanceTrace.LISTING_DELIVERY_METHOD);

    setContentView(R.layout.activity_listing_delivery_method);

    // Every view field must be bound before initialize, because setupViews reads and configures
    // them.
    scrollView = ViewUtils.bindView(this, R.id.nested_scroll_view);
    toolbar = ViewUtils.bindView(this, R.id.toolbar);
    confirmButton = ViewUtils.bindView(this, R.id.confirm_btn);
    formatSpinner = ViewUtils.bindView(this, R.id.delivery_method_spinner);
    formatContainer = ViewUtils.bindView(this, R.id.format_container);
    eTicketSection = ViewUtils.bindView(this, R.id.etickets_section);
    hardStockSection = ViewUtils.bindView(this, R.id.hard_stock_section);
    infoText = ViewUtils.bindView(this, R.id.info_label);
    eTicketSwitch = ViewUtils.bindView(this, R.id.etickets_switch);
    addressPrompt = ViewUtils.bindView(this, R.id.select_address);
    addressContainer = ViewUtils.bindView(this, R.id.address_container);
    dateContainer = ViewUtils.bindView(this, R.id.in_hand_container);
    dateText = ViewUtils.bindView(this, R.id.in_hand_date_value);

    addressPrompt.setOnClickListener(v -> openAddressSelection());
    addressContainer.setOnClickListener(v -> openAddressSelection());
    ViewUtils.bindAndAddClickListener(this, R.id.listing_back_btn, v -> openAddressSelection());

    confirmButton.setOnClickListener(v -> finishWithResult());

    eTicketSwitch.setOnCheckedChangeListener((compoundButton, checked) -> onETicketSwitchChanged());
    ViewUtils.bindAndAddClickListener(this, R.id.etickets_info_text, v -> toggleETickets());

    initialize();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The trace is stopped on every resume, but it is started only in onCreate.
    Long duration = performanceManager.stopTrace(PerformanceTrace.LISTING_DELIVERY_METHOD);
    sessionManager.trackLoadTime(getPageName(), duration);
    if (resumed) {
      sessionManager.trackPageView(getPageName(), null);
    }
    resumed = true;
  }

  protected void initialize() {
    confirmButton.setText(R.string.apply);

    // toolbar bindings
    toolbar.setTitle(R.string.delivery_method_title);
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(v -> onBackPressed());

    // The session must be loaded before the presenter is used, because setupViews asks the
    // presenter whether this session is an OSS listing.
    session = (NewListingSession) dataStoreProvider.getNewListingSessionStore().first();
    presenter = new DeliveryMethodPresenter(this, dateUtils);

    getIntent().getDoubleExtra(BundleExtras.SERVICE_FEE.getKey(), 0.1);
    // The format, address and date are read from the session before setupViews, which restores the
    // UI from these fields.
    ticketFormat = session.getDeliveryMethod();

    ArrayList<Address> addresses = (ArrayList<Address>) getIntent().getSerializableExtra(BundleExtras.ADDRESSES.getKey());
    if (addresses != null && addresses.size() > 0) {
      this.addresses = addresses;
    }

    shippingAddress = session.getShippingAddress();

    inHandDate = session.getInHandDate();
    if (inHandDate == null) {
      inHandDate = new Date();
    }

    setupViews();

    // Inflated without a parent, so the dialog's setView supplies the layout's container.
    dialogView = getLayoutInflater().inflate(R.layout.dialog_delivery_method, null);

    dialog = new AlertDialog.Builder(this)
        .setView(dialogView)
        .create();
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(true);

    // The close button routes to onClick, which dismisses the shared dialog.
    ViewUtils.bindAndAddClickListener(dialogView, R.id.webview_close, this);
  }

  @Override
  @NonNull
  public Context getContext() {
    return this;
  }

  @Override
  public void onDialogDismissed() {

  }

  @Override
  public void onLoadingStarted() {

  }

  @Override
  public void onLoadingFinished() {

  }
}
