/*
 * Restores a just-placed order from stored preferences (the order response as JSON, the payment
 * type and the insurance state) and renders it as a confirmation screen with production, order,
 * insurance, referral and loyalty sections. onCreate binds the views and then calls
 * restoreOrderState, which parses the order, fills the cards and creates the review helper and
 * timer; promo bookkeeping and view model observation run only when an order was found. The view
 * model feeds referral, loyalty, share link and credits-earned updates back through observers.
 * onResume schedules a review alert on the timer and onPause cancels it. Exits go through
 * handleExit, which shows the referral modal once or returns to the home tab.
 */
package com.dalrania.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.dalrania.android.R;
import com.dalrania.android.dao.room.entities.Notification;
import com.dalrania.android.dao.room.entities.Promo;
import com.dalrania.android.managers.NotificationManager2;
import com.dalrania.android.managers.PerformanceManager;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.router.navigator.Navigator;
import com.dalrania.android.utils.FragmentTag;
import com.dalrania.android.utils.ReviewAlertOrigin;
import com.dalrania.android.utils.ReviewUtils;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.TimezoneDateTimeAdapter;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.android.views.custom.ClickableLinkMovement;
import com.dalrania.android.views.custom.loyalty.LoyaltyCardBalanceView;
import com.dalrania.android.views.custom.loyalty.LoyaltyCardView;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.common.utils.SharedPreferenceKeys;
import com.dalrania.common.utils.UrlParam;
import com.dalrania.model.entities.Address;
import com.dalrania.model.entities.CheckoutTicketInsuranceState;
import com.dalrania.model.entities.DeliveryType;
import com.dalrania.model.entities.Optional;
import com.dalrania.model.entities.OrderTicket;
import com.dalrania.model.entities.PaymentMethodType;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.Production;
import com.dalrania.model.entities.StoreCredit;
import com.dalrania.model.entities.Venue;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NativeCheckoutSession;
import com.dalrania.model.response.PlaceOrderResponse;
import com.dalrania.model.response.loyalty.CurrentLoyaltyProgramResponse;

import java.math.BigDecimal;
import java.util.TimeZone;
import java.util.Timer;

import javax.inject.Inject;

import kotlin.Unit;

import org.joda.time.DateTime;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import unnamed.BasePresenter;
import unnamed.CheckoutScreen;
import unnamed.ConfirmationViewModel;
import unnamed.HomeFragment;
import unnamed.LoyaltyCardModel;
import unnamed.MyTicketsFragment;
import unnamed.ReferralCenterFragment;
import unnamed.ReferralModalDialog;
import unnamed.ReviewAlertTask;

/**
 * The activity that is displayed after a user completes an order
 */
public class ConfirmationActivity extends VsBaseActivity implements CheckoutScreen {

  /**
   * View references assigned in onCreate from activity_confirmation; the binder methods look up
   * child views inside these cards.
   */
  Toolbar toolbar;
  CardView accountCard;
  FrameLayout productionContainer;
  CardView orderDetailsCard;
  CardView insuranceCard;
  CardView termsCard;
  CardView referralCard;
  TextView referralTitle;
  TextView referralAmount;
  LoyaltyCardView loyaltyCard;
  LoyaltyCardBalanceView loyaltyCardBalance;
  CardView balanceCard;

  @Inject NotificationManager2 notificationManager;
  @Inject Navigator navigator;
  @Inject PerformanceManager performanceTracker;

