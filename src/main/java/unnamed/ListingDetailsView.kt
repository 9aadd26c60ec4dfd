/*
 * Callbacks a presenter drives on the listing details screen: showing the listing, messages,
 * loading states, empty and retry states, and the renew result.
 */
package unnamed

import com.dalrania.model.entities.FanListing
import com.dalrania.model.response.RenewListingResponse

/** The seller's view of one listing, with renewing. */
interface ListingDetailsView : ContextProvider {

    fun showMessage(message: String)

    fun showListing(fanListing: FanListing)

    fun showLoadingDialog(message: String, isAbortable: Boolean)

    fun onEmptyState()

    fun onRetry()

    fun onListingRenewed(renewListingResponse: RenewListingResponse)

    fun showLoading()

    fun hideLoading()

    val screenName: String?
}
