package unnamed

import com.dalrania.android.utils.VSLogger

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/**
 * For fire-and-forget Completables: success is ignored, an error is only logged.
 */
class LoggingCompletableObserver(private val logger: VSLogger) : CompletableObserver {

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        logger.e(e, e.message)
    }
}
