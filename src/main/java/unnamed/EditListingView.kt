/*
 * It receives progress, loaded, updated or deleted listings, and error text from the edit-listing
 * presenter.
 */
package unnamed

import com.dalrania.model.entities.FanListing
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.response.UpdateListingResponse

/** The screen editing a listing's price, quantity and split, or deleting it. */
interface EditListingView : ContextProvider {

    val presenter: BasePresenter?

    fun hideMessage()

    fun onReload()

    /**
     * Update and delete failures both arrive here, with the message to show.
     */
    fun onUpdateError(errorMessage: String)

    fun onListingLoaded(listing: FanListing)

    fun onLoadError(errorMessage: String)

    fun showErrorDialog(errorMessage: String)

    fun onListingDeleted()

    fun onListingUpdated(response: UpdateListingResponse)

    fun showProgress()

    fun hideProgress()

    val contextData: ContextData?

    val screenName: String?
}
