/*
 * Sends the reset link's token with the new password to the server and turns the answer into one
 * of the view's two dialogs. Success hides the loader and shows the success dialog. A failure is
 * logged, and the error body's user message is taken when there is one. The subscription lives in
 * a CompositeDisposable that stop() clears, so a call still running when the screen stops reports
 * to nobody.
 */
package unnamed

import com.dalrania.android.utils.VSLogger
import com.dalrania.model.request.ResetPasswordRequest
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.rest.RetrofitException
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers

/**
 * Sets the new password with the reset link's token. The server checks the token: a used or unknown one is
 * refused, and its message is shown in the screen's error dialog.
 */
class ResetPasswordPresenter(
    private val view: ResetPasswordView,
    private val webRestClient: WebRestClient,
    private val uiBus: UiBus,
    private val logger: VSLogger
) : BasePresenter {

    /**
     * Holds the reset call; clear() in stop() disposes it but leaves the container usable for a
     * later resetPassword.
     */
    private val disposables = CompositeDisposable()

    fun start() {}

    fun resetPassword(token: String, password: String) {
        disposables.add(webRestClient.setPassword(ResetPasswordRequest(token, password))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    view.hideLoading()
                    view.showSuccessDialog()
                }

                override fun onError(e: Throwable) {
                    logger.e(e, "Password reset failed")
                    view.hideLoading()
                    // Only an HTTP-kind failure carries a server body; a network failure, or a
                    // body that cannot be read as BaseErrorResponse, leaves error null.
                    val error = if (e is RetrofitException && e.kind == RetrofitException.Kind.HTTP) {
                        try { e.getBodyAs(BaseErrorResponse::class.java) } catch (bodyError: Exception) { null }
                    } else null
                    // A null error gives the dialog a null message instead of the server's text.
                    view.showErrorDialog(error?.userErrorMessage)
                }
            }))
    }

    override fun resume() {}

    override fun pause() {}

    override fun stop() {
        disposables.clear()
    }
}