  /**
   * Holds the notification lookup subscription started in onCreate; disposed in onDestroy.
   */
  private CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Parsed from stored JSON in restoreOrderState; when it stays null the activity finishes and
   * nothing else is bound.
   */
  private PlaceOrderResponse placeOrderResponse;
  private CheckoutTicketInsuranceState insuranceState;
  /**
   * Falls back to CREDIT_CARD when no payment type was stored.
   */
  private PaymentMethodType paymentMethod;
  private ReviewUtils reviewUtils;
  /**
   * Null until the first onResume; that nullness picks the 5000 ms first delay over the 0 ms delay
   * used on later resumes.
   */
  private ReviewAlertTask reviewAlertTask;
  /**
   * Created at the end of restoreOrderState, so it stays null when no order was restored;
   * cancelled in onDestroy.
   */
  private Timer timer;
  private ConfirmationViewModel viewModel;
  /**
   * Shared checkout session, cleared in restoreOrderState and passed into analytics.
   */
  private NativeCheckoutSession checkoutSession = NativeCheckoutSession.Companion.getInstance();
  /**
   * Null until the view model emits a share link; it is included in the analytics context data.
   */
  private String shareLink;
  /**
   * True only when the order's promo trigger attribute matches the tracked UTM_PROMO parameter;
   * computed in onCreate before observeViewModel reads it.
   */
  private boolean promoApplied;

  /**
   * Lets the link spans inside the terms card text respond to taps.
   */
  private void setupTermsLink() {
    TextView link = ViewUtils.bindView(termsCard, R.id.confirmation_tct_pp_link);
    link.setMovementMethod(ClickableLinkMovement.getInstance(this));
  }

  private void setupAccountSection() {
    // Once an account was created with the order, show the logged in view
    LinearLayout loggedOut = ViewUtils.bindView(accountCard, R.id.confirmation_account_section_logged_out);
    // When no account was created, both sections keep the visibility the layout gives them.
    LinearLayout loggedInView = ViewUtils.bindView(accountCard, R.id.confirmation_account_section_logged_in);
    TextView link = ViewUtils.bindView(accountCard, R.id.confirmation_account_section_tpp_link);
    link.setMovementMethod(ClickableLinkMovement.getInstance(this));

    if (placeOrderResponse.isAccountCreated()) {
      loggedOut.setVisibility(View.GONE);
      loggedInView.setVisibility(View.VISIBLE);
    }
  }

  private void updateBalanceCardVisibility() {
    // Read once, from populateViews, so later view model changes do not update this card.
    if (viewModel.shouldShowBalance()) {
      balanceCard.setVisibility(View.VISIBLE);
    } else {
      balanceCard.setVisibility(View.GONE);
    }
  }

  /**
   * Fills the production header: name, venue line, formatted date, and a hero image or
   * placeholder.
   */
  private void bindProductionDetails() {
    TextView production_name = ViewUtils.bindView(productionContainer, R.id.production_name);
    TextView dateTimeText = ViewUtils.bindView(productionContainer, R.id.confirmation_date);
    TextView tbd = ViewUtils.bindView(productionContainer, R.id.confirmation_tbd);
    TextView venue_info_name = ViewUtils.bindView(productionContainer, R.id.confirmation_venue);
    TextView add_to_calendar = ViewUtils.bindView(productionContainer, R.id.confirmation_add_to_calendar);
    RelativeLayout image_container = ViewUtils.bindView(productionContainer, R.id.production_image_layout);
    ImageView event_image = ViewUtils.bindView(image_container, R.id.production_image);
    event_image.setVisibility(View.VISIBLE);
    View overlay = ViewUtils.bindView(image_container, R.id.production_image_overlay);
    overlay.setBackgroundResource(R.drawable.event_tile_image_overlay_small);

    // Hide the reviews container
    ViewUtils.setVisibility(productionContainer, R.id.production_reviews_container, View.GONE);

    Production production = placeOrderResponse.getProduction();

    production_name.setText(production.getName());
    venue_info_name.setText(resources.getString(R.string.venue_title, production.getVenue().getName(),
            production.getVenue().getCity(), production.getVenue().getRegionCode()));
    // The day pattern and time pattern are joined with ", " here, while the order details card
    // uses a year-bearing pattern joined with a space.
    dateTimeText.setText(production.getDateTimeStr(dateUtils, "EEEE, MMM d",
            "h:mm aa", ", "));
    // The TBD label is always hidden and the add-to-calendar link always shown, whatever the
    // production data holds.
    tbd.setVisibility(View.GONE);
    add_to_calendar.setVisibility(View.VISIBLE);

    // A blank or missing hero image URL falls back to the bundled placeholder drawable.
    if (StringUtils.isNotBlank(placeOrderResponse.getMobileHeroImage())) {
      Picasso.get().load(placeOrderResponse.getMobileHeroImage()).into(event_image);
    } else {
      Picasso.get().load(R.drawable.listing_placeholder).into(event_image);
    }


  }

