/*
 * Holds one listing by id. It can fetch that listing, renew it, and build analytics values from
 * whichever listing it holds. Each request shows the view's loading state, runs on the io
 * scheduler and delivers on the main thread. It then hides loading through either its success
 * branch or onError. Its subscription goes into disposables, which stop clears so late results
 * never reach the view. The listing is either handed in at construction or replaced by
 * loadListing's result.
 */
package unnamed

import com.dalrania.android.managers.AnalyticsManager
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.FanListing
import com.dalrania.model.entities.RefreshListingEvent
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.Days

/** Loads one of the seller's listings (unless it was handed over) and renews it. */
class ListingDetailsPresenter(
    private val view: ListingDetailsView,
    private val webRestClient: WebRestClient,
    private val uiBus: UiBus,
    private val analyticsManager: AnalyticsManager,
    private val logger: VSLogger,
    private var fanListing: FanListing?,
    private val fanListingId: Long
) : BasePresenter {

    /**
     * stop uses clear rather than dispose, so later requests can still be added after a stop.
     */
    private val disposables = CompositeDisposable()

    fun start() {}

    override fun resume() {}

    override fun pause() {}

    override fun stop() {
        disposables.clear()
    }

    fun getFanListingId(): Long = fanListingId

    fun getFanListing(): FanListing? = fanListing

    fun loadListing() {
        view.showLoading()
        // Fetches by fanListingId rather than the held listing, so it also works when no listing
        // was handed over.
        disposables.add(webRestClient.getSingleListing(fanListingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listing ->
                fanListing = listing
                // The listing is stored before the view is updated, so getTrackingValue already
                // sees the loaded listing.
                view.hideLoading()
                view.showListing(listing)
            }, { e -> onError(e) }))
    }

    fun renewListing() {
        view.showLoading()
        disposables.add(webRestClient.renewListing(fanListingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view.hideLoading()
                // The view receives the full response before any message is shown.
                view.onListingRenewed(response)
                // A message is shown only when the listing was not renewed and the server sent a
                // status message.
                if (!response.didRenew) response.statusMessage?.let { view.showMessage(it) }
                // Posted on every successful response, including one where the listing was not
                // renewed.
                uiBus.post(RefreshListingEvent())
            }, { e -> onError(e) }))
    }

    /** The analytics value of [event] for the listing shown, null when it has none. */
    fun getTrackingValue(event: AnalyticsTrackingEvent, dateUtils: DateUtils): Any? {
        // Until a listing is handed in or loaded, every event gives null.
        val listing = fanListing ?: return null
        val production = listing.production
        return when (event) {
            // The master event's name is preferred; with no production at all the value is null.
            AnalyticsTrackingEvent.EVENT_NAME -> production?.masterEvent?.name ?: production?.name
            AnalyticsTrackingEvent.EVENT_ID -> production?.masterEvent?.id
            AnalyticsTrackingEvent.VENUE -> production?.venue?.name
            AnalyticsTrackingEvent.PRICE -> listing.askingPrice
            AnalyticsTrackingEvent.TICKET_COUNT -> listing.activeQuantity
            // An unparseable or missing date gives null. Whole dates are compared, ignoring the
            // time of day, and the result is made absolute: an event three days ahead and one
            // three days past both give 3.
            AnalyticsTrackingEvent.DAYS_TO_EVENT -> dateUtils.parseDateTime(production?.prodDate)?.let {
                Math.abs(Days.daysBetween(DateTime.now().toLocalDate(), it.toLocalDate()).days)
            }
            else -> null
        }
    }

    private fun onError(e: Throwable) {
        logger.e(e, e.message)
        view.hideLoading()
        // Falls back to the generic error title when the error carries no user message.
        view.showMessage(e.userErrorMessage() ?: view.context.getString(com.dalrania.android.R.string.error_generic_title))
    }
}
