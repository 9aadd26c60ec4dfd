/*
 * Fetches the seller's listings and sales on the IO scheduler and keeps the raw results in
 * allListings and salesResponse. On the main thread it republishes filtered, sorted copies to the
 * LiveData fields. Each show step reads the current filter from preferencesManager, so a refresh
 * without force applies a changed filter without a network call. Bus events only reach it between
 * start and stop, and stop also drops any request still pending. Every request's failure goes to
 * one handler, which shows a message and ends the refresh state.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.dalrania.android.managers.PreferencesManager
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.DeleteListingEvent
import com.dalrania.model.entities.FanListing
import com.dalrania.model.entities.FanListingManagerCounts
import com.dalrania.model.entities.FanListingStatus
import com.dalrania.model.entities.ListingType
import com.dalrania.model.entities.RefreshListingEvent
import com.dalrania.model.entities.RefreshSaleEvent
import com.dalrania.model.entities.Sale
import com.dalrania.model.entities.SalesType
import com.dalrania.model.response.MyListingsResponse
import com.dalrania.model.response.MySalesResponse
import com.dalrania.model.rest.v2.WebRestClient
import com.squareup.otto.Subscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The listing manager's data: the seller's listings and sales from the server, narrowed and ordered by the
 * filters kept in [preferencesManager], with their counts. The pages observe [listings], [sales] and [counts].
 */
