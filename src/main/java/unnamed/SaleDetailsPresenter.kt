/*
 * Loads a seller's sale by saleId, confirms it and asks the server to send its shipping label,
 * reporting each step to the view. A sale handed to the constructor is only the starting value:
 * load() and confirm() each replace it with the server's answer, and getSale() and getContextValue
 * read whichever came last. A load failure goes to an error dialog that finishes the screen.
 * Confirm and label failures go to onActionError, which shows an inline message. Every call is
 * held in one CompositeDisposable that stop() clears.
 */
package unnamed

import com.dalrania.android.managers.AnalyticsManager
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.Sale
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.Days

/** Loads one of the seller's sales (unless it was handed over), confirms it and asks for its shipping label. */
class SaleDetailsPresenter(
    private val view: SaleDetailsView,
    private val webRestClient: WebRestClient,
    private val analyticsManager: AnalyticsManager,
    private val logger: VSLogger,
    private var sale: Sale?,
    private val saleId: Long
) : BasePresenter {

    private val disposables = CompositeDisposable()

    fun start() {}

    override fun resume() {}

    override fun pause() {}

    override fun stop() {
        disposables.clear()
    }

    /**
     * Null until a sale was handed over or a load or confirm succeeded.
     */
    fun getSale(): Sale? = sale

    /**
     * Always fetches by saleId, even when a sale was handed over, and overwrites it on success.
     */
    fun load() {
        view.showLoading()
        disposables.add(webRestClient.getSingleFanSale(saleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loaded ->
                sale = loaded
                view.showSale(loaded)
            }, { e ->
                logger.e(e, e.message)
                view.hideLoading()
                // Passes finishActivity true, so a sale that cannot be loaded closes the screen;
                // with no usable server message the generic error title is shown instead.
                view.showErrorDialog(e.userErrorMessage() ?: genericError(), true)
            }))
    }

    /**
     * Runs the same request again from scratch, loader included.
     */
    fun retry() = load()

    fun confirm() {
        view.showLoading()
        disposables.add(webRestClient.confirmSale(saleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ confirmed ->
                sale = confirmed
                view.hideLoading()
                view.onConfirmed()
            }, { e -> onActionError(e) }))
    }

    fun requestShippingLabel() {
        view.showLoading()
        disposables.add(webRestClient.sendShippingLabel(saleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.hideLoading()
                view.showMessage(view.context.getString(com.dalrania.android.R.string.shipping_label_sent))
            }, { e -> onActionError(e) }))
    }

    /** The analytics value of [event] for the sale shown, null when it has none. */
    fun getContextValue(event: AnalyticsTrackingEvent, dateUtils: DateUtils): Any? {
        // With no sale yet, every event has no value.
        val shown = sale ?: return null
        return when (event) {
            AnalyticsTrackingEvent.EVENT_NAME -> shown.eventDetails
            AnalyticsTrackingEvent.VENUE -> shown.locationString
            AnalyticsTrackingEvent.PRICE -> shown.salePrice
            AnalyticsTrackingEvent.TICKET_COUNT -> shown.quantitySold
            AnalyticsTrackingEvent.ORDER_NUMBER -> shown.id
            // Counts calendar days between today and the production date and drops the sign, so an
            // event three days ago and one three days ahead both give 3; a date that does not
            // parse gives null.
            AnalyticsTrackingEvent.DAYS_TO_EVENT -> dateUtils.parseDateTime(shown.productionDateString)?.let {
                Math.abs(Days.daysBetween(DateTime.now().toLocalDate(), it.toLocalDate()).days)
            }
            else -> null
        }
    }

    /**
     * Shared by confirm and the label request: the server's message when it has a non-blank one,
     * otherwise the generic error.
     */
    private fun onActionError(e: Throwable) {
        logger.e(e, e.message)
        view.hideLoading()
        val message = e.userErrorMessage()
        if (message == null) view.showGenericError() else view.showErrorMessage(message)
    }

    private fun genericError() = view.context.getString(com.dalrania.android.R.string.error_generic_title)
}
