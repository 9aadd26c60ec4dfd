package unnamed

import com.dalrania.android.utils.VSLogger
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.response.ValidateTokenResponse
import com.dalrania.model.rest.RetrofitException
import io.reactivex.observers.DisposableObserver

/**
 * Hands a token validation to [callbacks]. Only a server answer refusing the token counts as an auth
 * error; a network failure is logged and leaves the session as it is.
 */
class ValidateTokenObserver(
    private val callbacks: AuthCallbacks,
    private val logger: VSLogger
) : DisposableObserver<ValidateTokenResponse>() {

    override fun onNext(response: ValidateTokenResponse) {
        callbacks.onTokenValidated(response)
    }

    override fun onError(e: Throwable) {
        logger.e(e, "Token validation failed")
        if (e is RetrofitException && e.kind == RetrofitException.Kind.HTTP) {
            val error = try {
                e.getBodyAs(BaseErrorResponse::class.java)
            } catch (bodyError: Exception) {
                null
            }
            callbacks.onAuthError(error ?: BaseErrorResponse(e.response?.code() ?: 0, e.message))
        }
    }

    override fun onComplete() {}
}
