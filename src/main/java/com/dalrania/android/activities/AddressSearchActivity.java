/*
 * Lets the user find an address by typing and picking an autocomplete prediction, opens a
 * manage-address screen with it, and passes that screen's result back to its own caller. onCreate
 * reads the user flow and billing flag from the launching intent and binds the views. initData
 * then loads the flow's session data and sets up the toolbar, the list and the presenter, and
 * starts a background lookup of a location bias. The presenter gets its text watcher only when
 * that lookup has produced a LatLng on the main thread, or null if it failed. The checkout and
 * listing flows differ in which session they read and which analytics page they report, and the
 * listing flow also checks the country of a chosen address.
 */
package com.dalrania.android.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.dalrania.android.R;
import com.dalrania.android.utils.AddressUtils;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.IntentExtra;
import com.dalrania.android.utils.RequestCode;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.android.views.custom.ItemSpacingDecoration;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.common.utils.PermissionUtils;
import com.dalrania.common.utils.PermissionsKeys;
import com.dalrania.model.entities.Address;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.Region;
import com.dalrania.model.entities.UserFlow;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.google.AutocompletePrediction;
import com.dalrania.model.entities.session.NativeCheckoutSession;
import com.dalrania.model.entities.session.NewListingSession;
import com.dalrania.model.response.OrderQuoteResponse;
import com.dalrania.model.rest.google.GooglePlacesRestClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import unnamed.AddressSearchPresenter;
import unnamed.AddressSearchPresenterImpl;
import unnamed.AddressSearchView;
import unnamed.BasePresenter;
import unnamed.PredictionsAdapter;

import static com.dalrania.android.utils.StringUtils.isNotBlank;
import static com.dalrania.model.entities.UserFlow.CHECKOUT;
import static com.dalrania.model.entities.UserFlow.LISTING;

public class AddressSearchActivity extends VsBaseAuthActivity implements AddressSearchView {

    Toolbar toolbar;

    EditText searchEditText;

    ImageView clearSearchButton;

    RecyclerView predictionsRecyclerView;

    View emptyStateView;

    ImageView logoImage;

    /**
     * Passed to the presenter in setupRecyclerView, so it must already be set when initData runs.
     */
    @Inject
    GooglePlacesRestClient googlePlacesRestClient;

    private PredictionsAdapter predictionsAdapter;
    private OrderQuoteResponse orderQuoteResponse;
    /**
     * Only set in the CHECKOUT flow and null otherwise. setupLocationBias and getContextData read
     * it only when the flow is CHECKOUT.
     */
    private NativeCheckoutSession checkoutSession;
    private AlertDialog discardDialog;
    private UserFlow userFlow;
    /**
     * Only set when the flow is not CHECKOUT.
     */
    private NewListingSession listingSession;
    private boolean isBillingAddress;

    private AddressSearchPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both values are read before super.onCreate, so they are set before any base-class setup
        // runs. Every page-name and flow branch below depends on them.
        userFlow = (UserFlow) getIntent().getSerializableExtra(BundleExtras.USER_FLOW.getKey());
        // Defaults to false here, so a missing extra means a delivery or ship-from search.
        isBillingAddress = getIntent().getBooleanExtra(BundleExtras.IS_BILLING_ADDRESS.getKey(), false);
        super.onCreate(savedInstanceState);
        // Stopped in onResume, and the elapsed value is reported as both the page view time and
        // the load time.
        performanceManager.startTrace(PerformanceTrace.ADDRESS_SEARCH);

        setContentView(R.layout.address_search_layout);
        toolbar = (Toolbar)ViewUtils.bindView(this, R.id.toolbar);
        searchEditText = (EditText)ViewUtils.bindView(this, R.id.search_edit_text);
        clearSearchButton = (ImageView)ViewUtils.bindView(this, R.id.clear_search_button);
        predictionsRecyclerView = (RecyclerView)ViewUtils.bindView(this, R.id.predictions_list);
        emptyStateView = ViewUtils.bindView(this, R.id.empty_state_view);
        logoImage = (ImageView)ViewUtils.bindView(this, R.id.logo_image);