  /**
   * Fills the order details card from placeOrderResponse; each lookup is scoped to
   * orderDetailsCard.
   */
  private void bindOrderDetails() {
    TextView orderNumber = ViewUtils.bindView(orderDetailsCard, R.id.order_number);
    TextView eventDetails = ViewUtils.bindView(orderDetailsCard, R.id.event_details);
    TextView paymentMethodBinding = ViewUtils.bindView(orderDetailsCard, R.id.payment_method);
    TextView shippingMethodLabel = ViewUtils.bindView(orderDetailsCard, R.id.shipping_method_label);
    TextView shippingMethodBinding = ViewUtils.bindView(orderDetailsCard, R.id.shipping_method);
    TextView billingAddress = ViewUtils.bindView(orderDetailsCard, R.id.billing_address);
    TextView ticketsDetailsRight = ViewUtils.bindView(orderDetailsCard, R.id.event_ticket_details_right);
    TextView totalBinding = ViewUtils.bindView(orderDetailsCard, R.id.order_amount);
    TextView email = ViewUtils.bindView(orderDetailsCard, R.id.email);

    OrderTicket ticket = placeOrderResponse.getTicket();
    Production production = placeOrderResponse.getProduction();

    orderNumber.setText(String.valueOf(placeOrderResponse.getId()));
    // The last line has the form "Section 101 | Row C | Qty 2" for section 101, row C and a cart
    // quantity of 2.
    eventDetails.setText(production.getName()
            + "\n" + production.getVenue().getName()
            + " - " + production.getVenue().getCity()
            + ", " + production.getVenue().getRegionCode()
            + "\n" + production.getDateTimeStr(dateUtils, "EEEE, MMM d, yyyy", "h:mm aa", " ")
            + "\nSection " + ticket.getSection()
            + " | Row " + ticket.getRow()
            + " | Qty " + placeOrderResponse.getCartItem().getQuantity());

    paymentMethodBinding.setText(formatPaymentMethod());

    // Shipping rows are made visible only for non-email delivery; for email they keep the layout's
    // visibility.
    if (placeOrderResponse.getDelivery().getDeliveryType() != DeliveryType.EMAIL) {
      shippingMethodLabel.setVisibility(View.VISIBLE);
      shippingMethodBinding.setVisibility(View.VISIBLE);
      shippingMethodBinding.setText(formatAddress(placeOrderResponse.getShippingAddress()));
    }

    billingAddress.setText(formatAddress(placeOrderResponse.getBillingAddress()));
    ticketsDetailsRight.setText(placeOrderResponse.getDelivery().getShortDescription());
    email.setText(placeOrderResponse.getEmail());
    // toPlainString avoids exponent notation, so a BigDecimal of 1E+2 is shown as "100".
    totalBinding.setText(resources.getString(R.string.product_price_usd,
            placeOrderResponse.getAmountToCharge().toPlainString()));
  }

  /**
   * Needs both the referral center feature flag and non-null user data; the promo amount is passed
   * to the format string as a float.
   */
  private void bindReferralReward() {
    // Only show the referral reward if the user has the referral center flag enabled
    if (authManager.getAppConfig().getFeatureFlags().getReferralCenter().getEnabled()
            && authManager.getAppConfig().getUserData() != null) {

      Double promoAmount = authManager.getAppConfig()
              .getUserData()
              .getReferralCenter()
              .getRewardProgram()
              .getPromoAmount();
      referralTitle.setText(resources.getString(R.string.confirmation_referral_reward_title));
      referralAmount.setText(resources.getString(R.string.confirmation_referral_reward_amount,
              promoAmount.floatValue()));
      referralCard.setVisibility(View.VISIBLE);
    }
  }

