/*
 * Receives the payment client's nonce, error and cancel callbacks and forwards each one to a
 * CreditCardView. Every field is set through the Builder and may be left null. The logger,
 * listener and the other fields are each optional. With no listener, every callback does nothing
 * apart from logging.
 */
package unnamed

import android.content.Context
import com.braintreepayments.api.exceptions.ErrorWithResponse
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PaymentMethodNonce
import com.dalrania.android.utils.GooglePlayAvailabilityManager
import com.dalrania.android.utils.VSLogger

/**
 * The card screen's listener on the payment client: the card's nonce goes to [listener]; an answer of the payment
 * gateway (e.g. a declined card) ends the loading and shows its message; other failures are reported as errors.
 */
class PaymentFlowConfig private constructor(
    val context: Context?,
    private val listener: CreditCardView?,
    val title: String?,
    private val logger: VSLogger?,
    val googlePlayAvailabilityManager: GooglePlayAvailabilityManager?
) : PaymentMethodNonceCreatedListener, BraintreeErrorListener, BraintreeCancelListener {

    /**
     * Passes the nonce on unchanged. This does not touch the loading state.
     */
    override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) {
        listener?.onPaymentNonceCreated(paymentMethodNonce)
    }

    /**
     * Every error is logged first and ends the loading. Only then is it sorted into a gateway
     * answer or some other failure.
     */
    override fun onError(error: Exception) {
        logger?.e(error, "Payment error")
        listener?.hideLoading()
        // An ErrorWithResponse carries the gateway's response, so only its message is shown, as a
        // payment error.
        if (error is ErrorWithResponse) {
            listener?.onPaymentError(error.message.orEmpty())
        } else {
            // Any other exception goes to the view twice: first as the exception, then as its
            // message. A null message becomes an empty string.
            listener?.onException(error)
            listener?.onError(error.message.orEmpty())
        }
    }

    /**
     * requestCode is not used. Every cancel ends the loading and tells the view.
     */
    override fun onCancel(requestCode: Int) {
        listener?.hideLoading()
        listener?.onCancel()
    }

    /**
     * Each setter returns this Builder, so the calls can be chained. A setter that is never called
     * leaves its field null in the built config.
     */
    class Builder {
        private var context: Context? = null
        private var listener: CreditCardView? = null
        private var title: String? = null
        private var logger: VSLogger? = null
        private var availabilityManager: GooglePlayAvailabilityManager? = null

        fun setContext(context: Context) = apply { this.context = context }
        fun setListener(listener: CreditCardView) = apply { this.listener = listener }
        fun setTitle(title: String) = apply { this.title = title }
        fun setLogger(logger: VSLogger) = apply { this.logger = logger }
        fun setGooglePlayAvailabilityManager(manager: GooglePlayAvailabilityManager) = apply { availabilityManager = manager }

        /**
         * Every call builds a new config from the values set so far.
         */
        fun build() = PaymentFlowConfig(context, listener, title, logger, availabilityManager)
    }
}
