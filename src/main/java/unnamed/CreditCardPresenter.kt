package unnamed

import com.dalrania.android.utils.VSLogger
import com.dalrania.model.request.ValidateCreditCardRequest
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.rest.RetrofitException
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Has the server check a tokenized card. An error answer with a body goes to the screen as is (CVV, address or the
 * general message); a failed request without one as its message.
 */
class CreditCardPresenter(
    private val view: CreditCardView,
    private val webRestClient: WebRestClient,
    private val logger: VSLogger
) : BasePresenter {

    private val disposables = CompositeDisposable()

    fun validateCreditCard(request: ValidateCreditCardRequest) {
        disposables.add(webRestClient.validateCreditCard(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onCreditCardValidated() }, { error ->
                logger.e(error, "Credit card validation failed")
                val body = (error as? RetrofitException)?.let { runCatching { it.getBodyAs(BaseErrorResponse::class.java) }.getOrNull() }
                if (body != null) view.onCreditCardValidationError(body) else view.onValidationRequestFailed(error.message.orEmpty())
            }))
    }

    override fun resume() {}

    override fun pause() {}

    override fun stop() {
        disposables.clear()
    }
}
