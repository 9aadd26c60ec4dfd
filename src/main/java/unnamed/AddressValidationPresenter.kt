package unnamed

import com.dalrania.android.utils.ErrorCode
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.Address
import com.dalrania.model.response.AddressSuggestionResponse
import com.dalrania.model.rest.RetrofitException
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Sends the address to the server's validation. A valid address is selected; an answer with suggested addresses
 * shows them next to the one entered; any other refusal shows its code and message, and a failure without an
 * answer the generic error.
 */
class AddressValidationPresenter(
    private val view: AddressView,
    private val webRestClient: WebRestClient,
    private val logger: VSLogger
) : AddressValidator {

    private val disposables = CompositeDisposable()

    override fun validateAddress(address: Address) {
        view.showProgress()
        disposables.add(webRestClient.validateAddress(address)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.hideProgress()
                view.onAddressSelected(address)
            }, { e -> onValidationFailed(address, e) }))
    }

    private fun onValidationFailed(address: Address, error: Throwable) {
        logger.e(error, "Address validation failed")
        val response = (error as? RetrofitException)?.let {
            runCatching { it.getBodyAs(AddressSuggestionResponse::class.java) }.getOrNull()
        }
        if (response == null) {
            view.showErrorMessage(null)
            return
        }
        val suggestions = response.suggestedAddresses
        if (ErrorCode.from(response.errorCode) == ErrorCode.ADDRESS_SUGGESTION && !suggestions.isNullOrEmpty()) {
            view.showSuggestions(address, suggestions)
        } else {
            view.showValidationError(response.errorCode, response.userErrorMessage)
        }
    }

    override fun resume() {}

    override fun pause() {}

    override fun stop() {
        disposables.clear()
    }
}
