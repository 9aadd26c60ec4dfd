package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Sends log lines and caught errors to Crashlytics, as supplied by [crashlytics]. */
fun interface DebuggingLogger {

    fun crashlytics(): FirebaseCrashlytics

    fun log(tag: String, message: String) {
        crashlytics().log("$tag: $message")
    }

    fun report(throwable: Throwable?) {
        throwable?.let { crashlytics().recordException(it) }
    }
}
