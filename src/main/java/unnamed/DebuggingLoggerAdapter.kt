package unnamed

import com.dalrania.android.utils.VSLogger
import com.orhanobut.logger.LogAdapter

/** Logger adapter that forwards every printed line to the [DebuggingLogger]. */
class DebuggingLoggerAdapter(private val debuggingLogger: DebuggingLogger) : LogAdapter {

    override fun isLoggable(priority: Int, tag: String?): Boolean = true

    override fun log(priority: Int, tag: String?, message: String) {
        debuggingLogger.log(tag ?: VSLogger.TAG, message)
    }
}