        ViewUtils.bindAndAddClickListener(this, R.id.back_button, view -> cancelSearch());

        ViewUtils.bindAndAddClickListener(this, R.id.clear_search_button, view -> clearSearchText());

        // The manual-entry button sends a null prediction to the presenter, the same path
        // clearPredictions uses.
        ViewUtils.bindAndAddClickListener(this, R.id.enter_address_manually, view -> clearPredictions());

        // Must come after the views are bound, because the setup steps it runs use the toolbar,
        // the list and the search field.
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        PageName name = getPageName();
        Long timeOnPage = performanceManager.stopTrace(PerformanceTrace.ADDRESS_SEARCH);
        sessionManager.trackPageView(name, timeOnPage);
        sessionManager.trackLoadTime(name, timeOnPage);
    }

    /**
     * Picks the bias point in priority order. First the device location, if the location
     * permission is granted and both coordinates are nonzero. Next the user's region, if its
     * coordinates are nonzero. Then, in checkout only, the venue's region. Otherwise (0,0). For
     * example, with the permission denied and a region at (40.7, -74.0), the region point is used.
     * Region reads run on the io scheduler, and the result comes back on the main thread because
     * it is attached to the EditText.
     */
    private void setupLocationBias() {
        Observable.fromCallable(() -> {
            Region region = dataStoreProvider.getRegionStore().read(Long.toString(dialogManager.getRegionId()));
            Region venueRegion = null;
            if(userFlow == CHECKOUT) {
                // checkoutSession is filled by initData before this lookup starts.
                venueRegion = dataStoreProvider.getRegionStore().read(Long.toString(checkoutSession.getVenueRegionId()));
            }
            // Stays (0,0) when none of the branches below matches.
            LatLng latLng = new LatLng(0.0, 0.0);
            if (PermissionUtils.INSTANCE.checkPermission(this, PermissionsKeys.LOCATION) == PackageManager.PERMISSION_GRANTED &&
                dialogManager.getLatitude() != 0.0 && dialogManager.getLongitude() != 0.0) {
                latLng = new LatLng(dialogManager.getLatitude(), dialogManager.getLongitude());
            } else if (region != null && region.getLatitude() != 0.0 && region.getLongitude() != 0.0) {
                latLng = new LatLng(region.getLatitude(), region.getLongitude());
            } else if(userFlow == CHECKOUT && venueRegion != null) {
                latLng = new LatLng(venueRegion.getLatitude(), venueRegion.getLongitude());
            }
            return latLng;
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::updateLocationBias, throwable -> {
              logger.e("Error setting up google text watcher");
              // On failure the watcher is still attached, with a null bias.
              updateLocationBias(null);
          });
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.screen_title_address_finder);
        toolbar.setNavigationIcon(null);
        setSupportActionBar(toolbar);
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        predictionsAdapter = new PredictionsAdapter(this);
        // The presenter is created here, so setupLocationBias must run after this method. Its
        // callback calls the presenter.
        presenter = new AddressSearchPresenterImpl(this, logger, googlePlacesRestClient);
        predictionsRecyclerView.setAdapter(predictionsAdapter);
        predictionsRecyclerView.setLayoutManager(linearLayoutManager);
        // The list's contents change with every query, so its size is not declared fixed.
        predictionsRecyclerView.setHasFixedSize(false);
        predictionsRecyclerView.addItemDecoration(new ItemSpacingDecoration(this));
    }

    private void showDiscardDialog() {
        // Skipped while the activity is finishing, so the dialog is never shown on a window that
        // is going away.
        if (!this.isFinishing()) {
            discardDialog.show();
        }
    }

    @Override
    public void showLoading() {
    }

    @NonNull
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideLoading() {
        //STUB - nothing to do
    }

    @Override
    public void onRetry() {
        //STUB - nothing to do
    }

    @Override
    public void onDataLoaded() {
        //STUB - nothing to do
    }

    /**
     * Called once from the bias lookup, on success or with null on error.
     */
    public void updateLocationBias(LatLng latLng) {
        presenter.attachTextWatcher(searchEditText, latLng);
    }

    @Override
    public void showPredictions(List<AutocompletePrediction> predictions) {
        // The list and the empty-state view are always shown together here, and hidePredictions
        // hides both together.
        predictionsRecyclerView.setVisibility(View.VISIBLE);
        emptyStateView.setVisibility(View.VISIBLE);
        predictionsAdapter.submitList(predictions);
    }

    @Override
    public void hidePredictions() {
        predictionsRecyclerView.setVisibility(View.GONE);
        emptyStateView.setVisibility(View.GONE);
    }

    @Override
    public void onPredictionSelected(AutocompletePrediction prediction) {
        Address address = null;
        if (prediction != null) {
            address = AddressUtils.INSTANCE.getAddressFromGooglePlaces(prediction);
        }
        openManageAddress(address);
    }

    @Override
    public void setClearIcon(int iconResId) {
        clearSearchButton.setImageResource(iconResId);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    public void clearPredictions() {
        // Sends null to the presenter to switch to manual entry; the result comes back through the
        // view callbacks.
        presenter.loadPredictionDetails(null);
    }

    public void cancelSearch() {
        // Returns an empty intent with RESULT_CANCELED and finishes with the transition.
        finishWithResult(null, RESULT_CANCELED, true);
    }

    public void clearSearchText(){
        // Does nothing when the field is blank. Otherwise it hides the list before emptying the
        // text and the adapter.
        if (isNotBlank(searchEditText.getText().toString())) {
            hidePredictions();
            searchEditText.setText("");
            predictionsAdapter.clear();
        }
    }

    @Override
    public void loadPredictionDetails(AutocompletePrediction prediction) {
        presenter.loadPredictionDetails(prediction);
    }

    @Override
    public ContextData getContextData() {
        ContextData contextData = sessionManager.createContextData(getContext(), this, new AppVersion(),
            new AppType());
        PageName pageName = getPageName();

        // Adds a payload for each non-base event of the current page. A flow that is neither
        // CHECKOUT nor LISTING, such as null, adds none.
        for (AnalyticsTrackingEvent trackingEvent : pageName.getNonBaseEvents()) {
            if (userFlow == CHECKOUT) {
                // orderQuoteResponse and checkoutSession are only filled in the CHECKOUT flow,
                // which matches this branch.
                contextData.put(trackingEvent, AnalyticsHelper.INSTANCE.getCheckoutAnalyticsEventObject(orderQuoteResponse,
                    checkoutSession.getTicketQuantity(), trackingEvent,
                    dateUtils, dialogManager, checkoutSession.getSelectedPaymentMethodType(), null));
            } else if (userFlow == LISTING){
                contextData.put(trackingEvent, AnalyticsHelper.INSTANCE.getListingAnalyticsEventObject(dateUtils,
                        listingSession, trackingEvent));
            }
        }

        return contextData;
    }

    @Override
    public PageName getPageName() {
        // Any flow other than LISTING, including null, falls through to the native checkout page
        // names.
        if (userFlow == LISTING) {
            return isBillingAddress ? PageName.BILLING_ADDRESSES_SEARCH : PageName.SHIP_FROM_ADDRESS_SEARCH;
        } else {
            return isBillingAddress ? PageName.NATIVE_CHECKOUT_BILLING_ADDRESS_SEARCH :
                PageName.NATIVE_CHECKOUT_DELIVERY_ADDRESS_SEARCH;
        }
    }

    @Override
    public String getScreenName() {
        if (userFlow == LISTING) {
            // Listing reuses the page's own name, while other flows use a localized title chosen
            // by the billing flag.
            return getPageName().getPage();
        } else {
            return isBillingAddress ? resources.getString(R.string.screen_title_billing_address) :
                resources.getString(R.string.screen_title_delivery_address);
        }
    }

    public void finishWithResult(@Nullable Intent result, int resultCode, boolean useTransition) {
        // The keyboard is hidden first, while the focused view still exists.
        ViewUtils.hideKeyboard(getApplicationContext(), getCurrentFocus());

        Intent intent;
        // A null result becomes an empty Intent, so the caller always receives non-null data.
        if(result == null) {
            intent = new Intent();
        } else {
            intent = result;
        }

        setResult(resultCode, intent);

        // Cancelling uses the transition; relaying the manage screen's result finishes directly.
        if(useTransition) {
            ActivityCompat.finishAfterTransition(this);
        } else {
            finish();
        }
    }

    @Override
    public void openManageAddress(@Nullable Address prefillAddress) {
        // In the listing flow, an address whose country is null or not equal to the US country
        // code shows the discard dialog, and the screen stays open. For example, a prediction
        // resolving to "CA" is blocked in listing but passes in checkout. A null address skips
        // this check.
        if (userFlow == LISTING && prefillAddress != null && (prefillAddress.getCountry() == null || !prefillAddress.getCountry().equals(Locale.US.getCountry()))) {
            showDiscardDialog();
            return;
        }

        Intent intentManage = new Intent(this, ManageAddressActivity.class);
        // Without a prefill address the manage screen gets no address extra and starts empty.
        if(prefillAddress != null){
            intentManage.putExtra(IntentExtra.CHECKOUT_ADDRESS.getKey(), prefillAddress);
        }
        intentManage.putExtra(BundleExtras.USER_FLOW.getKey(), userFlow);
        intentManage.putExtra(BundleExtras.ORDER_QUOTE_RESPONSE.getKey(), orderQuoteResponse);
        intentManage.putExtra(BundleExtras.IS_BILLING_ADDRESS.getKey(), isBillingAddress);
        // Its result comes back in onActivityResult under the MANAGE_ADDRESS request code.
        startActivityForResultOnUi(intentManage, null, RequestCode.MANAGE_ADDRESS.getCode());
    }

    protected void initData() {
        Intent incomingIntent = getIntent();
        // Checkout reads the quote from the intent and the shared session. Every other flow,
        // including null, reads the first stored listing session.
        if(userFlow == CHECKOUT){
            orderQuoteResponse = (OrderQuoteResponse) incomingIntent.getSerializableExtra(BundleExtras.ORDER_QUOTE_RESPONSE.getKey());
            checkoutSession = NativeCheckoutSession.Companion.getInstance();
        } else {
            listingSession = dataStoreProvider.getNewListingSessionStore().first();
        }

        // Built once and reused by showDiscardDialog. The OK button has no listener, so it only
        // closes the dialog.
        discardDialog = new AlertDialog.Builder(this)
            .setTitle(resources.getString(R.string.address_search_dialog_title))
            .setMessage(R.string.address_search_dialog_text)
            .setNegativeButton(resources.getString(R.string.general_button_text_okay), null)
            .create();

        // Order matters: setupRecyclerView creates the presenter that setupLocationBias's callback
        // calls.
        setupToolbar();
        setupRecyclerView();
        setupLocationBias();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.MANAGE_ADDRESS.getCode()) {
            // RESULT_OK forwards the manage screen's intent unchanged and a cancel is passed back
            // as a cancel, both without the transition. Any other result code leaves this screen
            // open.
            if (resultCode == RESULT_OK) {
                finishWithResult(data, RESULT_OK, false);
            } else if (resultCode == RESULT_CANCELED) {
                finishWithResult(null, RESULT_CANCELED, false);
            }
        }
    }
}
