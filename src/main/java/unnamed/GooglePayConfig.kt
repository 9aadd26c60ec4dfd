package unnamed

import android.app.Activity
import com.braintreepayments.api.exceptions.GoogleApiClientException
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.BraintreeRequestCodes
import com.braintreepayments.api.models.PaymentMethodNonce
import com.dalrania.android.utils.GooglePlayAvailabilityManager
import com.dalrania.android.utils.VSLogger

/**
 * The payment screen's listener on the payment client: a tokenized wallet payment goes to [paymentListener], a
 * Google Pay failure or dismissal and any other payment error or cancel go to [view].
 */
class GooglePayConfig private constructor(
    val activity: Activity?,
    private val view: PaymentSelectionView?,
    private val paymentListener: PaymentNonceListener?,
    val merchantName: String?,
    private val logger: VSLogger?,
    val availabilityManager: GooglePlayAvailabilityManager?
) : PaymentMethodNonceCreatedListener, BraintreeErrorListener, BraintreeCancelListener {

    override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) {
        paymentListener?.onPaymentMethodReceived(paymentMethodNonce)
    }

    override fun onError(error: Exception) {
        logger?.e(error, "Payment error")
        if (error is GoogleApiClientException) {
            view?.onGooglePayError()
        } else {
            view?.onBraintreeError(error)
        }
    }

    override fun onCancel(requestCode: Int) {
        if (requestCode == BraintreeRequestCodes.GOOGLE_PAYMENT) {
            view?.onGooglePayDismissed()
        } else {
            view?.hideLoading()
            view?.onPaymentCancelled()
        }
    }

    class Builder {
        private var activity: Activity? = null
        private var view: PaymentSelectionView? = null
        private var paymentListener: PaymentNonceListener? = null
        private var merchantName: String? = null
        private var logger: VSLogger? = null
        private var availabilityManager: GooglePlayAvailabilityManager? = null

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setView(view: PaymentSelectionView) = apply { this.view = view }
        fun setPaymentListener(listener: PaymentNonceListener) = apply { paymentListener = listener }
        fun setMerchantName(name: String) = apply { merchantName = name }
        fun setLogger(logger: VSLogger) = apply { this.logger = logger }
        fun setAvailabilityManager(manager: GooglePlayAvailabilityManager) = apply { availabilityManager = manager }

        fun build() = GooglePayConfig(activity, view, paymentListener, merchantName, logger, availabilityManager)
    }
}