  private void bindInsuranceSection() {
    // The insurance card is only ever made visible here, never hidden.
    if (placeOrderResponse.isPurchasedInsurance()) insuranceCard.setVisibility(View.VISIBLE);
  }

  /**
   * Called from restoreOrderState only after placeOrderResponse is non-null, because every binder
   * dereferences it.
   */
  private void populateViews() {
    setupAccountSection();
    updateBalanceCardVisibility();
    bindProductionDetails();
    bindOrderDetails();
    bindInsuranceSection();
    setupTermsLink();
    bindReferralReward();
  }

  /**
   * Get rid of any order review tasks that might have been previously scheduled
   */
  private void cancelReviewTimer() {
    // Cancelling stops a pending alert but keeps the field set, so the next onResume reschedules
    // with no delay.
    if (reviewAlertTask != null) {
      reviewAlertTask.cancel();
    }
  }

  /**
   * Formats an address into a single string
   */
  private String formatAddress(Address address) {
    // For example, a first name, last name, two address lines, city, state and zip are laid out as
    // "First Last\nLine1 Line2\nCity, ST 12345".
    return new StringBuilder()
            .append(address.getFirstName()).append(" ")
            .append(address.getLastName()).append("\n")
            .append(address.getAddress1()).append(" ")
            .append(address.getAddress2()).append("\n")
            .append(address.getCity()).append(", ").append(address.getState())
            .append(" ").append(address.getZip())
            .toString();
  }

  /**
   * Builds the payment method text from the order's card and the chosen payment type,
   * adding gift card and store credit lines when those were applied as well
   */
  private String formatPaymentMethod() {
    // The card text is built first and kept as-is for the default case; GOOGLE_PAY prefixes it,
    // and the other listed methods replace it.
    String paymentText = new StringBuilder()
            .append(placeOrderResponse.getCard().getCardType())
            .append(" ************")
            .append(placeOrderResponse.getCard().getShortCardNumber())
            .toString();
    switch (paymentMethod) {
      case PAYPAL:
        paymentText = "PayPal";
        break;
      case GOOGLE_PAY:
        // For a card type Visa with short number 1234 this gives "Google Pay\nVisa
        // ************1234".
        paymentText = "Google Pay\n" + paymentText;
        break;
      case GIFT_CARD:
        paymentText = resources.getString(R.string.confirmation_paywithgc);
        break;
      case STORE_CREDIT:
        paymentText = resources.getString(R.string.confirmation_paywithstorecredit);
        break;
      default:
        // do nothing
    }
    BigDecimal gcAmount = placeOrderResponse.getGiftCardAmount();

    // Skipped when gift card is the primary method, so its line is not shown twice; a gift card
    // amount of 25 with a card payment adds a second line.
    if (gcAmount != null && gcAmount.doubleValue() > 0f && paymentMethod != PaymentMethodType.GIFT_CARD) {
      paymentText = paymentText + "\n" + resources.getString(R.string.confirmation_paywithgc);
    }

    StoreCredit storeCredit = placeOrderResponse.getStoreCredit();
    // The same rule applies to store credit: a second line is added only when credit was applied
    // and store credit is not the primary method.
    if (storeCredit != null && storeCredit.getCreditIsApplied() && paymentMethod != PaymentMethodType.STORE_CREDIT) {
      paymentText = paymentText + "\n" + resources.getString(R.string.confirmation_paywithstorecredit);
    }

    return paymentText;
  }

