package expo.modules.vividseatsreactnativebraintree

import android.app.Activity
import android.content.Intent
import expo.modules.core.interfaces.ReactActivityLifecycleListener
import java.lang.ref.WeakReference

/**
 * Singleton helper class to manage PayPal activity lifecycle callbacks.
 *
 * This class implements the singleton pattern to ensure that only one
 * listener instance exists.
 */
class PayPalActivityListener : ReactActivityLifecycleListener {

    companion object {
        /**
         * Volatile makes an instance created under the lock visible to threads that read it on the
         * unlocked fast path.
         */
        @Volatile
        private var instance: PayPalActivityListener? = null

        fun getInstance(): PayPalActivityListener =
            instance ?: synchronized(this) {
                instance ?: PayPalActivityListener().also { instance = it }
            }
    }

    /**
     * A weak reference does not keep the delegate alive. After it is collected, callbacks fall
     * back to the default behaviour only.
     */
    var delegate: WeakReference<ReactActivityLifecycleListenerDelegate>? = null

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        delegate?.get()?.onResume(activity)
    }

    override fun onNewIntent(intent: Intent?):Boolean {
        // The default result is returned unless a live delegate exists, in which case the
        // delegate's answer replaces it.
        var ret = super.onNewIntent(intent)
        delegate?.get()?.let {
            ret = it.onNewIntent(intent)
        }
        return ret
    }
}
