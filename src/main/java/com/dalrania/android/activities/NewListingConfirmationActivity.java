/*
 * Shows the summary screen after a new fan listing is created. The listing comes from the
 * launching intent and the seller's choices come from the first entry of the new-listing session
 * store. onCreate binds every view and both buttons, then calls setupContent, which loads these
 * two objects before the three show methods read them. The same session feeds the analytics
 * context data. The store is emptied when the screen is destroyed for good. One button finishes
 * and navigates to the listings destination; the other opens the search home through MainActivity.
 */
package com.dalrania.android.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.model.entities.Address;
import com.dalrania.model.entities.FanListing;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.Production;
import com.dalrania.model.entities.TicketFormat;
import com.dalrania.model.entities.TicketType;
import com.dalrania.model.entities.Venue;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NewListingSession;

import unnamed.BasePresenter;
import unnamed.ListingsDestination;

public class NewListingConfirmationActivity extends VsBaseActivity {
    /**
     * These view fields are bound by id in onCreate and stay null until then, so nothing may touch
     * them before setContentView has run.
     */
    Toolbar toolbar;
    CardView ticketCard;
    TextView expirationText;
    TextView listUntilText;
    TextView productNameText;
    TextView venueText;
    TextView dateTimeText;
    TextView seatsText;
    TextView quantityText;
    TextView billingNameText;
    TextView billingAddressLine;
    TextView billingCityStateZipText;
    TextView paypalEmailText;
    TextView phoneText;

    /**
     * Holds the first entry of the new-listing session store. It supplies the ticket type, billing
     * address, PayPal email and phone, and is also passed to the listing analytics helper in
     * getContextData.
     */
    private NewListingSession session;
    /**
     * Read from the LISTING intent extra and dereferenced by every show method without a null
     * check, so the launching intent must carry it.
     */
    private FanListing listing;

    @Override
    public PageName getPageName() {
        return PageName.NEW_LISTING_CONFIRMATION;
    }

    /**
     * Fills the billing block from the session. Address2 is appended only when it is not blank:
     * "12 Main St" with "Apt 4" goes through the comma format, while "12 Main St" with a blank
     * address2 is shown alone.
     */
    private void showBillingInfo() {
        Address billingAddress = session.getBillingAddress();

        billingNameText.setText(resources.getString(R.string.empty_plus_two_strings_space,
                billingAddress.getFirstName(), billingAddress.getLastName()));

        if (StringUtils.isNotBlank(billingAddress.getAddress2())) {
            billingAddressLine.setText(resources.getString(R.string.string_plus_string_comma,
                    billingAddress.getAddress1(), billingAddress.getAddress2()));
        } else {
            billingAddressLine.setText(billingAddress.getAddress1());
        }

        billingCityStateZipText.setText(resources.getString(R.string.city_state_zip,
                billingAddress.getCity(), billingAddress.getState(), billingAddress.getZip()));

        paypalEmailText.setText(session.getPaypalEmail());

        phoneText.setText(session.getPhoneNumber());
    }

