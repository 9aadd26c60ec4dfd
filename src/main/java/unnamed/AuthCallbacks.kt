package unnamed

import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.response.ValidateTokenResponse

/** Receives the outcome of a token validation. */
interface AuthCallbacks {

    fun onTokenValidated(validateTokenResponse: ValidateTokenResponse)

    fun onAuthError(response: BaseErrorResponse)
}
