package unnamed

import android.widget.Toast
import com.dalrania.android.R
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.request.ForgotPasswordRequest
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.rest.RetrofitException

/**
 * Asks the server to email a password-reset link. When it is sent the screen says so and closes; the server's
 * refusal (e.g. no account with that email) is shown in the screen's message dialog.
 */
class ForgotPasswordPresenter(
    private val view: ForgotPasswordView,
    private val webRestClient: WebRestClient,
    private val logger: VSLogger
) : BasePresenter {

    private val disposables = CompositeDisposable()

    fun start() {}

    fun sendResetEmail(email: String) {
        disposables.add(webRestClient.initiatePasswordReset(ForgotPasswordRequest(email))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    Toast.makeText(view.context, view.context.getString(R.string.forgot_password_sent, email), Toast.LENGTH_LONG).show()
                    view.onFlowClosed()
                }

                override fun onError(e: Throwable) {
                    logger.e(e, "Password reset request failed")
                    view.hideProgress()
                    val error = if (e is RetrofitException && e.kind == RetrofitException.Kind.HTTP) {
                        try { e.getBodyAs(BaseErrorResponse::class.java) } catch (bodyError: Exception) { null }
                    } else null
                    view.showMessage(error?.userErrorMessage)
                }
            }))
    }

    override fun resume() {}

    override fun pause() {}

    override fun stop() {
        disposables.clear()
    }
}