  /**
   * Handles leaving the confirmation page. Shows the referral modal if the user has not
   * seen it yet and the feature is enabled
   */
  private void handleExit() {
    // Only allow transition if the user has the referral center flag enabled
    if (authManager.getAppConfig().getFeatureFlags().getReferralCenter().getEnabled()) {
      // The flag defaults to false, so the first exit shows the modal, and showReferralModal sets
      // it so later exits go straight home.
      boolean modalSeen = dialogManager.getBoolean(SharedPreferenceKeys.POST_CONFIRMATION_MODAL_SEEN.key(), false);
      if (!modalSeen) {
        // Cancels any pending review alert before the modal opens; the early return keeps the user
        // on this screen.
        cancelReviewTimer();
        showReferralModal();
        return;
      }
    }

    navigateHome();
  }

  /**
   * Loaded and Updated data go to the view model; every action, handled or not, then triggers the
   * promo reset check.
   */
  private void onReferralAction(ConfirmationViewModel.ReferralAction action) {
    if (action instanceof ConfirmationViewModel.ReferralAction.Loaded) {
      viewModel.onReferralLoaded(((ConfirmationViewModel.ReferralAction.Loaded)action).getData());
    } else if(action instanceof ConfirmationViewModel.ReferralAction.Updated) {
      viewModel.onReferralUpdated(((ConfirmationViewModel.ReferralAction.Updated)action).getData());
    }
    resetPromoIfApplied();
  }

  /**
   * Only ProgramLoaded binds the loyalty card; the promo reset check runs after every loyalty
   * action.
   */
  private void onLoyaltyAction(ConfirmationViewModel.LoyaltyAction action) {
    if (action instanceof ConfirmationViewModel.LoyaltyAction.ProgramLoaded) {
      bindLoyaltyCard(((ConfirmationViewModel.LoyaltyAction.ProgramLoaded)action).getResponse());
    }
    resetPromoIfApplied();
  }

  private void navigateHome() {
    // Each exit path switches to the home tab with a new HomeFragment.
    navigator.navigateToTab("home", new HomeFragment());
  }

  private void navigateToReferralCenter() {
    // Home is selected first, so the referral center opens inside the home tab; the modal is then
    // marked seen so a later exit skips it.
    navigateHome();
    navigator.openInTab("referral_center", new ReferralCenterFragment());
    sessionManager.trackEvent(resources.getString(R.string.referral_modal_price_nine),
            resources.getString(R.string.referral_modal_unique_code), null, false);
    dialogManager.setPostConfirmationModalSeen(true);
  }

  private void observeViewModel() {
    // Passes false to start when an applied promo was detected in onCreate.
    viewModel.start(!promoApplied);
    viewModel.getReferralActions().observe(this, this::onReferralAction);
    viewModel.getLoyaltyActions().observe(this, this::onLoyaltyAction);
    viewModel.getShareLink().observe(this, this::showShareDialog);
    viewModel.getCreditsEarned()
            .observe(this, earned -> viewModel.trackCreditsEarned(placeOrderResponse, insuranceState,earned));

  }

  private void resetPromoIfApplied() {
    // Runs from onCreate and after every referral or loyalty action, so resetPromo can be called
    // several times per visit.
    if (promoApplied) {
      promoUtils.resetPromo();
    }
  }

  private void scheduleReviewAlert(long delay) {
    // A new task is made on each call because a java.util.TimerTask that was cancelled or already
    // scheduled cannot be scheduled again; Timer.schedule throws IllegalStateException.
    reviewAlertTask = new ReviewAlertTask(reviewUtils, ReviewAlertOrigin.CONFIRMATION);
    timer.schedule(reviewAlertTask, delay);
  }

  private void showShareDialog(String shareLink) {
    // The link is shown under the referral reward and stored. Page state is tracked again so
    // getAnalyticsContext can include it.
    this.shareLink = shareLink;
    // Appends rather than replaces, so each emitted link adds another line under the reward
    // amount.
    referralAmount.append("\n" + shareLink);
    sessionManager.trackPageView(getPageName(), null);
  }

