/*
 * Builds a Braintree card from raw fields, tokenizes it with a client made from the React context
 * and the given client token, and settles the Expo promise with the nonce or the error. Each call
 * makes its own client.
 */
package expo.modules.vividseatsreactnativebraintree

import android.content.Context
import com.braintreepayments.api.card.Card
import com.braintreepayments.api.card.CardClient
import com.braintreepayments.api.card.CardResult
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException

class CreditCardManager(private val appContext: AppContext) {

    private fun getReactContext(): Context {
        // requireNotNull throws when there is no React context, so fetchCardNonce throws before
        // tokenizing instead of rejecting the promise.
        return requireNotNull(appContext.reactContext)
    }

    fun fetchCardNonce(
        clientToken: String,
        number: String?,
        expirationMonth: String?,
        expirationYear: String?,
        cvv: String,
        name: String?,
        promise: Promise
    ) {
        // Empty optional fields are passed to the card as null
        val card = Card(
            cardholderName = if (name.isNullOrEmpty()) null else name,
            number = if (number.isNullOrEmpty()) null else number,
            cvv = cvv,
            expirationMonth = if (expirationMonth.isNullOrEmpty()) null else expirationMonth,
            expirationYear = if (expirationYear.isNullOrEmpty()) null else expirationYear
        )

        val cardClient = CardClient(getReactContext(), clientToken)

        // Success resolves with a map holding only "nonce", while failure rejects with the error
        // wrapped in a CodedException.
        cardClient.tokenize(card) { result ->
            when (result) {
                is CardResult.Success -> promise.resolve(mapOf("nonce" to result.nonce.string))
                is CardResult.Failure -> promise.reject(CodedException(result.error))
            }
        }
    }
}
