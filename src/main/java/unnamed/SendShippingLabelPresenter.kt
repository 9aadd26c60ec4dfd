/*
 * Asks the server to send sale saleId's shipping label again. The view shows a loader while the
 * call runs and finishes with success when it completes. On failure the error is logged and the
 * server's message is shown. The call is held in a CompositeDisposable that stop() clears.
 */
package unnamed

import com.dalrania.android.utils.VSLogger
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Has the server send sale [saleId]'s shipping label to the seller's email again. */
class SendShippingLabelPresenter(
    private val view: SendShippingLabelView,
    private val webRestClient: WebRestClient,
    private val logger: VSLogger,
    private val saleId: Long
) : BasePresenter {

    private val disposables = CompositeDisposable()

    override fun resume() {}

    override fun pause() {}

    override fun stop() {
        // Disposes a call still running, so its answer never reaches a stopped view.
        disposables.clear()
    }

    fun resendLabel() {
        view.showLoading()
        disposables.add(webRestClient.sendShippingLabel(saleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.hideLoading()
                view.finishWithSuccess()
            }, { e ->
                logger.e(e, e.message)
                view.hideLoading()
                // Without a usable server message the dialog gets an empty string, not null.
                view.showErrorDialog(e.userErrorMessage().orEmpty())
            }))
    }
}
