/*
 * Declares what the listing manager screen offers its presenter and pages: opening listing and
 * sale details, editing, deleting, renewing and refreshing, and showing loading, error and status
 * messages.
 */
package unnamed

import com.dalrania.model.entities.FanListing
import com.dalrania.model.entities.Sale
import com.dalrania.model.response.RenewListingResponse

/** The listing manager screen: the seller's listings and sales tabs. */
interface ListingContainerView : ContextProvider {

    /**
     * The listing may be null, so implementations must handle a missing listing.
     */
    fun openListingDetails(fanListing: FanListing?)

    fun openEditListing(listing: FanListing)

    fun openSaleDetails(sale: Sale?)

    fun confirmDeleteListing(listing: FanListing)

    fun deleteSelectedListing()

    fun getSelectedListingId(): Long

    fun clearSelectedListing()

    fun onListingRemove(fanListing: FanListing)

    fun onListingRenewed(response: RenewListingResponse)

    fun refreshCurrentPage()

    fun onDataLoaded()

    fun onRefreshStarted()

    fun showGenericError()

    fun showErrorMessage(error: String?)

    fun showStatusMessage(message: String?)

    fun updateFilterBadge(numOfFilters: Int)

    /**
     * Nullable, so callers must handle a screen with no presenter.
     */
    val presenter: BasePresenter?

    val screenName: String?

    fun showLoadingDialog(message: String?)
}