    private void showListingDetails() {
        Production production = listing.getProduction();
        productNameText.setText(production.getName());

        Venue venue = production.getVenue();
        venueText.setText(resources.getString(R.string.venue_city_state_abbr,
                venue.getName(), venue.getCity(), venue.getRegionCode()));

        // Set event date/time
        String dateTimeFormat = "EEE MMM dd, YYYY";
        String timeFormat = "h:mm aa";
        String splitString = " ";
        // The production builds the text from a date pattern and a time pattern, joined by the
        // single-space separator.
        String eventDateTime = production.getDateTimeStr(dateUtils, dateTimeFormat, timeFormat, splitString);
        dateTimeText.setText(eventDateTime);



        // Seat text has three cases. With SPECIFIC_SEATS and at least one seat number, more than
        // one seat shows a range from the first array element to the last, so seats {5, 6, 7} read
        // as 5 to 7 in array order, and one seat uses the single-seat format. Otherwise section
        // and row are shown when both are non-blank. If neither applies, the view is hidden.
        if (session.getTicketType() == TicketType.SPECIFIC_SEATS && listing.getSeatNumbers() != null && listing.getSeatNumbers().length > 0) {
            if (listing.getSeatNumbers().length > 1) {
                String seats = resources.getString(R.string.specific_seats_new, listing.getSection(),
                        listing.getRow(), listing.getSeatNumbers()[0],
                        listing.getSeatNumbers()[listing.getSeatNumbers().length - 1]);
                seatsText.setText(seats);
            } else {
                String seats = resources.getString(R.string.specific_seat, listing.getSection(),
                        listing.getRow(), listing.getSeatNumbers()[0]);
                seatsText.setText(seats);
            }
        } else if (StringUtils.isNotBlank(listing.getSection()) && StringUtils.isNotBlank(listing.getRow())) {
            seatsText.setText(resources.getString(R.string.section_row,
                    listing.getSection(), listing.getRow()));
        } else {
            seatsText.setVisibility(View.GONE);
        }

        // The active quantity both picks the plural form and fills the format argument, so 1 and 3
        // use different strings.
        quantityText.setText(resources.getQuantityString(R.plurals.qualified_tickets, listing.getActiveQuantity(),
                listing.getActiveQuantity()));

        TicketFormat format = listing.getTicketFormat();

        // The two rows inside the card reuse the same child ids (ticket_title, ticket_sub_text),
        // so each text is set through its row's ViewGroup rather than the whole card to reach the
        // right view.
        ViewGroup ticketPriceFormat = (ViewGroup) ViewUtils.bindView(ticketCard, R.id.ticket_type_format);
        ViewGroup ticketPriceQuantity = (ViewGroup) ViewUtils.bindView(ticketCard, R.id.ticket_quantity_price);
        ViewUtils.setVisibility(ticketCard, R.id.ticket_quantity, View.GONE);
        ViewUtils.setVisibility(ticketCard, R.id.ticket_type_sub_text, View.GONE);
        ViewUtils.setTextViewText(ticketPriceQuantity, R.id.ticket_sub_text,
                resources.getString(R.string.price_with_tax_fees,
                        StringUtils.getDecimalFormattedString(listing.getAskingPrice())));

        ViewUtils.setTextViewText(ticketPriceFormat, R.id.ticket_sub_text, format.getDisplayString());

        ViewUtils.setTextViewText(ticketPriceQuantity, R.id.ticket_title, R.string.ticket_quantity_title);
        ViewUtils.setTextViewText(ticketPriceFormat, R.id.ticket_title, R.string.ticket_format_title);
    }