  private void bindLoyaltyCard(CurrentLoyaltyProgramResponse data) {
    // Logged-out users see neither loyalty view change; logged-in users get exactly one of the
    // balance view or the plain card made visible.
    if (promoManager.isLoggedIn()) {
      LoyaltyCardModel model = data.getLoyaltyCardModelFromResponse(getContext());
      if (model.hasBalance()) {
        loyaltyCardBalance.setVisibility(View.VISIBLE);
        loyaltyCard.setVisibility(View.GONE);
        loyaltyCardBalance.bind(model, () -> {
          viewModel.onLoyaltyCardClicked();
          // The click callback is a Kotlin function type, so the Java lambda must return
          // Unit.INSTANCE.
          return Unit.INSTANCE;
        }, true);
      } else {
        loyaltyCard.setVisibility(View.VISIBLE);
        loyaltyCardBalance.setVisibility(View.GONE);
        loyaltyCard.bind(model, () -> {
          viewModel.onLoyaltyCardClicked();
          return Unit.INSTANCE;
        }, true);
      }
    }
  }

  public void showReferralModal() {
    final ReferralModalDialog dialog = new ReferralModalDialog();
    dialog.show(getSupportFragmentManager(), FragmentTag.POST_CONFIRMATION_REFERRAL_MODAL.getTag());
    // The seen flag is set as soon as the dialog is shown, not when it is dismissed.
    dialogManager.setPostConfirmationModalSeen(true);
  }

  @Override
  public PageName getPageName() {
    // Used for load-time tracking, page views and choosing the non-base analytics events in
    // getContextData.
    return PageName.NATIVE_CHECKOUT_ORDER_COMPLETE;
  }

