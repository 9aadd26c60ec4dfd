/*
 * Lets the user pick a delivery method and a shipping address during checkout, then hands the
 * choice back to the caller through setResult. The delivery list, the chosen method and the order
 * quote arrive as intent extras in initData. Each method becomes a ToggleFrameLayout row whose
 * position in deliveryLayouts matches its index in deliveryMethods, and onClick checks the tapped
 * row and unchecks the rest. Addresses come from the shared NativeCheckoutSession through
 * ShippingAddressAdapter, or the billing switch puts the billing address in their place. A
 * ListingResponse arriving in B reselects the first option and may finish the screen at once.
 */
package com.dalrania.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.ClassCastUtils;
import com.dalrania.android.utils.RequestCode;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.android.views.custom.ToggleFrameLayout;
import com.dalrania.android.views.managers.AutoMeasureNoScrollLinearLayoutManager;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.model.entities.Address;
import com.dalrania.model.entities.Delivery;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.UserFlow;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NativeCheckoutSession;
import com.dalrania.model.response.BaseErrorResponse;
import com.dalrania.model.response.ListingResponse;
import com.dalrania.model.response.OrderQuoteResponse;
import com.dalrania.model.rest.v2.WebRestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.BasePresenter;
import unnamed.BlockingTouchListener;
import unnamed.CancelClickListener;
import unnamed.CancelListener;
import unnamed.DashesLayoutListener;
import unnamed.DeliveryMvpView;
import unnamed.DeliveryPresenter;
import unnamed.ShippingAddressAdapter;

/**
 * Serves as its own view for DeliveryPresenter and as the click and switch listener for the option
 * rows, the add-address row, the dialog button and the billing switch.
 */
