/*
 * Shows one sale's details and lets the seller confirm, cancel or print labels for it. onCreate
 * binds every view and then calls initSale, which reads the sale or its id from the intent and
 * builds a SaleDetailsPresenter around this activity. initSale then either shows a sale passed in
 * the intent at once or asks the presenter to load it. The SaleDetailsView overrides (showSale,
 * showLoading, onConfirmed, onRejected and the error methods) are how the presenter's results
 * reach the screen, and showSale fills the toolbar, status card, event details and actions in that
 * order. Button taps go through onClick to the presenter or to dialogs. The resultCode and
 * resultStatus fields hold the outcome that every exit through back hands to the caller.
 */
package com.dalrania.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.dalrania.common.utils.UriUtils;
import com.dalrania.model.entities.FanSaleResultStatus;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.Sale;
import com.dalrania.model.entities.SaleStatus;
import com.dalrania.model.entities.TicketFormat;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.rest.v2.WebRestClient;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;

import unnamed.BasePresenter;
import unnamed.BlockingTouchListener;
import unnamed.CancelClickListener;
import unnamed.CancelListener;
import unnamed.ConfirmClickListener;
import unnamed.DetailsLayoutListener;
import unnamed.SaleDetailsPresenter;
import unnamed.SaleDetailsView;
import unnamed.SnackbarRunnable;