  /**
   * Builds an ACTION_INSERT calendar intent from the production's date and venue in the device's
   * default time zone.
   */
  public void addToCalendar() {
    Production production = placeOrderResponse.getProduction();
    DateTime dateTime = production.getDate(dateUtils);
    Venue venue = production.getVenue();
    String eventAddress = venue.getName() + ", " + venue.getAddress1() + ", " + venue.getCity() + ", "
            + venue.getRegionCode() + " " + venue.getPostalCode();

    // Default event duration to 3 hours
    Intent i = new Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, dateTime.getMillis())
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, dateTime.plusHours(3).getMillis())
            .putExtra(CalendarContract.Events.HAS_ALARM, 1)
            .putExtra(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID())
            .putExtra(CalendarContract.Events.TITLE, production.getName())
            .putExtra(CalendarContract.Events.EVENT_LOCATION, eventAddress)
            .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

    startActivity(i);
  }

  @Override
  public boolean handleDeepLink(String link) {
    // Links to my tickets open the my tickets tab
    if (link.contains("my_tickets")) {
      navigateHome();
      navigator.openInTab("my_tickets", new MyTicketsFragment());
      return true;
    }
    return false;
  }

  @Override public ContextData getContextData() {
    // The base context is built first, then one order-specific entry is added per non-base event
    // of this page.
    ContextData oData = sessionManager.createContextData(this, this, new AppVersion(), new AppType());

    for (AnalyticsTrackingEvent event : getPageName().getNonBaseEvents()) {
      oData.put(event,
              AnalyticsHelper.INSTANCE
                      .getOrderAnalyticsEventObject(dateUtils, placeOrderResponse, dialogManager,
                              paymentMethod, event, checkoutSession,shareLink));
    }

    return oData;
  }

  @Override
  public String getScreenName() {
    // Also passed to ReviewUtils as its screen name.
    return resources.getString(R.string.confirmation_title);
  }

  @Override
  public void clearConfirmationPrefs() {
    // Remove the stored confirmation data
    dialogManager.removeKey(SharedPreferenceKeys.CONFIRMATION_RESPONSE.key());
    dialogManager.removeKey(SharedPreferenceKeys.CONFIRMATION_PAYMENT_TYPE.key());
    dialogManager.removeKey(SharedPreferenceKeys.INSURANCE_STATE.key());
  }

  @Override
  public void onBackPressed() {
    // super is not called, so back never closes the activity directly; leaving always goes through
    // handleExit.
    clearConfirmationPrefs();
    handleExit();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Started before layout inflation and stopped in onResume, where the elapsed time is reported
    // as load time.
    performanceManager.startTrace(PerformanceTrace.CHECKOUT_CONFIRMATION);

    // Obtained before restoreOrderState, which calls viewModel.loadOrder and reads
    // shouldShowBalance during populateViews.
    viewModel = getViewModel2(ConfirmationViewModel.class);

    setContentView(R.layout.activity_confirmation);
    toolbar = ViewUtils.bindView(this, R.id.confirmation_toolbar);
    accountCard = ViewUtils.bindView(this, R.id.confirmation_account_section);
    productionContainer = ViewUtils.bindView(this, R.id.confirmation_production);
    orderDetailsCard = ViewUtils.bindView(this, R.id.confirmation_orderdetails);
    insuranceCard = ViewUtils.bindView(this, R.id.confirmation_insurance_section);
    termsCard = ViewUtils.bindView(this, R.id.terms_card);
    referralCard = ViewUtils.bindView(this, R.id.confirmation_referral_reward_section);
    referralTitle = ViewUtils.bindView(this, R.id.confirmation_referral_reward_title);
    referralAmount = ViewUtils.bindView(this, R.id.confirmation_referral_reward_amount);
    loyaltyCard = ViewUtils.bindView(this, R.id.confirmation_loyalty_account_section);
    loyaltyCardBalance = ViewUtils.bindView(this, R.id.confirmation_loyalty_account_balance);
    balanceCard = ViewUtils.bindView(this, R.id.confirmation_balance);

    ViewUtils.bindAndAddClickListener(this, R.id.confirmation_add_to_calendar,
            v -> addToCalendar());

    referralCard.setOnClickListener(v -> navigateToReferralCenter());

    toolbar.setTitle(R.string.app_name);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The toolbar's navigation listener calls handleExit directly, without clearing the stored
    // confirmation prefs the way back does.
    toolbar.setNavigationOnClickListener(v -> handleExit());

    // All views must be bound before this call, since it populates them.
    restoreOrderState();
    if (placeOrderResponse == null) {
      // restoreOrderState has already called finish, so promo handling and observation are
      // skipped.
      return;
    }

    // Check to see if this order used a promo that we've been tracking with utm_promo
    String promo = placeOrderResponse.getPromo() != null ? placeOrderResponse.getPromo().getTriggerAttribute() : null;
    // An order promo trigger of "SPRING" with a stored UTM_PROMO of "SPRING" gives true; a blank
    // or different value gives false.
    promoApplied = StringUtils.isNotBlank(promo)
            && placeOrderResponse.getPromo().getTriggerAttribute().equals(activityEventManager.getParam(UrlParam.UTM_PROMO));
    activityEventManager.setPromoApplied(promoApplied);

    // Check the active promo and notification to see if it's in the in-box and mark it promoRedeemed=true
    Long notificationId = promoUtils.getActivePromoNotificationId().getValue();
    Promo activePromo = promoUtils.getActivePromo().getValue();
    // Only looked up when both an active promo notification id and an active promo are present.
    if (notificationId != null && activePromo != null) {
      Disposable disposable = notificationManager.getNotification(notificationId)
              .subscribe(notification -> {
                if (notification instanceof Optional.Value) {
                  Notification notificationUnwrapped = ((Optional.Value<Notification>) notification).getValue();
                  // The notification is updated only when its promo code equals this order's promo
                  // trigger attribute; it is then marked seen, read and redeemed.
                  if (promo != null && promo.equals(notificationUnwrapped.getPromoCode())) {
                    notificationUnwrapped.setUnseen(false);
                    notificationUnwrapped.setUnread(false);
                    notificationUnwrapped.setPromoRedeemed(true);
                    notificationManager.updateNotification(notificationUnwrapped);
                  }
                }
              }, error -> logger.e(error, "Cant find notification with id = " + notificationId));
      // Added so onDestroy disposes the subscription.
      disposables.add(disposable);
    }

    // Reset promo if the user has used the promo that was applied
    resetPromoIfApplied();

    // Runs last so promoApplied is already set when start reads it.
    observeViewModel();
  }



  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling the timer also discards any review task still scheduled on it.
    disposables.dispose();
    if (timer != null) {
      timer.cancel();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stops a pending review alert while the screen is not in the foreground.
    cancelReviewTimer();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Schedule the order review alert, in 5 seconds the first time
    if (reviewAlertTask == null) {
      scheduleReviewAlert(5000);
    } else {
      // Later resumes show the alert immediately.
      scheduleReviewAlert(0);
    }

    // stopTrace returns the elapsed time since startTrace in onCreate, which is then recorded as
    // this page's load time.
    Long duration = performanceManager.stopTrace(PerformanceTrace.CHECKOUT_CONFIRMATION);

    sessionManager.trackLoadTime(getPageName(), duration);
    dialogManager.setPageState(1);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Flag that the confirmation should be restarted
    if (placeOrderResponse != null) {
      // Set only when an order was shown; restoreOrderState removes it on the next creation.
      dialogManager.putBoolean(SharedPreferenceKeys.RESTART_CONFIRMATION.key(), true);
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Routes the up action through onBackPressed, so it clears stored prefs before handleExit.
    onBackPressed();
    return true;
  }

  protected void restoreOrderState() {
    // The adapter handles DateTime fields in the stored order JSON.
    Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new TimezoneDateTimeAdapter())
            .create();

    // Clear the restart flag
    dialogManager.removeKey(SharedPreferenceKeys.RESTART_CONFIRMATION.key());

    String confirmationJson;
    String insuranceStateStr;
    String confirmationPaymentType;

    confirmationJson = dialogManager.getString(SharedPreferenceKeys.CONFIRMATION_RESPONSE.key(), null);
    insuranceStateStr = dialogManager.getString(SharedPreferenceKeys.INSURANCE_STATE.key(), null);
    // The stored type goes through valueOf, which throws IllegalArgumentException for a name not
    // in PaymentMethodType.
    confirmationPaymentType = dialogManager.getString(SharedPreferenceKeys.CONFIRMATION_PAYMENT_TYPE.key(), PaymentMethodType.CREDIT_CARD.name());
    insuranceState = insuranceStateStr != null ? CheckoutTicketInsuranceState.valueOf(insuranceStateStr) : null;
    paymentMethod = PaymentMethodType.valueOf(confirmationPaymentType);

    // Missing or blank JSON leaves placeOrderResponse null.
    if (StringUtils.isNotBlank(confirmationJson)) {
      placeOrderResponse = gson.fromJson(confirmationJson, PlaceOrderResponse.class);
    }

    // The checkout session is cleared, and the last completed payment type recorded, even when no
    // order is found.
    checkoutSession.clearFullSession();
    checkoutSession.setLastCompletedPaymentType(paymentMethod);

    if(placeOrderResponse == null) {
      logger.e("The place order response was null");
      finish();
      return;
    }
    viewModel.loadOrder(placeOrderResponse.getId());
    sessionManager.trackEvent(resources.getString(R.string.order_completed),
            "Confirmation Created", String.valueOf(placeOrderResponse.getId()), false);
    // Store credit is never remembered as the last payment method.
    if (paymentMethod != PaymentMethodType.STORE_CREDIT) {
      dialogManager.setLastPaymentMethod(paymentMethod);
    }

    populateViews();

    // Built after populateViews and used by each ReviewAlertTask that onResume schedules.
    reviewUtils = new ReviewUtils(dialogManager,
            getSupportFragmentManager(), getScreenName(), dataStoreProvider.getReviewAlertStore(),
            dateUtils, logger);

    // Created last; onResume schedules review tasks on it.
    timer = new Timer();
  }

   @Override
   public BasePresenter getPresenter() {
     // No presenter backs this screen, so this returns null.
     return null;
   }
 }
