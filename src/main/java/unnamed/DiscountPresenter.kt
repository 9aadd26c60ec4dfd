/*
 * Builds an order-quote request from the checkout session plus the discounts being tried, sends it
 * on an io thread and answers the discount view on the main thread. buildQuoteRequest supplies
 * what requestQuote sends, and requestQuote adds nothing to the request itself. Its subscription
 * joins one container that stop clears, dropping answers still pending.
 */
package unnamed

import com.dalrania.android.managers.AppConfigManager
import com.dalrania.android.managers.AuthManager
import com.dalrania.android.managers.QueryParamManager
import com.dalrania.android.managers.SessionManager
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.OrderTicket
import com.dalrania.model.entities.session.NativeCheckoutSession
import com.dalrania.model.request.OrderQuoteRequest
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.rest.RetrofitException
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Asks the server for the order quote with the discounts the user tries (promo code, gift cards, store credit) and
 * hands the answer to the discount screen: the quote says what applied and what was refused. A request the server
 * refuses for the session ends it; without a checkout session there is nothing to quote.
 */
class DiscountPresenter(
    private val view: DiscountCallbacks,
    private val webRestClient: WebRestClient,
    private val logger: VSLogger,
    private val dateUtils: DateUtils,
    private val queryParamManager: QueryParamManager,
    private val authManager: AuthManager,
    private val fraudForceManager: FraudForceManager,
    private val appConfigManager: AppConfigManager,
    private val sessionManager: SessionManager,
    private val checkoutSession: NativeCheckoutSession,
    private val quantity: Int,
    private val ticketId: String?,
    private val productionId: Long
) : BasePresenter {

    private val disposables = CompositeDisposable()

    /**
     * Ticket id, quantity, delivery and both addresses come from the constructor and the checkout
     * session, read at call time; only the four arguments vary from one attempt to the next.
     */
    fun buildQuoteRequest(utmPromo: Boolean, promoCode: String?, giftCardCodes: List<String>?, applyStoreCredit: Boolean): OrderQuoteRequest =
        OrderQuoteRequest().apply {
            ticket = OrderTicket().apply { id = ticketId }
            quantity = this@DiscountPresenter.quantity
            delivery = checkoutSession.selectedDelivery
            isUtmPromo = utmPromo
            this.promoCode = promoCode
            this.giftCardCodes = giftCardCodes
            this.applyStoreCredit = applyStoreCredit
            shippingAddress = checkoutSession.selectedShippingAddress
            billingAddress = checkoutSession.selectedBillingAddress
        }

    fun requestQuote(request: OrderQuoteRequest) {
        // A null ticket id means the checkout data is gone, so the view is told so and no request
        // is sent.
        if (ticketId == null) {
            view.onDataCleared()
            return
        }
        disposables.add(webRestClient.getOrderQuote(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onQuoteLoaded(it) }, { error ->
                logger.e(error, "Quote for production $productionId failed")
                val retrofitError = error as? RetrofitException
                // A 401 ends the session only when the user is signed in; the overlay is hidden
                // before onSessionReset and the error path below is skipped. A 401 while signed
                // out falls through to the normal error.
                if (retrofitError?.response?.code() == 401 && sessionManager.isSignedIn()) {
                    sessionManager.endSession()
                    view.hideOverlay()
                    view.onSessionReset()
                    return@subscribe
                }
                val body = retrofitError?.let { runCatching { it.getBodyAs(BaseErrorResponse::class.java) }.getOrNull() }
                // When no error body can be parsed, the view still gets an error carrying the
                // throwable's message, which may be null.
                view.onError(body ?: BaseErrorResponse(errorMessage = error.message))
            }))
    }

    override fun resume() {}

    override fun pause() {}

    override fun stop() {
        disposables.clear()
    }
}
