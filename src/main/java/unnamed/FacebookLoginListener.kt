package unnamed

import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.response.CreateTokenResponse

/** Hears how a Facebook sign-in ended: the app's session, the server's refusal, or a failure on the way. */
interface FacebookLoginListener {

    fun onSuccess(response: CreateTokenResponse)

    fun onError(errorResponse: BaseErrorResponse?)

    fun onNetworkError(throwable: Throwable)

    /** Facebook's own sign-in failed before the app's server was asked. */
    fun onLoginError(throwable: Throwable) = onNetworkError(throwable)
}
