/*
 * Shows the saved addresses for the current flow, lets the user pick one or add a new one, and
 * returns the choice together with the whole list to the caller. initData fills the selection and
 * the list before the toolbar and list are built. In checkout they come from the shared session.
 * In the listing flow they come from the launching intent, filtered to valid US addresses. Adding
 * goes through AddressSearchActivity, and the address it returns is appended to the list and
 * selected at once. The toolbar's navigation and an address selection both exit through
 * finishWithSelection, which returns resultCode; that value stays RESULT_CANCELED unless an
 * address was chosen.
 */
package com.dalrania.android.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrania.android.R;
import com.dalrania.android.utils.AddressUtils;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.RequestCode;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.android.views.custom.ToggleFrameLayout;
import com.dalrania.android.views.managers.AutoMeasureNoScrollLinearLayoutManager;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.model.entities.Address;
import com.dalrania.model.entities.PaymentMethodType;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.UserFlow;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NativeCheckoutSession;
import com.dalrania.model.entities.session.NewListingSession;
import com.dalrania.model.response.OrderQuoteResponse;

import java.util.ArrayList;

import unnamed.AddressAdapter;
import unnamed.AddressSelectionPresenter;
import unnamed.AddressSelectionPresenterImpl;
import unnamed.AddressSelectionView;
import unnamed.BasePresenter;
import unnamed.TextEllipsisListener;

import static com.dalrania.android.utils.StringUtils.isNotBlank;
import static com.dalrania.model.entities.UserFlow.CHECKOUT;
import static com.dalrania.model.entities.UserFlow.LISTING;
import static com.dalrania.model.entities.analytics.PageName.BILLING_ADDRESSES_CHOOSE;
import static com.dalrania.model.entities.analytics.PageName.NATIVE_CHECKOUT_SELECT_BILLING_ADDRESS;
import static com.dalrania.model.entities.analytics.PageName.SHIP_FROM_ADDRESS_CHOOSE;

public class AddressSelectionActivity extends VsBaseAuthActivity implements View.OnClickListener, AddressSelectionView {

    Toolbar toolbar;

    TextView messageText;

    ToggleFrameLayout addAddressButton;

    LinearLayout contentLayout;

    RecyclerView addressList;

    private PaymentMethodType paymentMethodType;
    private Address selectedAddress;
    /**
     * Starts empty, so it stays empty when the listing intent carries no addresses.
     */
    private ArrayList<Address> addresses = new ArrayList<>();
    private OrderQuoteResponse orderQuoteResponse;
    /**
     * Only onAddressSelected changes it to RESULT_OK. Leaving through the toolbar before that
     * returns RESULT_CANCELED, though the address extras are still attached.
     */
    private int resultCode = RESULT_CANCELED;
    private UserFlow userFlow;
    private boolean isBillingAddress;

    private AddressSelectionPresenter presenter;

    private AddressAdapter addressAdapter;
    /**
     * Only filled in the CHECKOUT flow, for the analytics payload.
     */
    private int ticketQuantity;
    private NewListingSession listingSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userFlow = (UserFlow) getIntent().getSerializableExtra(BundleExtras.USER_FLOW.getKey());
        // Defaults to true here, unlike the search screen, so a missing extra gives the billing
        // title and page names.
        isBillingAddress = getIntent().getBooleanExtra(BundleExtras.IS_BILLING_ADDRESS.getKey(), true);
        super.onCreate(savedInstanceState);
        // Stopped in onResume, and the elapsed value is reported as both the page view time and
        // the load time.
        performanceManager.startTrace(PerformanceTrace.ADDRESS_SELECTION);