public class SaleDetailsActivity extends VsBaseAuthActivity
    implements SaleDetailsView, View.OnClickListener {

  /**
   * Bound once in onCreate before initSale runs; every bind method below assumes these are already
   * set.
   */
  Toolbar toolbar;
  ViewGroup saleStatusGroup;
  ViewGroup eventDetailsGroup;
  ViewGroup shippingLabelGroup;
  ViewGroup helpGroup;
  ViewGroup contactGroup;
  ViewGroup messageGroup;
  ViewGroup footerGroup;
  ViewGroup loadingOverlay;
  ViewGroup ticketGroupA;
  ViewGroup ticketGroupB;
  ViewGroup ticketGroupC;
  ProgressBar progressBar;
  /**
   * Created in initSale only after a positive sale id is found; earlier, or when initSale finishes
   * early, it stays null.
   */
  private SaleDetailsPresenter presenter;
  private IntentUtils intentUtils;
  private UriUtils uriUtils;
  /**
   * The three dialogs are built at the end of initSale, and showErrorDialog reconfigures
   * errorDialog in place rather than building a new one.
   */
  private AlertDialog confirmDialog;
  private AlertDialog cancelDialog;
  private AlertDialog errorDialog;
  /**
   * Outcome returned to the caller: canceled with status NONE unless onConfirmed or onRejected
   * replaces both before finishing.
   */
  private int resultCode = RESULT_CANCELED;
  private FanSaleResultStatus resultStatus = FanSaleResultStatus.NONE;

  /**
   * Calls super.onBackPressed rather than this class's onBackPressed, because the override here
   * calls back into this method and would loop; the intent carries the status under the
   * FAN_SALE_STATUS key.
   */
  private void setResultAndFinish(int resultCode, FanSaleResultStatus resultStatus) {
    Intent intent = new Intent();
    intent.putExtra(IntentExtra.FAN_SALE_STATUS.getKey(), resultStatus);
    setResult(resultCode, intent);
    super.onBackPressed();
  }

  /**
   * The group must contain children with ids icon and text, since both lookups use those fixed
   * ids.
   */
  private void bindIconText(ViewGroup group, @DrawableRes int iconId, @StringRes int textId) {
    ImageView icon = (ImageView) ViewUtils.bindView(group, R.id.icon);
    TextView text = (TextView) ViewUtils.bindView(group, R.id.text);
    icon.setImageResource(iconId);
    text.setText(textId);
  }

  private void setToolbarTitle(Sale sale) {
    // Falls back to the literal "Sale" when the sale has no status, so the title format always
    // receives a status text and the sale id.
    String status = sale.getStatus() != null ? sale.getStatus().getTitle() : "Sale";
    toolbar.setTitle(resources.getString(R.string.sales_details_title_string,
        status, sale.getId()));
  }

  /**
   * Fills the status card: coloured status dot and label, a bold summary message, two or three
   * labelled value rows and action buttons, all chosen by the sale status and delivery type.
   */
  private void bindSaleStatus(final Sale sale) {
    // Made visible first so a card hidden by an earlier call for a status-less sale shows again;
    // it is hidden right below when this sale has no status.
    saleStatusGroup.setVisibility(View.VISIBLE);

    ImageView icon = (ImageView) ViewUtils.bindView(saleStatusGroup, R.id.status_icon);
    TextView status = (TextView) ViewUtils.bindView(saleStatusGroup, R.id.status);
    TextView orderNumber = (TextView) ViewUtils.bindView(saleStatusGroup, R.id.order_number);
    TextView message = (TextView) ViewUtils.bindView(saleStatusGroup, R.id.message);
    TextView listingPriceLabel = (TextView) ViewUtils.bindView(saleStatusGroup, R.id.listing_price_label);
    TextView payoutLabel = (TextView) ViewUtils.bindView(saleStatusGroup, R.id.payout_label);
    TextView totalPaymentLabel = (TextView) ViewUtils.bindView(saleStatusGroup, R.id.total_payment_label);
    TextView listingPrice = (TextView) ViewUtils.bindView(saleStatusGroup, R.id.listing_price);
    TextView payout = (TextView) ViewUtils.bindView(
        saleStatusGroup, R.id.payout);
    TextView totalPayment = (TextView) ViewUtils.bindView(saleStatusGroup, R.id.total_payment);
    TextView shipDate = (TextView) ViewUtils.bindView(saleStatusGroup, R.id.ship_date);
    ViewGroup actions = (ViewGroup) ViewUtils.bindView(saleStatusGroup, R.id.actions);
    TextView cancel = (TextView) ViewUtils.bindView(saleStatusGroup, R.id.cancel);
    TextView confirm = (TextView) ViewUtils.bindView(saleStatusGroup, R.id.confirm);

    final SaleStatus saleStatus = sale.getStatus();
    if (saleStatus == null) {
      saleStatusGroup.setVisibility(View.GONE);
      return;
    }

    status.setText(saleStatus.getDisplay());

    // Wrapping lets DrawableCompat tint the shared accent background with the status colour
    // without relying on platform tint support.
    final Drawable drawable = DrawableCompat.wrap(resources.getDrawable(R.drawable.bkg_round_accent));
    RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) status.getLayoutParams();
    // Default placement centres the status label and icon vertically; a subject of 0 turns
    // ALIGN_PARENT_TOP off, and the COMPLETED case below flips both rules.
    statusParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
    statusParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
    status.setTextColor(resources.getColor(saleStatus.getColorResource()));
    status.setLayoutParams(statusParams);

    RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
    iconParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
    iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);

    DrawableCompat.setTint(drawable, resources.getColor(saleStatus.getColorResource()));
    icon.setImageDrawable(drawable);
    icon.setLayoutParams(iconParams);

    // Starts from the sale's own summaries; three cases replace both parts with fixed strings:
    // electronic unshipped, electronic unconfirmed that cannot be confirmed through the API, and
    // paper unshipped. For example, an electronic UNCONFIRMED sale with getApiConfirmable true
    // keeps its own summaries.
    String summaryPart = sale.getShortSummary();
    String orderPart = sale.getLongSummary();

    if (sale.getElectronicDelivery()) {
      if (saleStatus == SaleStatus.UNSHIPPED) {
        summaryPart = resources.getString(R.string.sale_summary_part_electronic_unshipped);
        orderPart = resources.getString(R.string.sale_order_part_electronic_unshipped);
      } else if (saleStatus == SaleStatus.UNCONFIRMED) {
        if (!sale.getApiConfirmable()) {
          summaryPart = resources.getString(R.string.sale_summary_part_electronic_unconfirmed);
          orderPart = resources.getString(R.string.sale_order_part_electronic_unconfirmed);
        }
      }
    } else {
      if (saleStatus == SaleStatus.UNSHIPPED) {
        summaryPart = resources.getString(R.string.sale_summary_part_paper_unshipped);
        orderPart = resources.getString(R.string.sale_order_part_paper_unshipped);
      }
    }

    String messageText = resources.getString(R.string.sale_message_format, summaryPart, orderPart);
    Spannable wordToSpan = new SpannableString(messageText);
    // Bolds the first summaryPart.length() characters, so this relies on sale_message_format
    // placing the summary argument at the very start of the message.
    wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, summaryPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    message.setText(wordToSpan);

    //PRICES
    totalPaymentLabel.setVisibility(View.GONE);
    // Resets every row to one baseline before the switch so each status starts from the same
    // state: totals, order number, ship date and both buttons hidden, payout row and actions
    // shown. The cases then re-enable only what they need.
    totalPaymentLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_help, 0);
    totalPayment.setVisibility(View.GONE);
    payoutLabel.setVisibility(View.VISIBLE);
    payout.setVisibility(View.VISIBLE);
    orderNumber.setVisibility(View.GONE);
    shipDate.setVisibility(View.GONE);
    actions.setVisibility(View.VISIBLE);
    listingPrice.setTypeface(Typeface.create(resources.getString(R.string.font_roboto_regular), Typeface.NORMAL));
    payout.setTypeface(Typeface.create(resources.getString(R.string.font_roboto_medium), Typeface.NORMAL));
    cancel.setVisibility(View.GONE);
    confirm.setVisibility(View.GONE);

    // Statuses other than the three handled cases keep the baseline set above.
    switch (saleStatus) {
      case UNCONFIRMED:
        // Paper sales, and electronic sales the API can confirm, show a confirm-by date taken from
        // the order date plus the id, and offer Cancel and Confirm, both routed to onClick. Other
        // electronic unconfirmed sales show the id first and a send-by date, or hide that row when
        // no expected ship date is set.
        if (!sale.getElectronicDelivery() || sale.getApiConfirmable()) {
          listingPriceLabel.setText(R.string.sale_confirm_by);
          payoutLabel.setText(R.string.sale_vsid);
          DateTime date = dateUtils.parseDateTime(sale.getOrderDate());
          listingPrice.setText(dateUtils.print("M/d/yy", date));
          payout.setText(sale.getId() + "");
          cancel.setVisibility(View.VISIBLE);
          cancel.setText(R.string.intent_cancel);
          cancel.setOnClickListener(this);
          confirm.setVisibility(View.VISIBLE);
          confirm.setText(R.string.intent_confirm);
          confirm.setOnClickListener(this);
        } else {
          listingPriceLabel.setText(R.string.sale_vsid);
          payoutLabel.setText(R.string.sale_send_by);
          payout.setTypeface(Typeface.create(resources.getString(R.string.font_roboto_regular), Typeface.NORMAL));
          listingPrice.setText(sale.getId() + "");
          if (StringUtils.isNotBlank(sale.getExpectedShipDate())) {
            DateTime expectedShipDate = dateUtils.parseDateTime(sale.getExpectedShipDate());
            payout.setText(dateUtils.print("MMM d", expectedShipDate));
          } else {
            payoutLabel.setVisibility(View.GONE);
            payout.setVisibility(View.GONE);
          }
        }
        break;
      case UNSHIPPED:
        // Electronic sales show the full ship date on its own line and hide the payout label and
        // the action row. Paper sales show an upload-by date and the id, with the medium and
        // regular fonts swapped relative to the baseline.
        if (sale.getElectronicDelivery()) {
          listingPriceLabel.setText(R.string.saletab_shipby);
          DateTime date = dateUtils.parseDateTime(sale.getExpectedShipDate());
          shipDate.setText(dateUtils.print("EEE, MMM d, yyyy", date));
          shipDate.setVisibility(View.VISIBLE);
          payoutLabel.setVisibility(View.GONE);
          actions.setVisibility(View.GONE);
        } else {
          listingPriceLabel.setText(R.string.sales_upload_by);
          payoutLabel.setText(R.string.sale_vsid);
          listingPrice.setText(dateUtils.print("EEE, MMM d, yyyy", sale.getExpectedShipDate()));
          payout.setText(String.valueOf(sale.getId()));
          listingPrice.setTypeface(Typeface.create(resources.getString(R.string.font_roboto_medium), Typeface.NORMAL));
          payout.setTypeface(Typeface.create(resources.getString(R.string.font_roboto_regular), Typeface.NORMAL));
        }
        // Only paper sales get the print-labels button; onClick sends an UNSHIPPED sale's confirm
        // tap to requestShippingLabel.
        if (!sale.getElectronicDelivery()) {
          confirm.setVisibility(View.VISIBLE);
          confirm.setText(R.string.sale_print_labels);
          confirm.setOnClickListener(this);
        }
        break;
      // Completed sales swap the bold summary for the plain long summary, show the order number,
      // pin the status label and icon to the top and show listing price, fees and total payout.
      case COMPLETED:
        String orderId = resources.getString(R.string.order_number, sale.getId());
        orderNumber.setText(orderId);
        orderNumber.setVisibility(View.VISIBLE);
        message.setText(sale.getLongSummary());
        statusParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        statusParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        status.setLayoutParams(statusParams);

        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        icon.setLayoutParams(iconParams);

        totalPaymentLabel.setVisibility(View.VISIBLE);
        totalPayment.setVisibility(View.VISIBLE);
        listingPriceLabel.setText(R.string.sales_details_listing_price);
        payoutLabel.setText(R.string.sales_details_fees);
        totalPaymentLabel.setText(R.string.sales_details_total_payout);
        listingPrice.setText(resources.getString(R.string.price_format_string, sale.getSalePrice()));
        payout.setText(resources.getString(R.string.price_format_string, sale.getPayout()));
        totalPayment.setText(resources.getString(R.string.price_format_string, sale.getTotalPayment()));
        break;
      default:
        break;
    }
  }

  /**
   * Fills the event card: performer, venue, formatted date and time, seat details, quantity,
   * ticket format, listing price and send-by date.
   */
  private void bindEventDetails(Sale sale) {
    eventDetailsGroup.setVisibility(View.VISIBLE);

    TextView perfInfo = (TextView) ViewUtils.bindView(eventDetailsGroup, R.id.performer_information);
    TextView venueName = (TextView) ViewUtils.bindView(eventDetailsGroup, R.id.venue_name);
    TextView eventDate = (TextView) ViewUtils.bindView(eventDetailsGroup, R.id.event_date);

    perfInfo.setText(sale.getEventDetails());
    venueName.setText(sale.getLocationString());
    eventDate.setText(sale.getDateTimeStr(dateUtils, "EEEE, MMM d", "h:mm aa", " "));


    TextView mapSection = (TextView) ViewUtils.bindView(eventDetailsGroup, R.id.number_of_tickets);
    TextView mapSize = (TextView) ViewUtils.bindView(eventDetailsGroup, R.id.number_of_tickets_description);
    mapSection.setText(resources.getString(R.string.ticket_map_section_format_string, sale.getTicketDetails()));
    // The quantity both selects the plural form and fills the format argument, so 1 picks the
    // singular wording and 3 the plural one.
    mapSize.setText(resources.getQuantityString(R.plurals.ticket_qty_format_string, sale.getQuantitySold(), sale.getQuantitySold()));
    ViewGroup ticketFormatGroup = (ViewGroup) ViewUtils.bindView(eventDetailsGroup, R.id.ticket_format);
    ViewGroup priceGroup = (ViewGroup) ViewUtils.bindView(eventDetailsGroup, R.id.price);
    ViewGroup ticketShipDateInfo = (ViewGroup) ViewUtils.bindView(eventDetailsGroup, R.id.ticket_ship_date);
    ViewUtils.setTextViewText(ticketFormatGroup, R.id.title, R.string.sales_details_ticket_format);
    // getTicketFormat must return a value here, since its display string is read directly.
    ViewUtils.setTextViewText(ticketFormatGroup, R.id.description, sale.getTicketFormat().getDisplayString());
    ViewUtils.setTextViewText(priceGroup, R.id.title, R.string.listing_price_on_event);
    ViewUtils.setTextViewText(priceGroup, R.id.description, StringUtils.getCurrencyFormattedString(sale.getListingPrice()));
    ViewUtils.setTextViewText(ticketShipDateInfo, R.id.title, R.string.send_by);
    ViewUtils.setTextViewText(ticketShipDateInfo, R.id.description, dateUtils.print("M/d/yy", sale.getExpectedShipDate()));
  }

  /**
   * Sets the icons and labels of the help, contact and label rows and decides whether the label
   * row shows, then attaches the ticket layout listener.
   */
  public void bindActions(Sale sale) {
    bindIconText(shippingLabelGroup, R.drawable.ic_print, R.string.sale_print_labels);
    bindIconText(helpGroup, R.drawable.ic_help, R.string.help_center_text);
    bindIconText(contactGroup, R.drawable.ic_call, R.string.contact_info_text);
    AbstractInstant eventDate = sale.getDate(dateUtils);

    // The shipping label action is only offered for completed hard-stock sales of upcoming events
    if (sale.getStatus() == SaleStatus.COMPLETED
        && sale.getTicketFormat() == TicketFormat.HARD_STOCK
        && eventDate != null && eventDate.isAfter(DateTime.now())) {
      // The event date comes from sale.getDate, and a null date keeps the row hidden because of
      // the null check before isAfter.
      shippingLabelGroup.setVisibility(View.VISIBLE);
    } else {
      shippingLabelGroup.setVisibility(View.GONE);
    }
    // Registered as a global layout listener on ticketGroupB's tree observer, receiving the ticket
    // groups in the order B, C, A and then the footer.
    DetailsLayoutListener listener = new DetailsLayoutListener(ticketGroupB, ticketGroupC, ticketGroupA, footerGroup);
    ViewTreeObserver observer = ticketGroupB.getViewTreeObserver();
    observer.addOnGlobalLayoutListener(listener);
  }


  @Override
  public void onConfirmed() {
    // Stores the outcome in the fields as well as passing it on, so the result and the stored
    // state agree when the screen finishes.
    showSnackbar(resources.getString(R.string.sales_details_sale_confirmed));
    resultCode = Activity.RESULT_OK;
    resultStatus = FanSaleResultStatus.CONFIRMED;
    setResultAndFinish(RESULT_OK, resultStatus);
  }

  @Override
  public void onRejected() {
    // Same flow as onConfirmed, but with the rejected message and the REJECTED status.
    showSnackbar(resources.getString(R.string.sales_details_sale_rejected));
    resultCode = Activity.RESULT_OK;
    resultStatus = FanSaleResultStatus.REJECTED;
    setResultAndFinish(RESULT_OK, resultStatus);
  }

  @Override
  public void onEmpty() {
  }

  @Override
  public void onRetry() {
    // Retrying is left entirely to the presenter.
    presenter.retry();
  }


  @Override
  public void showGenericError() {
    showSnackbar(resources.getString(R.string.error_intermittent));
  }

  @Override
  public void showMessage(String message) {
    showSnackbar(message);
  }

  @Override
  public PageName getPageName() {
    return PageName.SALES_DETAILS;
  }

  @Override
  public void showErrorMessage(String message) {
    showSnackbar(message);
  }

  @Override
  public void showSale(Sale sale) {
    // The overlay is removed first, then each part of the screen is bound; bindSaleStatus reads
    // the sale status again, so a null status only hides the status card.
    hideLoading();
    setToolbarTitle(sale);
    bindSaleStatus(sale);
    bindEventDetails(sale);
    bindActions(sale);
  }

  @Override
  public void showLoading() {
    // While the overlay is visible, a touch listener is attached so taps cannot reach the views
    // underneath; hideLoading detaches it again.
    loadingOverlay.setOnTouchListener(new BlockingTouchListener());
    loadingOverlay.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.VISIBLE);
  }


  @Override
  public void hideLoading() {
    progressBar.setVisibility(View.GONE);
    loadingOverlay.setVisibility(View.GONE);
    loadingOverlay.setOnTouchListener(null);
  }


  @Override
  @NonNull
  public Context getContext() {
    return this;
  }


  @Override
  public BasePresenter getPresenter() {
    return presenter;
  }


  @Override
  public void showErrorDialog(String message, boolean finishActivity) {
    // The message is replaced on every call. When finishActivity is set, the dialog becomes
    // non-cancelable and its negative button finishes the activity; because the same dialog is
    // reused, that setup stays for later calls. Nothing is shown, and nothing is queued, unless
    // isStarted reports true.
    errorDialog.setMessage(message);
    if (finishActivity) {
      errorDialog.setCancelable(false);
      errorDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
          resources.getString(R.string.i_understand_dialog_button),
          (dialog, which) -> finish());
    }
    if (isStarted()) {
      errorDialog.show();
    }
  }

  public void openHelpUrl() {
    // The URL comes from a string resource and opens through IntentUtils with this activity's
    // UriUtils.
    intentUtils.openUrlInBrowser(this, uriUtils, resources.getString(R.string.help_center_url));
  }

  @Override
  public ContextData getContextData() {
    // Begins with the session's base context data, then adds one entry for each non-base event of
    // this page, with the value supplied by the presenter; the presenter must already exist.
    ContextData data = sessionManager.createContextData(this, this, new AppVersion(), new AppType());
    for (AnalyticsTrackingEvent event : getPageName().getNonBaseEvents()) {
      data.put(event, presenter.getContextValue(event, dateUtils));
    }
    return data;
  }

  public void openContactUrl() {
    intentUtils.openUrlInBrowser(this, uriUtils, resources.getString(R.string.contact_us_url));
  }

  @Override
  public String getScreenName() {
    return resources.getString(R.string.sales_details_title);
  }

  public void openShippingLabel() {
    // Does nothing until the presenter holds a sale. It passes the id, the event details and the
    // parsed production date, and a successful result comes back through onActivityResult under
    // the SALES_DETAILS request code.
    Sale sale = presenter.getSale();
    if (sale != null) {
      Intent intent = new Intent(this, SendShippingLabelActivity.class);
      intent.putExtra(IntentExtra.SALE_ID.getKey(), sale.getId());
      intent.putExtra(IntentExtra.EVENT_NAME.getKey(), sale.getEventDetails());
      intent.putExtra(IntentExtra.PRODUCTION_DATE.getKey(),dateUtils.parseDateTime(sale.getProductionDateString()) );
      startActivityForResultOnUi(intent, null, RequestCode.SALES_DETAILS.getCode());
    }
  }

  public void showCancelDialog() {
    cancelDialog.show();
  }

  public void showSnackbar(String message) {
    // Blank messages are dropped; runOnUiThread lets callers on any thread post the snackbar into
    // messageGroup.
    if (StringUtils.isNotBlank(message)) {
      runOnUiThread(new SnackbarRunnable(messageGroup, message, 0));
    }
  }

  protected void initSale() {
    // The id defaults to -1 when the SALE_ID extra is absent, and a serialized SALE extra
    // overrides it with the sale's own id. A result of 0 or less finishes the screen before the
    // toolbar, presenter or dialogs are set up.
    long saleId = getIntent().getLongExtra(IntentExtra.SALE_ID.getKey(), -1);
    Sale sale = null;
    if (getIntent().hasExtra(IntentExtra.SALE.getKey())) {
      sale = (Sale) getIntent().getSerializableExtra(IntentExtra.SALE.getKey());
      saleId = sale.getId();
    }
    if (saleId <= 0) {
      finish();
      return;
    }


    toolbar.setTitle(resources.getString(R.string.loading));
    // The toolbar's navigation tap goes to onClick, whose fallback branch treats it as back.
    toolbar.setNavigationOnClickListener(this);
    setSupportActionBar(toolbar);

    uriUtils = new UriUtils(logger);
    intentUtils = new IntentUtils();

    presenter = new SaleDetailsPresenter(this, WebRestClient.Companion.getInstance(),
        sessionManager, logger, sale, saleId);
    // The presenter is started before showSale or load runs.
    presenter.start();

    // A sale passed in the intent is shown at once; otherwise only the id is known and the
    // presenter fetches the sale.
    if (sale != null) {
      showSale(sale);
    } else {
      presenter.load();
    }

    // Both the dismiss and cancel buttons use CancelClickListener, and only the confirm dialog's
    // positive button goes to ConfirmClickListener.
    cancelDialog = new AlertDialog.Builder(this)
        .setTitle(R.string.dialog_cancel_sale_title)
        .setMessage(R.string.dialog_cancel_sale_message)
        .setNegativeButton(R.string.dismiss_dialog_button, new CancelClickListener(this))
        .create();
    confirmDialog = new AlertDialog.Builder(this)
        .setTitle(R.string.dialog_confirm_sale_title)
        .setMessage(R.string.dialog_confirm_sale_message)
        .setPositiveButton(R.string.dialog_confirm_sale_button, new ConfirmClickListener(this))
        .setNegativeButton(R.string.cancel_dialog_button, new CancelClickListener(this))
        .create();
    // Default error dialog text; showErrorDialog overwrites the message for each error.
    errorDialog = new AlertDialog.Builder(this)
        .setTitle(resources.getString(R.string.sales_details_error_dialog_title))
        .setMessage(resources.getString(R.string.sales_details_error_dialog_message))
        .setNegativeButton(resources.getString(R.string.i_understand_dialog_button),
            new CancelClickListener(this))
        .setOnCancelListener(new CancelListener(this))
        .create();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the shipping label screen started by openShippingLabel shows
    // the sent message.
    if (requestCode == RequestCode.SALES_DETAILS.getCode() && resultCode == Activity.RESULT_OK) {
      showSnackbar(resources.getString(R.string.shipping_label_sent));
    }
  }

  @Override
  public void onBackPressed() {
    // Returns whatever outcome is stored, which is canceled with status NONE unless the sale was
    // confirmed or rejected.
    setResultAndFinish(resultCode, resultStatus);
  }

  @Override
  public void onClick(View view) {
    // The confirm button's action depends on the current sale status: UNCONFIRMED confirms and
    // UNSHIPPED requests labels. The cancel button opens the confirm dialog, and any other view
    // registered with this listener, such as the toolbar navigation, acts as back.
    if (view.getId() == R.id.confirm) {
      Sale sale = presenter.getSale();
      if (sale != null) {
        if (sale.getStatus() == SaleStatus.UNCONFIRMED) {
          presenter.confirm();
        } else if (sale.getStatus() == SaleStatus.UNSHIPPED) {
          presenter.requestShippingLabel();
        }
      }
    } else if (view.getId() == R.id.cancel) {
      confirmDialog.show();
    } else {
      onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The trace started here is stopped in onResume, and the elapsed time it returns feeds the
    // page view and load time tracking.
    performanceManager.startTrace(PerformanceTrace.SALE_DETAILS);
    setContentView(R.layout.sales_details_activity);

    toolbar = (Toolbar) ViewUtils.bindView(this, R.id.toolbar);
    saleStatusGroup = (ViewGroup) ViewUtils.bindView(this, R.id.sales_status_group);
    eventDetailsGroup = (ViewGroup) ViewUtils.bindView(this, R.id.sales_event_details);
    shippingLabelGroup = (ViewGroup) ViewUtils.bindView(this, R.id.shipping_label_group);
    helpGroup = (ViewGroup) ViewUtils.bindView(this, R.id.help_group);
    contactGroup = (ViewGroup) ViewUtils.bindView(this, R.id.contact_group);
    messageGroup = (ViewGroup) ViewUtils.bindView(this, R.id.messageGroup);
    ticketGroupA = (ViewGroup) ViewUtils.bindView(this, R.id.ticket_layout_a);
    ticketGroupB = (ViewGroup) ViewUtils.bindView(this, R.id.ticket_layout_b);
    ticketGroupC = (ViewGroup) ViewUtils.bindView(this, R.id.ticket_layout_c);
    footerGroup = (ViewGroup) ViewUtils.bindView(this, R.id.bottom_layout);
    loadingOverlay = (ViewGroup) ViewUtils.bindView(this, R.id.blocking_overlay);
    progressBar = (ProgressBar) ViewUtils.bindView(this, R.id.progressBar);
    // The help, contact and label rows and the total payment view use their own lambdas instead of
    // onClick.
    helpGroup.setOnClickListener(view -> openHelpUrl());
    contactGroup.setOnClickListener(view -> openContactUrl());
    ViewUtils.bindAndAddClickListener(this, R.id.total_payment, view -> showCancelDialog());
    shippingLabelGroup.setOnClickListener(view -> openShippingLabel());

    // Runs last because it needs the toolbar and the other bound views.
    initSale();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The same measured time is reported both as a page view and as the page load time.
    Long pageInitTime = performanceManager.stopTrace(PerformanceTrace.SALE_DETAILS);
    sessionManager.trackPageView(this.getPageName(), pageInitTime);
    sessionManager.trackLoadTime(this.getPageName(), pageInitTime);
  }
}