class ListingPresenter(
    private val view: ListingContainerView,
    private val preferencesManager: PreferencesManager,
    private val webRestClient: WebRestClient,
    private val uiBus: UiBus,
    private val logger: VSLogger
) : BasePresenter {

    val listings = MutableLiveData<List<FanListing>>()

    val sales = MutableLiveData<List<Sale>>()

    val counts = MutableLiveData<FanListingManagerCounts>()

    /**
     * Null means not loaded yet. refreshListings then loads instead of reshowing, and showListings
     * returns without publishing.
     */
    private var allListings: List<FanListing>? = null
    /**
     * Null until the first sales response arrives, with the same role for refreshSales and
     * showSales.
     */
    private var salesResponse: MySalesResponse? = null
    private val disposables = CompositeDisposable()
    private val dateUtils = DateUtils()
    /**
     * Makes repeated start or stop calls harmless: the presenter is registered on the bus at most
     * once and unregistered only if registered.
     */
    private var registered = false

    fun start() {
        if (!registered) {
            uiBus.register(this)
            registered = true
        }
    }

    override fun resume() {}

    override fun pause() {}

    /** Ends the presenter with its screen: no more bus events, pending calls dropped. */
    override fun stop() {
        if (registered) {
            uiBus.unregister(this)
            registered = false
        }
        disposables.clear()
    }

    fun loadListings() {
        view.onRefreshStarted()
        // Asks for page 1 with PAGE_SIZE entries, so at most 100 listings come in one load.
        disposables.add(webRestClient.getAllListings(1, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onListingsLoaded(response) }, { e -> onError(e) }))
    }

    fun loadSales() {
        view.onRefreshStarted()
        disposables.add(webRestClient.getAllSales(1, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onSalesLoaded(response) }, { e -> onError(e) }))
    }

    fun deleteListing(listingId: Long) {
        view.showLoadingDialog(null)
        disposables.add(webRestClient.deleteListing(listingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                removeListing(listingId)
                view.showStatusMessage(view.context.getString(com.dalrania.android.R.string.listing_removed))
                // This presenter also subscribes to DeleteListingEvent, so while it is registered,
                // the post forces a reload after the local removal.
                uiBus.post(DeleteListingEvent())
            }, { e -> onError(e) }))
    }

    /** Takes the listing off the page without asking the server. */
    fun removeListing(listingId: Long) {
        // Before the first load, allListings stays null and showListings publishes nothing.
        allListings = allListings?.filter { it.id != listingId }
        showListings()
    }

    /** Reloads the listings when [force]d or not loaded yet; otherwise shows them again through the current filter. */
    fun refreshListings(force: Boolean) {
        // For example, refreshListings(false) after a filter change only re-filters the cached
        // list, while refreshListings(true) always goes to the server.
        if (force || allListings == null) loadListings() else showListings()
    }

    fun refreshSales(force: Boolean) {
        if (force || salesResponse == null) loadSales() else showSales()
    }

    @Subscribe
    fun onRefreshListing(event: RefreshListingEvent) {
        refreshListings(false)
    }

    @Subscribe
    fun onDeleteListing(event: DeleteListingEvent) {
        refreshListings(true)
    }

    @Subscribe
    fun onRefreshSale(event: RefreshSaleEvent) {
        refreshSales(false)
    }

    private fun onListingsLoaded(response: MyListingsResponse) {
        // Active listings come first, then inactive ones; a null list counts as empty. The order
        // is then set by sorting in showListings.
        allListings = response.activeListings.orEmpty() + response.inactiveListings.orEmpty()
        showListings()
        view.onDataLoaded()
    }

    private fun onSalesLoaded(response: MySalesResponse) {
        salesResponse = response
        showSales()
        view.onDataLoaded()
    }

    private fun showListings() {
        val all = allListings ?: return
        val filter = preferencesManager.listingFilter
        // With type ACTIVE or EXPIRED, only that status is kept; other types keep every status.
        // With the date category on, a listing needs a parsable production date inside the filter,
        // so one with no date is dropped.
        listings.value = all.filter { listing ->
            when (filter.listingType) {
                ListingType.ACTIVE -> listing.getStatus() == FanListingStatus.ACTIVE
                ListingType.EXPIRED -> listing.getStatus() == FanListingStatus.EXPIRED
                else -> true
            } && (!filter.isDateCategoryEnabled || productionDate(listing.production?.prodDate)?.let { filter.isDateInFilter(it) } == true)
        }.sorted()
        updateCounts()
        // The badge counts the active narrowings. An ACTIVE type with the date filter on gives 2;
        // an unnarrowed type with dates off gives 0.
        view.updateFilterBadge(listOf(filter.listingType.isNarrowing(), filter.isDateCategoryEnabled).count { it })
    }

    private fun showSales() {
        val response = salesResponse ?: return
        val filter = preferencesManager.salesFilter
        val unconfirmed = response.unconfirmedSales.orEmpty()
        val unshipped = response.pendingShipmentSales.orEmpty()
        // UNCONFIRMED or UNSHIPPED picks one open group. Any other value, including null, shows
        // both groups, unconfirmed first.
        val open = when (filter.salesType) {
            SalesType.UNCONFIRMED -> unconfirmed
            SalesType.UNSHIPPED -> unshipped
            else -> unconfirmed + unshipped
        }
        // Completed sales are appended only when the filter asks for them.
        val shown = open + if (filter.shouldShowCompleted()) response.completedSales.orEmpty() else emptyList()
        sales.value = shown.filter { sale ->
            !filter.isDateCategoryEnabled || productionDate(sale.productionDateString)?.let { filter.isDateInFilter(it) } == true
        }.sorted()
        updateCounts()
        // Hidden completed sales count as a narrowing. For example, UNSHIPPED with completed
        // hidden and dates off gives 2.
        view.updateFilterBadge(listOf(filter.salesType.isNarrowing(), !filter.shouldShowCompleted(), filter.isDateCategoryEnabled).count { it })
    }

    private fun updateCounts() {
        // Built from whatever is cached, so a side not loaded yet counts 0. Both show steps call
        // this, so counts stay current for both pages.
        counts.value = FanListingManagerCounts().apply {
            activeListingsCount = allListings.orEmpty().count { it.getStatus() == FanListingStatus.ACTIVE }
            unconfirmedSalesCount = salesResponse?.unconfirmedSales.orEmpty().size
            pendingShipmentSalesCount = salesResponse?.pendingShipmentSales.orEmpty().size
        }
    }

    /**
     * Null or blank dates give null without reaching the parser, and a null date fails the date
     * filter.
     */
    private fun productionDate(date: String?) = if (date.isNullOrBlank()) null else dateUtils.parseDateTime(date)

    /**
     * Null and any other listing type count as not narrowing.
     */
    private fun ListingType?.isNarrowing() = this == ListingType.ACTIVE || this == ListingType.EXPIRED

    private fun SalesType?.isNarrowing() = this == SalesType.UNCONFIRMED || this == SalesType.UNSHIPPED

    private fun onError(e: Throwable) {
        logger.e(e, e.message)
        // When the error yields no non-blank user message, the generic error is shown instead.
        val message = e.userErrorMessage()
        if (message.isNullOrBlank()) view.showGenericError() else view.showErrorMessage(message)
        // Called on failure too, so the view's refresh state set by onRefreshStarted always ends.
        view.onDataLoaded()
    }

    companion object {
        const val PAGE_SIZE = 100
    }
}
