package com.dalrania.android.activities

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.braintreepayments.api.card.Card
import com.braintreepayments.api.card.CardClient
import com.braintreepayments.api.card.CardResult
import com.dalrania.android.R
import com.dalrania.android.router.Screens
import com.dalrania.common.utils.BraintreeTokenizationKey
import com.dalrania.common.utils.SharedPreferenceKeys
import com.dalrania.common.utils.UrlParam
import com.dalrania.model.entities.Delivery
import com.dalrania.model.entities.OrderTicket
import com.dalrania.model.entities.PaymentMethodType
import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName
import com.dalrania.model.entities.session.NativeCheckoutSession
import com.dalrania.model.request.OrderQuoteRequest
import com.dalrania.model.request.PlaceOrderRequest
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.response.OrderQuoteResponse
import com.dalrania.model.response.PlaceOrderResponse
import com.dalrania.model.rest.RetrofitException
import com.dalrania.model.rest.v2.WebRestClient
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.NumberFormat
import java.util.Locale
import java.util.UUID
import unnamed.BasePresenter

/**
 * The checkout a `checkout` deep link opens (productionId, ticketId, quantity): it starts the NativeCheckoutSession,
 * gets the order quote, shows the order and, for a signed-in user, pays through the billing service and places the
 * order. A signed-out user is sent to sign-in first.
 */
class CheckoutActivity : VsBaseActivity() {

    override val pageName: PageName? = null
    override val contextData: ContextData? = null
    override val screenName: String? = null
    override val presenter: BasePresenter? = null

    private val disposables = CompositeDisposable()
    private val session get() = NativeCheckoutSession.instance
    private var quote: OrderQuoteResponse? = null

    private lateinit var orderText: TextView
    private lateinit var totalText: TextView
    private lateinit var messageText: TextView
    private lateinit var cardInput: EditText
    private lateinit var placeOrderButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.checkout_title)
        orderText = TextView(this)
        totalText = TextView(this)
        messageText = TextView(this).apply { text = getString(R.string.checkout_loading) }
        cardInput = EditText(this).apply {
            hint = getString(R.string.checkout_card_hint)
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        placeOrderButton = Button(this).apply {
            text = getString(R.string.checkout_place_order)
            isEnabled = false
            setOnClickListener { pay() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(orderText, totalText, cardInput, placeOrderButton, messageText).forEach { addView(it) }
        })

        if (!promoManager.isLoggedIn) {
            navigationManager.navigateTo(Screens.AUTH)
            finish()
            return
        }
        startSession()
        requestQuote()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun param(param: UrlParam): String? = activityEventManager.getParam(param)

    private fun startSession() {
        session.clearFullSession()
        session.productionId = param(UrlParam.PRODUCTION_ID)?.toLongOrNull() ?: 0L
        session.ticketId = param(UrlParam.TICKET_ID)
        session.ticketQuantity = param(UrlParam.QUANTITY)?.toIntOrNull() ?: 1
        session.accountId = promoManager.accountId
    }

    private fun requestQuote() {
        val request = OrderQuoteRequest().apply {
            ticket = OrderTicket().apply { id = session.ticketId }
            quantity = session.ticketQuantity
            delivery = session.selectedDelivery
        }
        disposables.add(WebRestClient.getInstance().getOrderQuote(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onQuoteLoaded(it) }, { showError(R.string.checkout_error, it) }))
    }

    private fun onQuoteLoaded(response: OrderQuoteResponse) {
        quote = response
        session.selectedDelivery = response.delivery
        session.ticketPrice = response.ticket?.price?.toFloat() ?: 0f
        val ticket = response.ticket
        val production = ticket?.production
        orderText.text = getString(R.string.checkout_order, response.quantity, production?.name.orEmpty(),
            ticket?.section.orEmpty(), ticket?.row.orEmpty(), response.delivery?.shortDescription.orEmpty())
        val money = NumberFormat.getCurrencyInstance(Locale.US)
        val tickets = (ticket?.price ?: java.math.BigDecimal.ZERO).multiply(java.math.BigDecimal(response.quantity))
        totalText.text = getString(R.string.checkout_total, money.format(tickets), money.format(response.serviceCharge ?: 0),
            money.format(response.delivery?.cost ?: 0), money.format(response.totalCharge ?: 0))
        messageText.text = ""
        placeOrderButton.isEnabled = true
    }

    /** The card goes to the billing service for a nonce; a declined card stops the order here. */
    private fun pay() {
        placeOrderButton.isEnabled = false
        val card = Card(number = cardInput.text.toString().filter { it.isDigit() })
        CardClient(this, BraintreeTokenizationKey.getTokenizationKey()).tokenize(card) { result ->
            runOnUiThread {
                when (result) {
                    is CardResult.Success -> {
                        session.selectedPaymentMethodType = PaymentMethodType.CREDIT_CARD
                        placeOrder(result.nonce.string)
                    }
                    is CardResult.Failure -> {
                        messageText.text = getString(R.string.checkout_declined, result.error.message)
                        placeOrderButton.isEnabled = true
                    }
                }
            }
        }
    }

    private fun placeOrder(nonce: String) {
        val quote = quote ?: return
        val request = PlaceOrderRequest(
            uuid = UUID.randomUUID(),
            ticket = OrderTicket().apply { id = session.ticketId },
            quantity = session.ticketQuantity,
            listPrice = quote.ticket?.price,
            serviceCharge = quote.serviceCharge,
            selectedDelivery = Delivery(id = quote.delivery?.id ?: 0),
            paymentNonce = nonce,
            paymentMethod = session.selectedPaymentMethodType,
            applyStoreCredit = session.applyStoreCredit
        )
        disposables.add(WebRestClient.getInstance().placeOrder(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onOrderPlaced(it) }, {
                showError(R.string.checkout_error, it)
                placeOrderButton.isEnabled = true
            }))
    }

    /** The placed order is kept where the confirmation reads it, and the order shows in my tickets. */
    private fun onOrderPlaced(order: PlaceOrderResponse) {
        dialogManager.putString(SharedPreferenceKeys.CONFIRMATION_RESPONSE.key(), Gson().toJson(order))
        session.clearFullSession()
        messageText.text = getString(R.string.checkout_placed, order.id)
        navigationManager.navigateTo(Screens.MY_TICKETS)
        finish()
    }

    private fun showError(format: Int, error: Throwable) {
        val message = (error as? RetrofitException)?.let { runCatching { it.getBodyAs(BaseErrorResponse::class.java)?.errorMessage }.getOrNull() }
            ?: error.message
        messageText.text = getString(format, message)
        messageText.visibility = View.VISIBLE
    }
}
