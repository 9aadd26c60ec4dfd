/*
 * Talks to the server for the new-listing form and hands every result to the view on the main
 * thread. Loading runs in a fixed order: the selling terms of the event first, then the saved
 * cards and addresses. The address check and the create call each turn a server error into one of
 * several view callbacks. buildRequest copies a NewListingSession into the create request. All
 * subscriptions share one CompositeDisposable, and stop clears it.
 */
package unnamed

import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.ErrorCode
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.Address
import com.dalrania.model.entities.CreditCard
import com.dalrania.model.entities.NewFanListing
import com.dalrania.model.entities.Production
import com.dalrania.model.entities.TicketFormat
import com.dalrania.model.entities.TicketType
import com.dalrania.model.entities.session.NewListingSession
import com.dalrania.model.request.CreateFanListingRequest
import com.dalrania.model.response.AddressSuggestionResponse
import com.dalrania.model.rest.RetrofitException
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The new-listing form's work with the server: the event's selling terms, the seller's saved cards and addresses,
 * the ship-from address check, and creating the listing from the session.
 */
class NewListingPresenter(
    private val view: NewListingView,
    private val webRestClient: WebRestClient,
    private val dataHelper: DataHelper,
    private val dateUtils: DateUtils,
    private val logger: VSLogger,
    private val contactStrings: ContactStrings
) : BasePresenter {

    /**
     * Holds every running request. stop clears it, and clear still lets the presenter add new
     * requests afterwards.
     */
    private val disposables = CompositeDisposable()

    /** The selling terms of event [eventId]; then the cards and addresses. */
    fun loadEvent(eventId: Long) {
        // The cards and addresses are only requested once the terms have arrived. If the terms
        // fail, neither of them is requested.
        disposables.add(webRestClient.getFanSellerTerms(eventId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ terms ->
                view.onEventLoaded(terms)
                // Runs after onEventLoaded, so the view already has the terms when the cards and
                // addresses come back.
                loadCards()
            }, { error -> onLoadError(error) }))
    }

    /**
     * Sends two independent requests. Each one reports its own failure through onLoadError, so the
     * view can get two error callbacks.
     */
    fun loadCards() {
        // The same user id is used for both the cards request and the addresses request.
        val userId = dataHelper.userId
        disposables.add(webRestClient.getPaymentMethods(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cards -> view.onCardsLoaded(cards) }, { error -> onLoadError(error) }))
        // Runs in parallel with the cards request. The two can finish in either order.
        disposables.add(webRestClient.getAddresses(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ addresses -> view.onAddressesLoaded(addresses) }, { error -> onLoadError(error) }))
    }

    /** The ship-from address: valid, or a suggestion or a rejection from the server. */
    fun validateAddress(address: Address?) {
        // A null address fails at once with INVALID_ADDRESS and no message, and nothing is sent to
        // the server.
        if (address == null) {
            view.onErrorCode(ErrorCode.INVALID_ADDRESS.errorCode, null)
            return
        }
        // Success means the server accepted the address as given. Every other outcome arrives in
        // the error branch.
        disposables.add(webRestClient.validateAddress(address)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onAddressValidated(address) }, { error ->
                val response = errorBody(error)
                // The cases are checked in this order. If there is no readable HTTP body, the view
                // gets onFailure with the throwable, wrapped in a RuntimeException when it is not
                // an Exception. The suggestion code leads to the suggestions, or an empty array
                // when the server sent none. Any other code goes to the view with the server's
                // user message.
                when {
                    // Covers network failures and HTTP errors whose body could not be read as the
                    // error type.
                    response == null -> view.onFailure(error as? Exception ?: RuntimeException(error))
                    // A suggestion is an error code to the server, but the view offers the user
                    // the suggested addresses instead of showing a failure.
                    response.errorCode == ErrorCode.ADDRESS_SUGGESTION.errorCode ->
                        view.onAddressSuggestion(address, response.suggestedAddresses ?: emptyArray())
                    else -> view.onErrorCode(response.errorCode, response.userErrorMessage)
                }
            }))
    }

    /**
     * Usually takes the result of buildRequest.
     */
    fun submitListing(request: CreateFanListingRequest?) {
        // A missing request shows the view's error with no text, and nothing is sent.
        if (request == null) {
            view.showError(null)
            return
        }
        // On success the view gets the created listings, which may be null.
        disposables.add(webRestClient.createFanListing(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listings -> view.onListingCreated(listings) }, { error ->
                logger.e(error, "Listing not created")
                // A readable HTTP body goes to onValidationError. Anything else goes to onFailure,
                // wrapped when it is not an Exception.
                val response = errorBody(error)
                if (response != null) view.onValidationError(response) else view.onFailure(error as? Exception ?: RuntimeException(error))
            }))
    }

    /**
     * The listing the session describes, paid for with [card]. [cvv] is the tokenized security code of a card
     * that needs one sent apart from the card.
     */
    fun buildRequest(session: NewListingSession, cvv: String?, card: CreditCard): CreateFanListingRequest {
        // When the session has no event, the production id becomes 0, and the production name and
        // listing name become null.
        val event = session.event
        // The delivery format decides whether inHandDate and ticketLocation are filled in.
        val format = session.getDeliveryMethod()
        // Writes into the caller's card object, so after this call the card's nonce is the given
        // cvv. A null cvv leaves the card's nonce unchanged.
        if (cvv != null) card.nonce = cvv
        // The fields are filled in this order. locationIsBilling at the end reads ticketLocation
        // and billingAddress, so both must be set before it.
        return CreateFanListingRequest().apply {
            // Always holds exactly one listing.
            listings = listOf(NewFanListing().apply {
                production = Production().apply {
                    // 0 stands in for an event that is absent.
                    id = event?.id ?: 0L
                    name = event?.name
                }
                // The listing stays up until the event's date.
                listUntilDate = event?.date
                // Only hard-stock tickets send an in-hand date, formatted as yyyy-MM-dd. Every
                // other format sends null even when the session holds a date.
                inHandDate = session.inHandDate?.takeIf { format == TicketFormat.HARD_STOCK }?.let { dateUtils.print(DATE_FORMAT, it) }
                // Rounded half-up to two decimals and written without an exponent. For example,
                // 12.345 gives "12.35" and 20.0 gives "20.00".
                askingPrice = BigDecimal.valueOf(session.ticketPrice).setScale(2, RoundingMode.HALF_UP).toPlainString()
                // The seller's chosen split goes unchanged into the listing.
                selectedSplit = session.split
            })
            // The request's own name matches the production name, and is null when there is no
            // event.
            name = event?.name
            section = session.section
            row = session.row
            quantity = session.quantity
            // Blank seat entries are dropped. A null seat list stays null.
            seatNumbers = session.seatNumbers?.filter { it.isNotBlank() }
            // True only when the session's ticket type is GA.
            generalAdmission = session.getTicketType() == TicketType.GA
            paypalAddress = session.paypalEmail
            // Also compared with ticketLocation below.
            billingAddress = session.billingAddress
            // The card already carries the cvv set above.
            creditCard = card
            // Disclosures come first, then attributes, joined with ". ". For example, [X] and [Y]
            // give "X. Y". When both are missing or empty the result is blank, so comments is
            // null.
            comments = (session.disclosures.orEmpty() + session.attributes.orEmpty()).joinToString(". ").ifBlank { null }
            // Null when the session has no delivery method.
            stockType = format?.stockType
            // The shipping address is sent only for HARD_STOCK and OSS. For any other format
            // ticketLocation is null.
            ticketLocation = session.shippingAddress.takeIf { format == TicketFormat.HARD_STOCK || format == TicketFormat.OSS }
            // True only when a ticket location was set and it equals the billing address. A null
            // location always gives false.
            locationIsBilling = ticketLocation != null && ticketLocation == billingAddress
        }
    }

    /**
     * The shared error path for the terms, cards and addresses requests.
     */
    private fun onLoadError(error: Throwable) {
        // The error is logged before the view is told, for every load failure.
        logger.e(error, "New listing data not loaded")
        // A readable server body goes to onServerError. Anything else goes to onFailure.
        val response = errorBody(error)
        // A Throwable that is not an Exception, such as an Error, is wrapped in a RuntimeException
        // to fit the view's signature.
        if (response != null) view.onServerError(response) else view.onFailure(error as? Exception ?: RuntimeException(error))
    }

    /** The server's error; an address check's error also carries its suggestions. */
    private fun errorBody(error: Throwable): AddressSuggestionResponse? =
        (error as? RetrofitException)?.takeIf { it.kind == RetrofitException.Kind.HTTP }?.let {
            // Only an HTTP failure has a body to read. Any exception thrown while reading it
            // becomes null, and the callers treat null as an unreadable body.
            runCatching { it.getBodyAs(AddressSuggestionResponse::class.java) }.getOrNull()
        }

    /**
     * Resuming does nothing and starts no requests again. Loading only begins with loadEvent,
     * loadCards, validateAddress or submitListing.
     */
    override fun resume() {}

    /**
     * Pausing does not stop requests that are running. Only stop cancels them.
     */
    override fun pause() {}

    /**
     * Disposes of every request still running, so none of their results reaches the view
     * afterwards.
     */
    override fun stop() {
        // clear rather than dispose, so the presenter can still start new requests after stop.
        disposables.clear()
    }

    private companion object {
        /**
         * The pattern used for inHandDate in buildRequest.
         */
        const val DATE_FORMAT = "yyyy-MM-dd"
    }
}