    private void showExpirationInfo() {
        // Both dates are printed in the venue's time zone: a long form with the zone for
        // expiration and a short M/d/yy form for list-until.
        String expirationDateText = dateUtils.print("EEE, MMM d, yyyy 'at' h:mmaa z", listing.getExpirationDateInVenueTimeZone());
        String listUntilDateText = dateUtils.print("M/d/yy", listing.getListUntilDateInVenueTimeZone());

        String expirationText = resources.getString(R.string.confirmation_expiration_text, expirationDateText);
        // A non-null promo code from the active promo selects the template that mentions it;
        // otherwise the no-code template is used. Both calls receive the same two arguments.
        String promoCode = promoUtils.getActivePromo().getValue() != null ? promoUtils.getActivePromo().getValue().getUtmPromoCode() : null;
        String listUntilText = resources.getString(promoCode != null ? R.string.confirmation_listuntil_text
                : R.string.confirmation_listuntil_no_code_text, promoCode, listUntilDateText);

        // Bold ranges are found with indexOf on the finished sentence, so each inserted value must
        // appear verbatim in it; only its first occurrence is bolded.
        SpannableStringBuilder builder = new SpannableStringBuilder(expirationText);
        builder.setSpan(new StyleSpan(Typeface.BOLD), expirationText.indexOf(expirationDateText),
                expirationText.indexOf(expirationDateText) + expirationDateText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        this.expirationText.setText(builder);

        builder = new SpannableStringBuilder(listUntilText);
        // The promo code is bolded only when one exists; the list-until date is bolded in both
        // cases.
        if (promoCode != null) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), listUntilText.indexOf(promoCode),
                    listUntilText.indexOf(promoCode) + promoCode.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        builder.setSpan(new StyleSpan(Typeface.BOLD), listUntilText.indexOf(listUntilDateText),
                listUntilText.indexOf(listUntilDateText) + listUntilDateText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        this.listUntilText.setText(builder);
    }

    /**
     * Closes this screen, then hands navigation to the listings destination.
     */
    public void onViewListingsClicked() {
        this.finish();

        navigationManager.navigateTo("listings", new ListingsDestination());
    }

    public void onSearchHomeClicked() {
        // The search home screen is opened through a VIEW intent with a deep-link URI, routed by
        // MainActivity. It is started before finish(), as a finishing activity starts nothing.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("ticketapp://home/search_page"));
        startActivityOnUi(intent, null);

        this.finish();
    }

    /**
     * Runs at the end of onCreate, after views are bound. Session and listing must be assigned
     * before the show methods, which dereference both.
     */
    protected void setupContent() {
        session = (NewListingSession) dataStoreProvider.getNewListingSessionStore().first();

        toolbar.setTitle(R.string.new_listing);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon behaves exactly like the back button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        listing = (FanListing) getIntent().getSerializableExtra(BundleExtras.LISTING.getKey());
        showExpirationInfo();
        showListingDetails();
        showBillingInfo();
    }

    @Override
    public ContextData getContextData() {
        // Starts from the base context data, then adds one entry per non-base event of this page,
        // each built from the same listing session.
        ContextData data = sessionManager.createContextData(this, this, new AppVersion(), new AppType());

        for (AnalyticsTrackingEvent event : getPageName().getNonBaseEvents()) {
            data.put(event, AnalyticsHelper.INSTANCE.getListingAnalyticsEventObject(dateUtils,
                    session, event));
        }

        return data;
    }

    @Override
    public String getScreenName() {
        return getPageName().getPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Started before the layout is inflated; onResume reads this trace's time and reports it
        // as the page load time.
        performanceManager.startTrace(PerformanceTrace.NEW_LISTING_CONFIRMATION);

        setContentView(R.layout.new_listing_confirmation_activity);

        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.confirmation_toolbar);
        ticketCard = (CardView) ViewUtils.bindView(this, R.id.confirmation_ticket_card);
        expirationText = (TextView) ViewUtils.bindView(this, R.id.confirmation_special_offer);
        listUntilText = (TextView) ViewUtils.bindView(this, R.id.confirmation_listuntil_text);
        productNameText = (TextView) ViewUtils.bindView(this, R.id.confirmation_product_name);
        venueText = (TextView) ViewUtils.bindView(this, R.id.confirmation_venue_name);
        dateTimeText = (TextView) ViewUtils.bindView(this, R.id.confirmation_date_text);
        seatsText = (TextView) ViewUtils.bindView(this, R.id.confirmation_seats_text);
        quantityText = (TextView) ViewUtils.bindView(this, R.id.confirmation_quantity_text);
        billingNameText = (TextView) ViewUtils.bindView(this, R.id.confirmation_billing_name);
        billingAddressLine = (TextView) ViewUtils.bindView(this, R.id.confirmation_billing_address_line);
        billingCityStateZipText = (TextView) ViewUtils.bindView(this, R.id.confirmation_billing_citystatezip);
        paypalEmailText = (TextView) ViewUtils.bindView(this, R.id.confirmation_paypal_email);
        phoneText = (TextView) ViewUtils.bindView(this, R.id.confirmation_phone_number);

        // Both buttons go through the bind helper, so each click reaches the matching handler
        // method.
        ViewUtils.bindAndAddClickListener(this, R.id.confirmation_view_listings, v -> onViewListingsClicked());
        ViewUtils.bindAndAddClickListener(this, R.id.confirmation_search_home, v -> onSearchHomeClicked());

        setupContent();
    }

    @Override
    protected void onDestroy() {
        // The store that setupContent reads is cleared when the screen ends, but kept over a
        // configuration change, after which onCreate reads it again.
        if (!isChangingConfigurations()) {
            dataStoreProvider.getNewListingSessionStore().deleteAll();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Long loadTime = performanceManager.getTraceTime(PerformanceTrace.NEW_LISTING_CONFIRMATION);
        // Load time and a page view are reported on every resume, not only the first.
        sessionManager.trackLoadTime(getPageName(), loadTime);

        sessionManager.trackPageView(getPageName(), null);
    }

    /**
     * No presenter backs this screen, so null is returned.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
