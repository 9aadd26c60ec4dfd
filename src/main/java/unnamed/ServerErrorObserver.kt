package unnamed

import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.rest.RetrofitException
import io.reactivex.observers.DisposableObserver

/**
 * Takes a call's answer to [onAnswer]; an answer of the server refusing the call goes to [onServerError] with its
 * error body, any other failure (no connection, a broken answer) to [onFailure].
 */
open class ServerErrorObserver<T : Any>(
    private val onAnswer: (T) -> Unit,
    private val onServerError: (BaseErrorResponse?) -> Unit,
    private val onFailure: (Throwable) -> Unit
) : DisposableObserver<T>() {

    override fun onNext(t: T) = onAnswer(t)

    override fun onError(e: Throwable) {
        if (e is RetrofitException && e.kind == RetrofitException.Kind.HTTP) {
            onServerError(try {
                e.getBodyAs(BaseErrorResponse::class.java)
            } catch (bodyError: Exception) {
                null
            })
        } else {
            onFailure(e)
        }
    }

    override fun onComplete() {}
}
