package unnamed

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/** Installs the handler for errors that RxJava cannot deliver to a subscriber. */
object RxErrorHandlers {

    @JvmStatic
    fun setErrorHandler(handler: Consumer<Throwable>) {
        RxJavaPlugins.setErrorHandler(handler)
    }
}