public class DeliveryActivity extends VsBaseAuthActivity implements DeliveryMvpView, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    Toolbar toolbar;
    ViewGroup headerLayout;
    ViewGroup deliveryOptionsContainer;
    ViewGroup shippingSectionContainer;
    TextView titleText;
    TextView continueButton;
    RecyclerView addressRecyclerView;
    ViewGroup loadingOverlay;
    ProgressBar progressBar;

    private DeliveryPresenter deliveryPresenter;
    private NativeCheckoutSession checkoutSession;

    private AlertDialog errorDialog;
    private Dialog infoDialog;

    private Address selectedAddress;
    private Delivery[] deliveryMethods;
    private Delivery selectedDelivery;
    private ToggleFrameLayout addAddressLayout;
    private List<ToggleFrameLayout> deliveryLayouts;
    private ShippingAddressAdapter addressAdapter;
    private ListingResponse listingResponse;
    private OrderQuoteResponse orderQuoteResponse;

    private Switch useBillingSwitch;

    /**
     * Stays RESULT_CANCELED unless finishWithoutShipping or B sets RESULT_OK, so leaving through
     * the toolbar navigation alone reports a cancel.
     */
    private int resultCode = Activity.RESULT_CANCELED;

    @Override
    @NonNull
    public Context getContext() {
        return this;
    }

    @Override
    public BasePresenter getPresenter() {
        return deliveryPresenter;
    }

    @Override
    public void B(ListingResponse response, boolean isMin) {
        // Clears the overlay first, so it is hidden even when this method finishes the screen
        // further down.
        onDataLoaded();
        listingResponse = response;

        // Automatically select the first delivery option.
        deliveryMethods = response.getDeliveryOptions();
        // With an empty array nothing is reselected and selectedDelivery keeps its earlier value,
        // which renderDeliveryOptions then matches against.
        if (deliveryMethods.length > 0) {
            Delivery previousSelectedDelivery = selectedDelivery;
            selectedDelivery = deliveryMethods[0];
            // Example: if the first option needs no shipping, the screen closes at once with
            // RESULT_OK and that option as DELIVERY_METHOD. Otherwise, a previous choice with id 3
            // replaced by a first option with id 7 shows infoDialog.
            if (!selectedDelivery.getDeliveryMethod().getRequiresShipping()) {
                resultCode = Activity.RESULT_OK;
                finishWithResult();
            } else if (previousSelectedDelivery != null
                    && selectedDelivery.getId() != previousSelectedDelivery.getId()) {

                // Only show the info dialog if a previously selected delivery option changed.
                infoDialog.show();
            }
        }

        // Rebuilds the rows from the new array so the indexes in deliveryLayouts line up with
        // deliveryMethods again before restoreSelection walks both.
        renderDeliveryOptions(Arrays.asList(deliveryMethods));
        restoreSelection();
    }

    @Override
    public void y1(ViewGroup rootView, int drawableId, boolean resize, String title,
                   String leftText, String rightText, String bottomText, int h, boolean dashed) {
        // Fills one delivery row: a title, an optional icon, an optional description and an
        // optional left and right price line joined by dashes.
        TextView titleTextView = (TextView) ViewUtils.bindView(rootView, R.id.text_view_title);
        titleTextView.setText(title);
        ImageView iconImageView = (ImageView) ViewUtils.bindView(rootView, R.id.image_view_delivery_method_icon);
        // A drawableId of zero or less hides the icon instead of loading a resource; with resize
        // set, the icon is forced to a 15dp square.
        if (drawableId > 0) {
            iconImageView.setImageResource(drawableId);
            if (resize) {
                iconImageView.getLayoutParams().height = ViewUtils.dpToPx(resources, 15);
                iconImageView.getLayoutParams().width = ViewUtils.dpToPx(resources, 15);
            }
        } else {
            iconImageView.setVisibility(View.GONE);
        }

        // Bind bottom text (description) field.
        if (StringUtils.isNotBlank(bottomText)) {
            TextView descriptionTextView = (TextView) ViewUtils.bindViewAndSetVisible(rootView, R.id.text_view_bottom_description);
            descriptionTextView.setText(bottomText);
            descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.normal_text_size));
        } else {
            // With a blank description the view is only bound, and its visibility stays as the
            // layout sets it.
            ViewUtils.bindView(rootView, R.id.text_view_bottom_description);
        }

        ViewGroup shippingGroup = (ViewGroup) ViewUtils.bindView(rootView, R.id.shipping_group);
        // The price group shows when either side has text, and the title then switches to the
        // medium font.
        if (StringUtils.isNotBlank(leftText) || StringUtils.isNotBlank(rightText)) {
            TextView priceLeftTextView = (TextView) ViewUtils.bindView(rootView, R.id.text_view_left);
            TextView priceRightTextView = (TextView) ViewUtils.bindView(rootView, R.id.text_view_right);
            TextView dashesTextView = (TextView) ViewUtils.bindView(rootView, R.id.text_view_hash_marks);

            titleTextView.setTypeface(Typeface.create(resources.getString(R.string.font_roboto_medium), Typeface.NORMAL));
            shippingGroup.setVisibility(View.VISIBLE);
            priceLeftTextView.setText(leftText);
            priceRightTextView.setText(rightText);
            // The listener is registered on the right text's view tree, so it runs after layout,
            // when the measured sizes are known.
            priceRightTextView.getViewTreeObserver().addOnGlobalLayoutListener(new DashesLayoutListener(rightText, priceRightTextView, dashesTextView));
        } else {
            shippingGroup.setVisibility(View.GONE);
        }

        // Only rows with dashed set send their taps to onClick.
        if (dashed) {
            rootView.setOnClickListener(this);
        }
    }

    @Override
    public void onDataLoaded() {
        progressBar.setVisibility(View.GONE);
        loadingOverlay.setVisibility(View.GONE);

        // Let touches reach the content again.
        loadingOverlay.setOnTouchListener(null);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onRetry() {
        // Block touches on the content while loading.
        loadingOverlay.setOnTouchListener(new BlockingTouchListener());
        loadingOverlay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {}

    @Override
    public void t2(@NonNull BaseErrorResponse errorResponse) {
        // A blank message keeps the dialog's current text; see showErrorMessage.
        showErrorMessage(errorResponse.getErrorMessage());
    }

    @Override
    public void k(Address address) {
        // The country check must run before the address is stored, because checkCountryChange
        // compares against the still-old selectedAddress. Storing first would make every country
        // look unchanged.
        updateContinueButton();
        checkCountryChange(address);
        selectedAddress = address;
    }

    @Override
    public PageName getPageName() {
        // The null check covers calls made before setupShippingSection creates the switch; the
        // shipping page is reported then.
        if (useBillingSwitch != null && useBillingSwitch.isChecked()) {
            return PageName.NATIVE_CHECKOUT_DELIVERY_ADDRESS_SAME_AS_BILLING;
        }

        return PageName.NATIVE_CHECKOUT_SHIPPING;
    }

    @Override
    public ContextData getContextData() {
        ContextData contextData = sessionManager.createContextData(this, this, new AppVersion(),
                new AppType());
        // Adds one checkout event object per non-base event of the current page, so the set of
        // events follows the billing switch through getPageName.
        for (AnalyticsTrackingEvent event : getPageName().getNonBaseEvents()) {
            contextData.put(event, AnalyticsHelper.INSTANCE.getCheckoutAnalyticsEventObject(
                    orderQuoteResponse, checkoutSession.getTicketQuantity(), event, dateUtils,
                    dialogManager, checkoutSession.getSelectedPaymentMethodType(), null));
        }
        return contextData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trace started here is stopped in renderDeliveryOptions, which initData calls, giving
        // the page-load time.
        performanceManager.startTrace(PerformanceTrace.DELIVERY_METHOD);
        setContentView(R.layout.activity_delivery);

        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.toolbar);
        headerLayout = (ViewGroup) ViewUtils.bindView(this, R.id.header_layout);
        deliveryOptionsContainer = (ViewGroup) ViewUtils.bindView(this, R.id.delivery_options_container);
        shippingSectionContainer = (ViewGroup) ViewUtils.bindView(this, R.id.shipping_section_container);
        titleText = (TextView) ViewUtils.bindView(this, R.id.title_text);
        continueButton = (TextView) ViewUtils.bindView(this, R.id.continue_button);
        addressRecyclerView = (RecyclerView) ViewUtils.bindView(this, R.id.delivery_address_list);
        loadingOverlay = (ViewGroup) ViewUtils.bindView(this, R.id.progress_overlay);
        progressBar = (ProgressBar) ViewUtils.bindView(this, R.id.progress_bar);

        ViewUtils.bindAndAddClickListener(this, R.id.ticket_delivery_info_view, v -> openDeliveryInfo());

        ViewUtils.bindAndAddClickListener(this, R.id.shipping_billing_address_group, v -> {
            toggleBillingSwitch();
        });

        // Continue returns RESULT_OK with whatever delivery and address are selected; only
        // updateContinueButton enables it.
        continueButton.setOnClickListener(v -> finishWithoutShipping());

        // Must run after the views above are bound, since it fills them.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rechecks the row of selectedDelivery, refreshes the Continue state, logs the page view
        // and clears any overlay left from loading.
        restoreSelection();
        sessionManager.trackPageView(getPageName(), null);
        onDataLoaded();
    }

    protected void initData() {
        checkoutSession = NativeCheckoutSession.Companion.getInstance();
        // renderDeliveryOptions reads both the array and selectedDelivery, so the caller must
        // supply both extras.
        deliveryMethods = (Delivery[]) ClassCastUtils.castArray(
                (Object[]) getIntent().getSerializableExtra(BundleExtras.LISTING_DELIVERY_METHODS.getKey()), Delivery[].class);
        selectedDelivery = (Delivery) getIntent().getSerializableExtra(BundleExtras.DELIVERY_METHOD.getKey());
        orderQuoteResponse = (OrderQuoteResponse) getIntent().getSerializableExtra(BundleExtras.ORDER_QUOTE_RESPONSE.getKey());
        // deliveryLayouts and deliveryPresenter must exist before setupShippingSection. Changing
        // the switch there runs onCheckedChanged, which calls checkCountryChange (which uses the
        // presenter) and updateContinueButton (which uses the layouts).
        deliveryLayouts = new ArrayList<>();
        deliveryPresenter = new DeliveryPresenter(this, WebRestClient.Companion.getInstance(), checkoutSession,
                logger);
        setupToolbar();
        // The shipping section is set up before rendering because renderDeliveryOptions ends in
        // updateContinueButton, which reads addressAdapter and useBillingSwitch.
        setupShippingSection(checkoutSession.shouldUseBillingForShipping());
        renderDeliveryOptions(Arrays.asList(deliveryMethods));

        // The default text is the quote-creation error; showErrorMessage replaces it when it gets
        // a non-blank message.
        errorDialog = new AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.dialog_title_generic_error))
                .setMessage(resources.getString(R.string.error_create_quote))
                .setNegativeButton(resources.getString(R.string.ok),
                        new CancelClickListener(this))
                .setOnCancelListener(new CancelListener(this))
                .create();
        // B shows infoDialog when the auto-selected option changes; its OK button goes to onClick,
        // which dismisses it.
        infoDialog = new Dialog(this);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.delivery_changed_dialog);
        infoDialog.setCancelable(true);
        ViewUtils.bindAndAddClickListener(infoDialog, R.id.dialog_ok_button, this);
    }

    private void handleAddressResult(int resultCode, Intent data) {
        // Only RESULT_OK is handled, and then data must be non-null. The new address goes into the
        // session list and the adapter, then through k for the Continue state and the country
        // check.
        if (resultCode == RESULT_OK) {
            Address address = (Address) data.getSerializableExtra(BundleExtras.ADDRESS.getKey());
            if (address != null) {
                checkoutSession.getShippingAddresses().add(address);
                addressAdapter.addAddress(address, true);
                k(address);
            }
            // Both dialogs are dismissed and made cancelable after any successful return, even
            // when no address extra came back.
            errorDialog.dismiss();
            infoDialog.dismiss();
            errorDialog.setCancelable(true);
            infoDialog.setCancelable(true);
        }
    }

    private void setupShippingSection(boolean shouldUseBilling) {
        TextView sectionTitleTextView = (TextView) ViewUtils.bindView(shippingSectionContainer,
                R.id.section_title_text);
        sectionTitleTextView.setText(R.string.ticket_delivery_shipping_information);
        ViewUtils.bindViewAndSetVisible(shippingSectionContainer, R.id.shipping_billing_address_container);

        // The add-address row sends its clicks to onClick, which opens AddressSearchActivity.
        addAddressLayout = (ToggleFrameLayout) ViewUtils.bindAndAddClickListener(shippingSectionContainer,
                R.id.add_shipping_preference, this);
        ViewUtils.setTextViewText(addAddressLayout, R.id.add_shipping_preference_title, R.string.add_address);
        useBillingSwitch = (Switch) ViewUtils.bindView(shippingSectionContainer, R.id.shipping_billing_address_switch);
        // The listener is set before setChecked below, so a change made there already hides the
        // options and runs the country check.
        useBillingSwitch.setOnCheckedChangeListener(this);
        AutoMeasureNoScrollLinearLayoutManager layoutManager =
                new AutoMeasureNoScrollLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        addressRecyclerView.setLayoutManager(layoutManager);
        addressAdapter = new ShippingAddressAdapter(this, resources,
                checkoutSession.getSelectedShippingAddress());
        addressAdapter.setAddresses(checkoutSession.getShippingAddresses());
        addressRecyclerView.setAdapter(addressAdapter);

        // Set before the switch, so a country check fired by setChecked compares the billing
        // address with the session's shipping address.
        selectedAddress = checkoutSession.getSelectedShippingAddress();

        useBillingSwitch.setChecked(shouldUseBilling);
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.delivery_method_header);
        setSupportActionBar(toolbar);
        // Navigation returns the current choices with resultCode, which is RESULT_CANCELED unless
        // it was set earlier.
        toolbar.setNavigationOnClickListener(v -> finishWithResult());
        continueButton.setText(R.string.continueString);
    }

    private void renderDeliveryOptions(List<Delivery> deliveries) {
        // Clears the container and the list together, so each row's index equals the index of its
        // Delivery in the list passed in.
        deliveryOptionsContainer.removeAllViews();
        deliveryLayouts.clear();

        for (Delivery delivery : deliveries) {
            ToggleFrameLayout child = (ToggleFrameLayout) getLayoutInflater().inflate(
                    R.layout.section_delivery_method, deliveryOptionsContainer, false);

            // Shipping options get the flyer icon and the others the e-ticket icon; no bottom text
            // is passed, so that view is made invisible.
            int iconRes = delivery.getShipping() ? R.drawable.flyer_icon : R.drawable.eticket_icon;
            bindDeliveryOption(child, iconRes, delivery.getShortDescription(), null);
            deliveryLayouts.add(child);
            deliveryOptionsContainer.addView(child);

            // Rows are matched to the selection by id, so selectedDelivery must be non-null here.
            if (delivery.getId() == selectedDelivery.getId()) {
                child.setChecked(true);
            }
        }

        updateContinueButton();
        // The overlay is hidden 300 ms later rather than right away.
        scheduleProgressHide();

        // Stops the trace from onCreate and records the elapsed time under the current page name.
        Long loadTime = performanceManager.stopTrace(PerformanceTrace.DELIVERY_METHOD);
        sessionManager.recordPageLoad(getPageName(), loadTime);
    }

    public void scheduleProgressHide() {
        // View.postDelayed runs onDataLoaded on the UI thread after 300 ms.
        progressBar.postDelayed(this::onDataLoaded, 300);
    }

    public void bindDeliveryOption(ViewGroup rootView, int drawableId, String topDescription, String bottomDescription) {
        TextView bottomDescriptionTextView = (TextView) ViewUtils.bindView(rootView,
                R.id.text_view_bottom_description);
        ImageView iconImageView = (ImageView) ViewUtils.bindView(rootView, R.id.image_view_delivery_method_icon);

        // A blank title leaves the layout's own text in place.
        if (StringUtils.isNotBlank(topDescription)) {
            TextView topDescriptionTextView = (TextView) ViewUtils.bindView(rootView,
                    R.id.text_view_title);
            topDescriptionTextView.setText(topDescription);
        }

        iconImageView.setImageResource(drawableId);

        if (StringUtils.isNotBlank(bottomDescription)) {
            bottomDescriptionTextView.setVisibility(View.VISIBLE);
            bottomDescriptionTextView.setText(bottomDescription);
        } else {
            // INVISIBLE rather than GONE, so the empty description still takes up its space in the
            // row.
            bottomDescriptionTextView.setVisibility(View.INVISIBLE);
        }

        // Every delivery row sends its clicks to onClick, which finds the row's index by view
        // identity.
        rootView.setOnClickListener(this);
    }

    private void checkCountryChange(Address address) {
        // With no selected address, the old country defaults to US. Example: with selectedAddress
        // null, a new address in CA calls onCountryChanged("CA"), a US address calls nothing, and
        // a blank or null country never triggers.
        String oldCountry = Locale.US.getCountry();
        if (selectedAddress != null) {
            oldCountry = selectedAddress.getCountry();
        }

        if (address != null && StringUtils.isNotBlank(address.getCountry())
                && !address.getCountry().equals(oldCountry)) {
            deliveryPresenter.onCountryChanged(address.getCountry());
        }
    }

    public void showOptions() {
        // Used when the billing switch is turned off.
        addAddressLayout.setVisibility(View.VISIBLE);
        addressRecyclerView.setVisibility(View.VISIBLE);
    }

    public void hideOptions() {
        addAddressLayout.setVisibility(View.GONE);
        addressRecyclerView.setVisibility(View.GONE);
    }

    private void updateContinueButton() {
        boolean isDeliverySelected = false;
        // Enables Continue only when at least one delivery row is checked and either the adapter
        // has a selected address or the billing switch is on. Example: one row checked, no address
        // and the switch off leaves it disabled.
        for (ToggleFrameLayout frame : deliveryLayouts) {
            if (frame.isChecked()) {
                isDeliverySelected = true;
                break;
            }
        }

        boolean isAddressSelected = (addressAdapter.getSelectedAddress() != null
                || useBillingSwitch.isChecked());
        boolean enableContinue = isDeliverySelected && isAddressSelected;
        continueButton.setEnabled(enableContinue);
    }

    private void restoreSelection() {
        if (deliveryLayouts.size() > 0) {
            // Relies on deliveryLayouts and deliveryMethods being in the same order, and matches
            // by equals rather than by id. It only checks the matching row and never unchecks the
            // others.
            for (int i = 0; i < deliveryMethods.length; i++) {
                if (deliveryMethods[i].equals(selectedDelivery)) {
                    deliveryLayouts.get(i).setChecked(true);
                }
            }
        }

        updateContinueButton();
    }

    public void openDeliveryInfo() {
        Intent intent = new Intent(this, DeliveryInfoActivity.class);
        // Passes the order quote on so DeliveryInfoActivity can build its analytics data.
        intent.putExtra(BundleExtras.ORDER_QUOTE_RESPONSE.getKey(), orderQuoteResponse);
        startActivity(intent);
    }

    public void showErrorMessage(String message) {
        // Hides the loading overlay and spinner before the error appears.
        onDataLoaded();
        if (StringUtils.isNotBlank(message)) {
            errorDialog.setMessage(message);
        }
        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            errorDialog.show();
        }
    }

    public void finishWithoutShipping() {
        resultCode = Activity.RESULT_OK;
        finishWithResult();
    }

    @Override
    public String getScreenName() {
        // The screen name follows the billing switch, as getPageName does.
        if (useBillingSwitch.isChecked()) {
            return resources.getString(R.string.ticket_delivery_use_billing_address);
        }

        return resources.getString(R.string.shipping_address_header);
    }

    public void toggleBillingSwitch() {
        // setChecked fires onCheckedChanged first, so the page view below is logged under the new
        // page name.
        useBillingSwitch.setChecked(!useBillingSwitch.isChecked());
        sessionManager.trackPageView(getPageName(), null);
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        // Every result carries the delivery, the adapter's selected address (possibly null) and
        // the switch state. The listing is added only after B has received one.
        intent.putExtra(BundleExtras.DELIVERY_METHOD.getKey(), selectedDelivery);
        intent.putExtra(BundleExtras.SHIPPING_ADDRESS.getKey(), addressAdapter.getSelectedAddress());
        intent.putExtra(BundleExtras.USE_BILLING_ADDRESS.getKey(), useBillingSwitch.isChecked());
        if (listingResponse != null) {
            intent.putExtra(BundleExtras.LISTING.getKey(), listingResponse);
        }
        setResult(resultCode, intent);
        // Lets a shared-element exit transition play where the platform supports it, and otherwise
        // finishes normally.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address search flow and the manage-address flow return their address the same way.
        if (requestCode == RequestCode.SHIPPING_SELECTION.getCode()
                || requestCode == RequestCode.MANAGE_ADDRESS.getCode()) {
            handleAddressResult(resultCode, data);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning billing on hides the address choice and makes the billing address the selected
        // one, running the country check before storing it. Turning it off only shows the list
        // again and leaves selectedAddress as it was.
        if (isChecked) {
            hideOptions();
            checkCountryChange(checkoutSession.getSelectedBillingAddress());
            selectedAddress = checkoutSession.getSelectedBillingAddress();
        } else {
            showOptions();
        }

        updateContinueButton();
    }

    @Override
    public void onClick(View view) {
        // The dialog's OK button only dismisses infoDialog; every other click runs the selection
        // loop.
        if (view.getId() == R.id.dialog_ok_button) {
            infoDialog.dismiss();
        } else {
            for (ToggleFrameLayout frame : deliveryLayouts) {
                // With a single row, that row stays checked whatever was tapped.
                if (deliveryLayouts.size() == 1) {
                    frame.setChecked(true);
                } else if (view == frame) {
                    // The row's index in deliveryLayouts picks the Delivery from deliveryMethods,
                    // relying on the order set in renderDeliveryOptions.
                    int selectedIndex = deliveryLayouts.indexOf(frame);
                    selectedDelivery = deliveryMethods[selectedIndex];
                    frame.setChecked(true);
                } else {
                    frame.setChecked(false);
                }
            }

            updateContinueButton();
            if (view.getId() == R.id.add_shipping_preference) {
                // The add-address row is unchecked before leaving, and the search result comes
                // back through onActivityResult under SHIPPING_SELECTION.
                addAddressLayout.setChecked(false);
                Intent intent = new Intent(this, AddressSearchActivity.class);
                intent.putExtra(BundleExtras.ORDER_QUOTE_RESPONSE.getKey(), orderQuoteResponse);
                intent.putExtra(BundleExtras.USER_FLOW.getKey(), UserFlow.CHECKOUT);
                startActivityForResultOnUi(intent, null, RequestCode.SHIPPING_SELECTION.getCode());
            }
        }
    }
}
