/*
 * A CompletableObserver that only logs the outcome: a debug line on completion, or an error with
 * its throwable on failure.
 */
package unnamed

import com.dalrania.android.utils.VSLogger
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/** Logs how the app-user mapping call ended. */
class UserMappingResponseLogger(private val logger: VSLogger) : CompletableObserver {

    /**
     * The Disposable is not kept, so this observer cannot cancel.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        logger.d("App user mapped")
    }

    override fun onError(e: Throwable) {
        logger.e(e, "Unable to map app user")
    }
}
