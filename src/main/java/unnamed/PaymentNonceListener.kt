package unnamed

import com.braintreepayments.api.interfaces.BraintreeListener
import com.braintreepayments.api.models.PaymentMethodNonce

/** Receives the nonce a wallet payment (Google Pay, PayPal) was tokenized to. */
interface PaymentNonceListener : BraintreeListener {

    fun onPaymentMethodReceived(token: PaymentMethodNonce)
}
