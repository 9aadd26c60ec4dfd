package unnamed

import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.rest.RetrofitException

/** The message a server error answer gives the user, or null for a network failure or an answer without one. */
internal fun Throwable.userErrorMessage(): String? =
    (this as? RetrofitException)?.takeIf { it.kind == RetrofitException.Kind.HTTP }?.let {
        try {
            it.getBodyAs(BaseErrorResponse::class.java)?.userErrorMessage
        } catch (bodyError: Exception) {
            null
        }
    }?.takeIf { it.isNotBlank() }
