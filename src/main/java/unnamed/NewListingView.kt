/*
 * The form's callbacks cover the terms, cards and addresses when they load, the created listings,
 * and several kinds of error: a thrown failure, an error code with a message, a full server error,
 * and a plain error text.
 */
package unnamed

import com.dalrania.model.entities.Address
import com.dalrania.model.entities.CreditCard
import com.dalrania.model.entities.FanListing
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.response.FanSellerTermsResponse

/** The new-listing form: the event's selling terms, the seller's cards and addresses, and the listing created. */
interface NewListingView : ContextProvider, AddressListener {

    fun onEventLoaded(response: FanSellerTermsResponse)

    fun onCardsLoaded(cards: List<@JvmSuppressWildcards CreditCard>)

    fun onAddressesLoaded(addresses: List<@JvmSuppressWildcards Address>)

    /**
     * NewListingPresenter passes the server's array as it comes, which may be null.
     */
    fun onListingCreated(listings: Array<FanListing>?)

    /**
     * NewListingPresenter wraps a non-Exception Throwable in a RuntimeException before calling
     * this.
     */
    fun onFailure(ex: Exception)

    /**
     * NewListingPresenter calls this with null when there is no request to submit.
     */
    fun showError(error: String?)

    fun onErrorCode(code: Int, errorMessage: String?)

    fun onServerError(errorResponse: BaseErrorResponse)

    fun onDismissed()

    fun onViewReady()

    fun showLoading()

    fun hideLoading()
}
