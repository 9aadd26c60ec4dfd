/*
 * Observes a Completable and writes a debug line when it completes or an error line with the
 * throwable when it fails; nothing is passed on.
 */
package unnamed

import com.dalrania.android.utils.VSLogger
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/** Logs how the app-notification registration call ended. */
class NotificationResponseLogger(private val logger: VSLogger) : CompletableObserver {

    /**
     * The Disposable is not kept, so this observer cannot cancel the call.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        logger.d("App notification created")
    }

    override fun onError(e: Throwable) {
        logger.e(e, "Unable to create app notification")
    }
}
