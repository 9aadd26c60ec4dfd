/*
 * Runs a two-tab listing manager, with listings on page 0 and sales on page 1, in a ViewPager
 * under a sliding tab strip. It also acts as the view for a ListingPresenter, which loads the data
 * and carries out deletes and removals. onCreate binds the views, then initViews builds the
 * presenter, the pager, the starting tab and sales filter taken from intent extras, and the
 * loading and delete dialogs. Tab changes reach onPageSelected, which sets the active flag on both
 * page fragments and reloads through refreshCurrentPage whenever currentPage changes. Results from
 * the detail and edit screens come back to onActivityResult, which shows a message, refreshes and
 * switches tab.
 */
package com.dalrania.android.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dalrania.android.R;
import com.dalrania.android.fragments.ListingFilterFragment;
import com.dalrania.android.fragments.ListingPageFragment;
import com.dalrania.android.fragments.SalesFilterFragment;
import com.dalrania.android.utils.FragmentTag;
import com.dalrania.android.utils.IntentExtra;
import com.dalrania.android.utils.RequestCode;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.android.views.custom.VsPagerSlidingTabStrip;
import com.dalrania.common.utils.BusProvider;
import com.dalrania.model.entities.FanListing;
import com.dalrania.model.entities.FanListingResultStatus;
import com.dalrania.model.entities.FanSaleResultStatus;
import com.dalrania.model.entities.ListingManagerTab;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.Sale;
import com.dalrania.model.entities.SalesType;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.filters.SalesFilterObject;
import com.dalrania.model.response.RenewListingResponse;
import com.dalrania.model.rest.v2.WebRestClient;

import unnamed.BasePresenter;
import unnamed.CancelClickListener;
import unnamed.CancelListener;
import unnamed.DeleteClickListener;
import unnamed.ListingContainerView;
import unnamed.ListingPagerAdapter;
import unnamed.ListingPresenter;
import unnamed.SnackbarRunnable;

