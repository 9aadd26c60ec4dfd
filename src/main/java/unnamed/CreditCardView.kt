package unnamed

import com.braintreepayments.api.models.PaymentMethodNonce
import com.dalrania.model.response.BaseErrorResponse

/** The card entry screen: the card is tokenized by the payment client and then checked by the server. */
interface CreditCardView : CreditCardErrorView, ProgressView {

    fun onPaymentNonceCreated(nonce: PaymentMethodNonce)

    fun onError(error: String)

    fun onCreditCardValidationError(errorResponse: BaseErrorResponse)

    fun onCancel()

    fun onValidationRequestFailed(error: String)

    fun onCreditCardValidated()

    fun onDismiss()

    fun onPaymentError(error: String)

    fun onException(e: Exception)
}
