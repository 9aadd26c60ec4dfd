/*
 * Fetches the checkout's listing again for a newly chosen country on an io thread and hands it, or
 * a parsed error, to the delivery view on the main thread. Pending requests live in one disposable
 * container that stop clears.
 */
package unnamed

import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.session.NativeCheckoutSession
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.rest.RetrofitException
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Delivery options depend on where the tickets go: a shipping address in another country reloads the checkout's
 * listing for that country, whose delivery options then replace the screen's.
 */
class DeliveryPresenter(
    private val view: DeliveryMvpView,
    private val webRestClient: WebRestClient,
    private val checkoutSession: NativeCheckoutSession,
    private val logger: VSLogger
) : BasePresenter {

    private val disposables = CompositeDisposable()

    fun onCountryChanged(country: String) {
        // Without a ticket id in the checkout session there is nothing to reload, so the view is
        // not touched at all.
        val ticketId = checkoutSession.ticketId ?: return
        view.onRetry()
        disposables.add(webRestClient.getListing(ticketId, checkoutSession.productionId, checkoutSession.ticketQuantity, country)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> view.B(response, false) }, { e ->
                logger.e(e, "Listing for $country failed")
                view.onDataLoaded()
                // The error body is read only from a RetrofitException; a body that fails to parse
                // gives null, and the view then gets an empty BaseErrorResponse.
                val error = (e as? RetrofitException)?.let { runCatching { it.getBodyAs(BaseErrorResponse::class.java) }.getOrNull() }
                view.t2(error ?: BaseErrorResponse())
            }))
    }

    override fun resume() {}

    override fun pause() {}

    override fun stop() {
        disposables.clear()
    }
}