public class ListingContainerActivity extends VsBaseAuthActivity implements ListingContainerView,
        View.OnClickListener, ViewPager.OnPageChangeListener {
    private ListingPresenter listingPresenter;
    private ListingPagerAdapter pagerAdapter;
    private ViewUtils viewHelper;
    private AlertDialog loadingDialog;
    private AlertDialog deleteDialog;
    /**
     * Holds -1 when no listing is picked for deletion; confirmDeleteListing sets it and
     * deleteSelectedListing or clearSelectedListing puts it back to -1.
     */
    private long selectedListingId = -1;
    /**
     * Index of the page whose data was last requested: 0 means listings and 1 means sales. It
     * starts at 0, so the listings page counts as current before any selection.
     */
    private int currentPage;
    /**
     * These views are package-private and are bound in onCreate before initViews runs, because
     * initViews needs toolbar, viewPager and tabStrip.
     */
    Toolbar toolbar;
    ViewPager viewPager;
    VsPagerSlidingTabStrip tabStrip;
    TextView dateFilterBadge;
    ViewGroup messageContainer;
    @Override
    public void openListingDetails(FanListing fanListing) {
        // A null listing is ignored here, and openSaleDetails does the same; openEditListing reads
        // listing.getId() with no check, so it needs a non-null listing.
        if (fanListing != null) {
            Intent listingDetail = new Intent(this, ListingDetailsActivity.class);
            listingDetail.putExtra(IntentExtra.FAN_LISTING.getKey(), fanListing);
            // All three screens start with the same request code, so onActivityResult tells them
            // apart only by which status extra comes back.
            startActivityForResultOnUi(listingDetail, null, RequestCode.LISTING_CONTAINER.getCode());
        }
    }

    @Override
    public void openEditListing(FanListing listing) {
        Intent editListing = new Intent(this, EditListingActivity.class);
        editListing.putExtra(IntentExtra.FAN_LISTING_ID.getKey(), listing.getId());
        startActivityForResultOnUi(editListing, null, RequestCode.LISTING_CONTAINER.getCode());
    }

    @Override
    public void openSaleDetails(Sale sale) {
        if (sale != null) {
            Intent saleDetails = new Intent(this, SaleDetailsActivity.class);
            saleDetails.putExtra(IntentExtra.SALE.getKey(), sale);
            startActivityForResultOnUi(saleDetails, null, RequestCode.LISTING_CONTAINER.getCode());
        }
    }

    @Override
    public void confirmDeleteListing(FanListing listing) {
        // The id is kept until the dialog outcome leads to deleteSelectedListing or
        // clearSelectedListing.
        selectedListingId = listing.getId();
        deleteDialog.show();
    }

    @Override
    public void deleteSelectedListing() {
        // Resetting to -1 after the presenter call means a second call with no new confirmation
        // does nothing.
        if (selectedListingId != -1) {
            listingPresenter.deleteListing(selectedListingId);
            selectedListingId = -1;
        }
    }

    @Override
    public long getSelectedListingId() {
        return selectedListingId;
    }

    @Override
    public void clearSelectedListing() {
        selectedListingId = -1;
    }

    @Override
    public void onListingRemove(FanListing fanListing) {
        listingPresenter.removeListing(fanListing.getId());
    }

    @Override
    public void onListingRenewed(RenewListingResponse response) {
        showSnackbar(response.getStatusMessage());
    }

    @Override
    public void refreshCurrentPage() {
        // Index 0 loads listings and any other index loads sales.
        if (currentPage == 0) {
            listingPresenter.loadListings();
        } else {
            listingPresenter.loadSales();
        }
    }

    @Override
    public void onDataLoaded() {
        // The listings came back (after a removal, too): the loading dialog comes down.
        loadingDialog.dismiss();
    }

    @Override
    public void onRefreshStarted() {

    }

    @Override
    public void showGenericError() {
        // Blank text is dropped by showSnackbar, so these error and status paths show nothing for
        // an empty message.
        showSnackbar(resources.getString(R.string.error_generic_title));
    }

    @Override
    public void showErrorMessage(String error) {
        showSnackbar(error);
    }

    @Override
    public void showStatusMessage(String message) {
        showSnackbar(message);
    }

    @Override
    public void updateFilterBadge(int numOfFilters) {
        viewHelper.updateDateFilterBadge(dateFilterBadge, numOfFilters);
    }

    @Override
    public BasePresenter getPresenter() {
        return listingPresenter;
    }

    @Override
    public @NonNull
    Context getContext() {
        return this;
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void showLoadingDialog(String message) {
        // Fall back to the default loading message when none is given
        String dialogMessage = StringUtils.isBlank(message) ? resources.getString(R.string.loading_listing_manager) : message;
        loadingDialog.setMessage(dialogMessage);
        // A dialog is not shown while the activity is finishing, since its window may already be
        // going away; the message is still set.
        if (!isFinishing()) {
            loadingDialog.show();
        }
        // Every call stops the LISTING_MANAGER trace started in onCreate and reports the returned
        // duration under getPageName().
        Long duration = performanceManager.stopTrace(PerformanceTrace.LISTING_MANAGER);
        sessionManager.trackLoadTime(getPageName(), duration);
    }

    private void showFilter() {
        if (!isFinishing()) {
            // Each tab has its own filter fragment, seeded from the filter currently held by
            // dialogManager, so the dialog opens with the filter already applied.
            if (currentPage == 0) {
                //Filter listings
                ListingFilterFragment listingFilter = ListingFilterFragment.newInstance(dialogManager.getListingFilter());
                showDialogFragment(listingFilter, FragmentTag.LISTING_FILTER.getTag());
            } else {
                //Filter sales
                SalesFilterFragment salesFilter = SalesFilterFragment.newInstance(dialogManager.getSalesFilter());
                showDialogFragment(salesFilter, FragmentTag.SALES_FILTER.getTag());
            }
        }
    }

    protected void initViews() {
        viewHelper = new ViewUtils(resources);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        listingPresenter = new ListingPresenter(
                this,
                dialogManager,
                WebRestClient.Companion.getInstance(),
                BusProvider.INSTANCE.getUiBusInstance(),
                logger
        );
        listingPresenter.start();

        // Tab titles come from the listing_tabs array, and the adapter gets one title per page.
        String[] titles = resources.getStringArray(R.array.listing_tabs);
        pagerAdapter = new ListingPagerAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        Intent intent = getIntent();
        // Only the SALES value moves the pager to page 1; a missing extra or any other value
        // leaves it on page 0.
        if (intent.hasExtra(IntentExtra.LISTING_MANAGER_TAB.getKey())) {
            ListingManagerTab tabFromFeature = (ListingManagerTab)
                    intent.getSerializableExtra(IntentExtra.LISTING_MANAGER_TAB.getKey());
            if (tabFromFeature == ListingManagerTab.SALES) {
                viewPager.setCurrentItem(1);
            }
        }

        // If a SALES_TYPE extra is present, the sales tab opens filtered to that type with
        // completed sales hidden. A fresh SalesFilterObject replaces the one in dialogManager on
        // every start, with or without the extra.
        SalesType salesTypeToUse = (SalesType) intent.getSerializableExtra(IntentExtra.SALES_TYPE.getKey());
        SalesFilterObject salesFilterObject = new SalesFilterObject();
        if (salesTypeToUse != null) {
            salesFilterObject.setSalesType(salesTypeToUse);
            salesFilterObject.setShowCompleted(false);
            viewPager.setCurrentItem(1);
        }
        dialogManager.setSalesFilter(salesFilterObject);

        // currentPage is still 0 here even if the pager was moved to page 1, so this call loads
        // listings. onResume then calls onPageSelected(1), which sets currentPage to 1 and loads
        // sales.
        refreshCurrentPage();

        // Both dialogs are built only after the first load has been started above.
        loadingDialog = new AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.please_wait))
                .setMessage(resources.getString(R.string.loading_listing_manager))
                .setNegativeButton(
                        resources.getString(R.string.cancel),
                        new CancelClickListener(this))
                .setOnCancelListener(new CancelListener(this))
                .create();
        deleteDialog = new AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.remove_listing))
                .setMessage(resources.getString(R.string.remove_listing_message))
                .setNegativeButton(
                        resources.getString(R.string.keep_listing),
                        new CancelClickListener(this))
                .setPositiveButton(
                        resources.getString(R.string.remove_listing_confirm),
                        new DeleteClickListener(this, listingPresenter))
                .setOnCancelListener(new CancelListener(this))
                .create();
        // The negative button is recoloured in the show listener because AlertDialog returns its
        // buttons only once the dialog has been shown.
        deleteDialog.setOnShowListener(dialogInterface -> deleteDialog
                .getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(resources.getColor(R.color.vs_red)));
    }

    public void showSnackbar(String message) {
        if (StringUtils.isNotBlank(message)) {
            // Blank messages are dropped; otherwise the snackbar is posted to the container's
            // message queue to run 150 ms later.
            messageContainer.postDelayed(new SnackbarRunnable(messageContainer, message, 0), 150L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the screens started with LISTING_CONTAINER that ended with RESULT_OK
        // are handled; other results only reach the superclass.
        if (requestCode == RequestCode.LISTING_CONTAINER.getCode() && resultCode == RESULT_OK) {
            FanListingResultStatus listingStatus = (FanListingResultStatus) data.getSerializableExtra(IntentExtra.FAN_LISTING_STATUS.getKey());
            if (listingStatus != null) {
                //Check if a result message was passed to us
                String statusMessage = data.getStringExtra(IntentExtra.FAN_LISTING_RESULT_MESSAGE.getKey());
                // An explicit message from the result wins. If there is none, a string resource id
                // above 0 is used, and if that is missing too, no snackbar appears but the refresh
                // still runs.
                if (StringUtils.isNotBlank(statusMessage)) {
                    showSnackbar(statusMessage);
                } else if (listingStatus.getStringRes() > 0) {
                    //Otherwise use the string resource passed
                    showSnackbar(resources.getString(listingStatus.getStringRes()));
                }
                listingPresenter.refreshListings(true);
                // The ViewPager is moved too, then the active flags and currentPage are updated.
                viewPager.setCurrentItem(0);
                onPageSelected(0);   //Activate listings page
            }
            // This check runs separately from the listing branch, so if a result carries both
            // statuses, the sales tab is selected last and stays shown.
            FanSaleResultStatus saleStatus = (FanSaleResultStatus) data.getSerializableExtra(IntentExtra.FAN_SALE_STATUS.getKey());
            if (saleStatus != null && saleStatus.getStringRes() > 0) {
                showSnackbar(resources.getString(saleStatus.getStringRes()));
                listingPresenter.refreshSales(true);
                viewPager.setCurrentItem(1);
                onPageSelected(1);  //Activate sales page
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The toolbar's navigation icon also ends here, so both kinds of back go through
        // navigationManager.
        navigationManager.navigateBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trace starts before the layout is inflated and stops the first time
        // showLoadingDialog runs.
        performanceManager.startTrace(PerformanceTrace.LISTING_MANAGER);
        setContentView(R.layout.listing_container_layout);
        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.toolbar);
        viewPager = (ViewPager) ViewUtils.bindView(this, R.id.viewpager);
        tabStrip = (VsPagerSlidingTabStrip) ViewUtils.bindView(this, R.id.tab_strip);
        dateFilterBadge = (TextView) ViewUtils.bindView(this, R.id.filter_badge);
        messageContainer = (ViewGroup) ViewUtils.bindView(this, R.id.coordinator_container);
        // The filter area opens the filter dialog that matches currentPage.
        ViewUtils.bindAndAddClickListener(this, R.id.filter_layout, view -> showFilter());
        // initViews must follow the view bindings above, because it uses toolbar, viewPager and
        // tabStrip.
        initViews();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only a settled scroll (no offset) is treated as a selection of the shown page.
        if (positionOffset == 0f) {
            // This fires repeatedly as the pager settles, so onPageSelected relies on its
            // currentPage check to avoid duplicate loads.
            onPageSelected(position);
        }
    }

    @Override
    public void onPageSelected(int i) {
        activatePage(i);
        // The pager is assumed to have exactly two pages: selecting 0 deactivates 1, and selecting
        // 1 deactivates 0.
        deactivatePage(1 - i);
        // onPageScrolled and onPageSelected can both report the same page, so the presenter
        // reloads only when the index actually changes.
        if (i != currentPage) {
            currentPage = i;
            refreshCurrentPage();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page events come through the tab strip only while the activity is resumed, and onPause
        // detaches the listener.
        tabStrip.setOnPageChangeListener(this);
        if (viewPager != null) {
            // Brings the active flags and currentPage in line with the pager's page, and loads
            // data if that page differs from currentPage.
            onPageSelected(viewPager.getCurrentItem());
            onPageScrollStateChanged(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        tabStrip.setOnPageChangeListener(null);
    }

    @Override
    protected void onDestroy() {
        // The null checks cover the case where initViews never reached dialog creation; dismissing
        // here stops the dialogs outliving the activity window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        super.onDestroy();
    }

    private void activatePage(int pageIndex) {
        // instantiateItem is used only to get the fragment for the index, and the cast requires
        // every page to be a ListingPageFragment.
        ListingPageFragment fragment = (ListingPageFragment) pagerAdapter.instantiateItem(viewPager, pageIndex);
        if (fragment != null) {
            fragment.setPageActive(true);
        }
    }

    private void deactivatePage(int pageIndex) {
        ListingPageFragment fragment = (ListingPageFragment) pagerAdapter.instantiateItem(viewPager, pageIndex);
        if (fragment != null) {
            fragment.setPageActive(false);
        }
    }

    @Override
    public ContextData getContextData() {
        return null;
    }

    @Override
    public PageName getPageName() {
        return null;
    }
}
