package unnamed

import com.dalrania.android.utils.VSLogger
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * For fire-and-forget Singles and Observables: values go to [onSuccess] / [onNext], which do nothing unless
 * overridden, and an error is only logged.
 */
open class LoggingObserver<T : Any>(private val logger: VSLogger) : SingleObserver<T>, Observer<T> {

    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: T) {}

    override fun onNext(t: T) {}

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        logger.e(e, e.message)
    }
}
