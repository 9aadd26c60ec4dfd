package unnamed

import com.dalrania.android.utils.VSLogger
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable

/** A Maybe's outcome: a value goes to [onSuccess], which does nothing unless overridden; an error is logged. */
open class LoggingMaybeObserver<T : Any>(private val logger: VSLogger) : MaybeObserver<T> {

    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: T) {}

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        logger.e(e, e.message)
    }
}