        setContentView(R.layout.address_selection_layout);
        toolbar = (Toolbar)ViewUtils.bindView(this, R.id.address_selection_toolbar);
        messageText = (TextView)ViewUtils.bindView(this, R.id.message_text);
        addAddressButton = (ToggleFrameLayout)ViewUtils.bindView(this, R.id.add_new_address);
        contentLayout = (LinearLayout)ViewUtils.bindView(this, R.id.address_selection_content_layout);
        addressList = (RecyclerView)ViewUtils.bindView(this, R.id.address_list);

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageName name = getPageName();
        Long timeOnPage = performanceManager.stopTrace(PerformanceTrace.ADDRESS_SELECTION);
        sessionManager.trackPageView(name, timeOnPage);
        sessionManager.trackLoadTime(name, timeOnPage);
    }

    private void setupToolbar() {
        // The shipping title is shown only for a listing flow that is not billing. Every other
        // case, including a null flow, gets the billing title.
        if(isBillingAddress || userFlow != LISTING) {
            toolbar.setTitle(R.string.screen_title_select_billing_address_checkout);
        } else {
            toolbar.setTitle(R.string.screen_title_select_shipping_address);
        }
        setSupportActionBar(toolbar);
        // The navigation button returns the current selection and list instead of a plain finish.
        toolbar.setNavigationOnClickListener(v -> {
            finishWithSelection();
        });
    }

    private void setupAddressList() {
        // Rebinds the add button through the content layout and registers this activity as its
        // listener. onClick compares the clicked view against this reference.
        addAddressButton = (ToggleFrameLayout) ViewUtils.bindAndAddClickListener(contentLayout, R.id.add_new_address, this);
        ViewUtils.setTextViewText(addAddressButton, R.id.add_new_address_title, R.string.address_finder_add_text);

        LinearLayoutManager linearLayoutManager = new AutoMeasureNoScrollLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        addressList.setLayoutManager(linearLayoutManager);
        // The adapter gets the selection and list as initData left them, so initData must run
        // first.
        addressAdapter = new AddressAdapter(this, resources, this.selectedAddress);
        addressAdapter.setAddresses(this.addresses);
        addressList.setAdapter(addressAdapter);
    }

    @Override
    public PageName getPageName() {
        if(userFlow == LISTING) {
            return isBillingAddress ? BILLING_ADDRESSES_CHOOSE : SHIP_FROM_ADDRESS_CHOOSE;
        } else {
            // Every flow other than LISTING reports the single native checkout billing-address
            // page.
            return NATIVE_CHECKOUT_SELECT_BILLING_ADDRESS;
        }

    }

    @Override
    public String getScreenName() {
        if(userFlow == LISTING) {
            return getPageName().getPage();
        } else {
            return resources.getString(R.string.screen_title_select_address);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled here.
        if (v == addAddressButton) {
            // Clears the toggle's checked state before leaving, so it is unchecked when the user
            // returns.
            addAddressButton.setChecked(false);
            Intent intent = new Intent(this, AddressSearchActivity.class);
            intent.putExtra(BundleExtras.ORDER_QUOTE_RESPONSE.getKey(), orderQuoteResponse);
            intent.putExtra(BundleExtras.USER_FLOW.getKey(), userFlow);
            intent.putExtra(BundleExtras.IS_BILLING_ADDRESS.getKey(), isBillingAddress);
            // The search screen's result comes back in onActivityResult under the ADDRESS_SEARCH
            // request code.
            startActivityForResultOnUi(intent, null, RequestCode.ADDRESS_SEARCH.getCode());
        }
    }

    public void finishWithSelection() {
        Intent selection = new Intent();
        // Returns the full list together with the selection, so the caller also sees addresses
        // added on this screen.
        selection.putExtra(BundleExtras.ADDRESS.getKey(), selectedAddress);
        selection.putExtra(BundleExtras.ADDRESSES.getKey(), addresses);
        setResult(resultCode, selection);
        ActivityCompat.finishAfterTransition(this);
    }

    protected void initData() {
        presenter = new AddressSelectionPresenterImpl();
        // The message text is hidden on every entry.
        messageText.setVisibility(View.GONE);
        Intent incomingIntent = getIntent();
        if(userFlow == CHECKOUT) {
            NativeCheckoutSession checkoutSession = NativeCheckoutSession.Companion.getInstance();
            selectedAddress = checkoutSession.getSelectedBillingAddress();
            // Copies the session's billing addresses, so addresses added here go to this copy and
            // not the session's list.
            addresses = new ArrayList<>(checkoutSession.getBillingAddresses());
            paymentMethodType = checkoutSession.getSelectedPaymentMethodType();
            orderQuoteResponse = (OrderQuoteResponse) incomingIntent.getSerializableExtra(BundleExtras.ORDER_QUOTE_RESPONSE.getKey());
            ticketQuantity = checkoutSession.getTicketQuantity();
        } else if (userFlow == LISTING) {
            listingSession = dataStoreProvider.getNewListingSessionStore().first();
            selectedAddress = (Address)incomingIntent.getSerializableExtra(BundleExtras.ADDRESS.getKey());
            // When the extra is missing or empty, addresses keeps its empty initial list.
            ArrayList<Address> serializedAddresses = (ArrayList<Address>)incomingIntent.getSerializableExtra(BundleExtras.ADDRESSES.getKey());
            if (serializedAddresses != null && serializedAddresses.size() > 0) {
                addresses = AddressUtils.INSTANCE.getValidUsAddresses(serializedAddresses);
            }

            // check if selected is still valid
            if (selectedAddress != null && !AddressUtils.INSTANCE.isUSAddress(selectedAddress.getCountry())) {
                if (addresses != null && addresses.size() > 0) {
                    selectedAddress = addresses.get(0);
                } else {
                    selectedAddress = null;
                }
            }
        }

        // The toolbar and list are built only after the data above is in place.
        setupToolbar();
        setupAddressList();
    }

    @Override
    public void onAddressSelected(Address selectedAddress) {
        // Picking an address marks the result as OK and finishes at once.
        this.selectedAddress = selectedAddress;
        this.resultCode = RESULT_OK;
        finishWithSelection();
    }

    @Override
    public ContextData getContextData() {
        ContextData contextData = sessionManager.createContextData(this, this, new AppVersion(),
            new AppType());

        PageName pageName = getPageName();

        // Adds a payload for each non-base event of the page. A flow that is neither CHECKOUT nor
        // LISTING adds none.
        for (AnalyticsTrackingEvent trackingEvent : pageName.getNonBaseEvents()) {
            if (userFlow == CHECKOUT) {
                contextData.put(trackingEvent, AnalyticsHelper.INSTANCE.getCheckoutAnalyticsEventObject(orderQuoteResponse,
                    ticketQuantity, trackingEvent, dateUtils, dialogManager, paymentMethodType, null));
            } else if (userFlow == LISTING){
                contextData.put(trackingEvent, AnalyticsHelper.INSTANCE.getListingAnalyticsEventObject(dateUtils, listingSession, trackingEvent));
            }
        }

        return contextData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from both the manage screen and the search screen are handled the same way.
        if (requestCode == RequestCode.MANAGE_ADDRESS.getCode() ||
            requestCode == RequestCode.ADDRESS_SEARCH.getCode()) {
            handleAddressResult(resultCode, data);
        }
    }

    private void handleAddressResult(int resultCode, Intent data) {
        // On OK, the address is read from the ADDRESS extra of the returned intent. It is added to
        // both the adapter and the list, then selected, which finishes this screen. A non-OK
        // result adds nothing, and the screen stays open.
        if (resultCode == RESULT_OK) {
            Address selectedAddress = (Address)data.getSerializableExtra(BundleExtras.ADDRESS.getKey());
            addressAdapter.addAddress(selectedAddress, false);
            addresses.add(selectedAddress);
            onAddressSelected(selectedAddress);
        }
        // In checkout, the dialog manager's address selection is reset and marked pending after
        // any result, OK or not.
        if (userFlow == CHECKOUT) {
            dialogManager.resetAddressSelection();
            dialogManager.setAddressSelectionPending(true);
        }
    }

    /**
     * Specifies the layout for an address row. These rows can either be clickable or non-clickable (can respond to
     * click events or not).
     *
     * @param container view to bind elements to, should correspond to the parent layout for the view
     * @param iconResId resource id for leading icon
     * @param setSmallIcon indicates whether or not to setup leading icon to be smaller using static dps
     * @param name addressee name
     * @param addressLineOne primary address field
     * @param addressLineTwo secondary address field
     * @param postalcodeCityState text shown in the thermometer text view
     * @param thermometerResId not used by this row
     * @param isClickable indicates whether or not to setup row to be clickable
     */
    @Override
    public void bindAddressRow(ViewGroup container, int iconResId, boolean setSmallIcon, String name, String addressLineOne, String addressLineTwo, String postalcodeCityState,
                int thermometerResId, boolean isClickable) {
        TextView nameTextView = (TextView) ViewUtils.bindView(container, R.id.name);
        nameTextView.setText(name);
        ImageView iconImageView = (ImageView) ViewUtils.bindView(container, R.id.icon_image_view);

        //setup leading icon
        if(iconResId > 0){
            iconImageView.setImageResource(iconResId);

            if(setSmallIcon) {
                // The small variant fixes both sides at 15dp, converted to pixels.
                iconImageView.getLayoutParams().height = ViewUtils.dpToPx(resources, 15);
                iconImageView.getLayoutParams().width = ViewUtils.dpToPx(resources, 15);
            }
        } else {
            iconImageView.setVisibility(View.GONE);
        }

        //setup thermometer text
        if(isNotBlank(postalcodeCityState)){
            TextView enrichmentTextView = (TextView) ViewUtils.bindViewAndSetVisible(container, R.id.thermometer_text_view);
            enrichmentTextView.setText(postalcodeCityState);
            enrichmentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_small));
        } else {
            // Blank text only binds the view and leaves its visibility as it is.
            ViewUtils.bindView(container, R.id.thermometer_text_view);
        }

        //setup address rows
        ViewGroup addressLinesLayout = (ViewGroup)ViewUtils.bindView(container, R.id.address_lines_layout);
        TextView addressLineOneTextView = (TextView)ViewUtils.bindView(container, R.id.address_line_one);
        TextView addressLineTwoTextView = (TextView)ViewUtils.bindView(container, R.id.address_line_two);
        TextView postCodeCityStateTextView = (TextView)ViewUtils.bindView(container, R.id.postcode_city_state);
        // When both address lines are blank, the lines block is hidden and the name keeps its
        // typeface. Otherwise the name switches to the normal Roboto font and both lines are
        // filled in.
        if(!isNotBlank(addressLineOne) && !isNotBlank(addressLineTwo)){
            addressLinesLayout.setVisibility(View.GONE);
        } else {
            nameTextView.setTypeface(Typeface.create(resources.getString(R.string.font_roboto), Typeface.NORMAL));
            addressLinesLayout.setVisibility(View.VISIBLE);
            addressLineOneTextView.setText(addressLineOne);
            addressLineTwoTextView.setText(addressLineTwo);
            // Each call adds a layout listener to line two and also gives it the postcode view.
            addressLineTwoTextView.getViewTreeObserver().addOnGlobalLayoutListener(new TextEllipsisListener(addressLineTwo, addressLineTwoTextView, postCodeCityStateTextView));
        }

        if(isClickable) {
            // Clickable rows send their clicks to this activity's onClick.
            container.setOnClickListener(this);
        }
    }
}
