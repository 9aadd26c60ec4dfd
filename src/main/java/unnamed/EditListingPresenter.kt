/*
 * Holds the listing being edited and runs its load, update and delete calls on an io thread,
 * reporting back to the edit view on the main thread. The listing id comes from the held listing,
 * else from fanListingId, so calling setListing before refresh skips the network. Successful
 * updates and deletes are posted on the UI bus for other screens; stop clears pending calls.
 */
package unnamed

import com.dalrania.android.utils.ListingUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.DeleteListingEvent
import com.dalrania.model.entities.FanListing
import com.dalrania.model.entities.RefreshListingEvent
import com.dalrania.model.request.UpdateListingRequest
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

/** Loads the listing being edited (unless it was handed over), saves its price, quantity and split, or deletes it. */
class EditListingPresenter(
    private val view: EditListingView,
    private val webRestClient: WebRestClient,
    private val logger: VSLogger,
    private val uiBus: UiBus,
    private val fanListingId: Long
) : BasePresenter {

    private var listing: FanListing? = null
    private val disposables = CompositeDisposable()

    fun start() {}

    override fun resume() {}

    override fun pause() {}

    override fun stop() {
        disposables.clear()
    }

    fun setListing(listing: FanListing?) {
        this.listing = listing
    }

    fun getListing(): FanListing? = listing

    /**
     * Once a listing is held its own id wins: with fanListingId 10 and a held listing of id 12,
     * calls go out for 12; a held listing with a null id falls back to 10.
     */
    private val listingId: Long get() = listing?.id ?: fanListingId

    /** Shows the listing held, or loads it when there is none yet. */
    fun refresh() {
        val held = listing
        if (held != null) view.onListingLoaded(held) else reload()
    }

    fun reload() {
        view.showProgress()
        disposables.add(webRestClient.getSingleListing(listingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loaded ->
                listing = loaded
                view.hideProgress()
                view.onListingLoaded(loaded)
            }, { e ->
                logger.e(e, e.message)
                // The dialog shows the message userErrorMessage gives, or the generic error title
                // when that is null.
                view.showErrorDialog(e.userErrorMessage() ?: genericError())
            }))
    }

    /** [split] is a split choice's text; the smart split is sent as none. */
    fun updateListing(askingPrice: BigDecimal, quantity: Int, split: String) {
        val request = UpdateListingRequest().apply {
            this.askingPrice = askingPrice
            activeQuantity = quantity
            // Example: the smart-split text gives null, "2" gives 2, and any other non-numeric
            // text also gives null.
            validSplit = if (split == ListingUtils.DEFAULT_SPLIT_TEXT) null else split.toIntOrNull()
        }
        view.showProgress()
        disposables.add(webRestClient.updateListing(listingId, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.didUpdate) uiBus.post(RefreshListingEvent())
                view.onListingUpdated(response)
            }, { e ->
                logger.e(e, e.message)
                view.onUpdateError(e.userErrorMessage() ?: genericError())
            }))
    }

    fun deleteListing() {
        view.showProgress()
        disposables.add(webRestClient.deleteListing(listingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                uiBus.post(DeleteListingEvent())
                view.onListingDeleted()
            }, { e ->
                logger.e(e, e.message)
                view.onUpdateError(e.userErrorMessage() ?: genericError())
            }))
    }

    private fun genericError() = view.context.getString(com.dalrania.android.R.string.error_generic_title)
}
